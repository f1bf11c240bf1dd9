/*
 * Holds the context, an index, the dispatcher and a ConstraintsTracker built from the dispatcher's
 * enums, all fixed when the object is constructed.
 */
package o;

import android.content.Context;

final class ConstraintsCommandContext {
    final Context context;
    final int index;
    final CommandDispatcher helper;
    final ConstraintsTracker commandConfig;

    static {
        Action.createTag("ConstraintsCmdHandler");
    }

    ConstraintsCommandContext(Context context2, int i, CommandDispatcher dispatcher) {
        this.context = context2;
        this.index = i;
        this.helper = dispatcher;
        this.commandConfig = new ConstraintsTracker(context2, dispatcher.enums, null);
    }
}

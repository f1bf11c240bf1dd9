/*
 * Abstract holder exposing an Android Context, start and end Actions, and a tag.
 */
package o;

import android.content.Context;

public abstract class ActionContext {
    public abstract Context getContext();

    public abstract Action getEndAction();

    public abstract Action getStartAction();

    public abstract String getTag();
}

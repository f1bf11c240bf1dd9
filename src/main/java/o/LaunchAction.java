/*
 * Action of the launch type that holds a path and passes its nested actions to the base class.
 * Equality, hashing and the string form all use only the path.
 */
package o;

import com.pspdfkit.annotations.actions.ActionType;

import java.util.Objects;

public final class LaunchAction extends BaseAction {
    public final String path;

    public LaunchAction(String path, java.util.List<BaseAction> nestedActions) {
        super(nestedActions);
        this.path = path;
    }

    @Override
    public final ActionType getActionType() {
        return ActionType.LAUNCH;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LaunchAction)) {
            return false;
        }
        // Nested actions are not compared, so two actions with the same path are equal even if
        // their nested lists differ; two null paths also match.
        return Objects.equals(this.path, ((LaunchAction) obj).path);
    }

    @Override
    public final String toString() {
        StringBuilder builder = com.pspdfkit.internal.v.a("LaunchAction{path='");
        builder.append(this.path);
        builder.append('\'');
        builder.append("} ");
        return builder.toString();
    }

    @Override
    public final int hashCode() {
        // The hash comes from the path alone, which keeps it consistent with equals.
        return Objects.hash(new Object[]{this.path});
    }
}

/*
 * Registers the "manual.keep" key and sets flag 2 on the target for Boolean true or any casing of
 * the string "true"; any other value leaves the target unchanged.
 */
package o;

public final class ManualKeepAttribute extends AttributeHandler {
    public ManualKeepAttribute() {
        addKey("manual.keep");
    }

    @Override
    public final boolean handle(AttributeTarget target, String str, Object obj) {
        if (obj instanceof Boolean) {
            if (((Boolean) obj).booleanValue()) {
                target.addFlag(2);
            }
        } else if ((obj instanceof String) && Boolean.parseBoolean((String) obj)) {
            target.addFlag(2);
        }
        return false;
    }
}

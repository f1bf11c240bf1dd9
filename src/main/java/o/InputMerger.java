/*
 * Base for combining a list of InputData into one; create builds a subclass by name through
 * reflection and returns null on any failure.
 */
package o;

import java.util.List;

public abstract class InputMerger {
    static {
        Action.createTag("InputMerger");
    }

    public abstract InputData merge(List<InputData> list);

    public static InputMerger create(String className) {
        try {
            // Needs a public no-argument constructor; any failure, including a bad cast, ends in
            // the catch.
            return (InputMerger) Class.forName(className).newInstance();
        } catch (Exception e) {
            Action.getLogger();
            Throwable[] errors = new Throwable[1];
            errors[0] = e;
            return null;
        }
    }
}

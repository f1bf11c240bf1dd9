package o;

import java.util.HashMap;
import java.util.Map;

/**
 * Holder of the reflectively resolved members that the hidden-string code looks up: a cache of
 * resolved methods by key, and the lookup of a class by its position in the table of class names.
 * That table is not part of the sources (it is empty here), so every class lookup fails as an
 * index into an empty table fails.
 */
public final class AnalyticsConnectorImpl1 {
    public static final Map<Integer, Object> isDecided = new HashMap<>();

    private static final String[] CLASS_NAMES = {};

    private AnalyticsConnectorImpl1() {
    }

    public static Object ProtoBufTypeBuilder(int start, char key, int length) throws ClassNotFoundException {
        return Class.forName(CLASS_NAMES[start]);
    }
}

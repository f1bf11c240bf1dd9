/*
 * Two static helpers. One turns a file path into a lowercase, underscore-joined name with a joda_
 * prefix. The other reads public static int fields by reflection and caches non-zero results per
 * class in concurrent maps.
 */
package o;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NameUtils {
    private static Map<Class<?>, Map<String, Integer>> fieldCache;

    static {
        NameUtils.fieldCache = new ConcurrentHashMap<>();
    }

    /**
     * Walks up parent files to collect path parts leaf-first, then joins them root-first. Example:
     * "Etc/GMT+1" gives parts [GMT+1, Etc], joined as "Etc_GMT+1", then "joda_etc_gmtplus1".
     * Locale.US keeps the lowercasing independent of the device locale.
     */
    public static String sanitizeName(String string) {
        String longerPath = "joda_";
        File file = new File(string);
        List<String> list = new ArrayList<>();
        do {
            list.add(file.getName());
            file = file.getParentFile();
        }
        while(file != null);

        StringBuffer stringBuffer = new StringBuffer();
        int index1;
        for(index1 = list.size() - 1; index1 >= 0; --index1) {
            if(stringBuffer.length() > 0) {
                stringBuffer.append("_");
            }

            stringBuffer.append(list.get(index1));
        }

        return longerPath + stringBuffer.toString().replace('-', '_').replace("+", "plus").toLowerCase(Locale.US);
    }

    /**
     * Returns 0 for a missing, inaccessible or non-int field. Only non-zero values are cached, so
     * a field that is 0 or fails to read is looked up by reflection on every call.
     */
    public static int getStaticIntField(Class<?> v, String name) {
        int code = 0;

        Map<String, Integer> cache;
        if(!fieldCache.containsKey(v)) {
            cache = new ConcurrentHashMap<>();
            fieldCache.put(v, cache);
        } else {
            cache = fieldCache.get(v);
        }
        if(cache.containsKey(name)) {
            code = cache.get(name).intValue();
        } else {
            try {
                code = v.getField(name).getInt(null);
                if(code != 0) {
                    cache.put(name, code);
                }

            } catch(Exception e) {
                code = 0;
            }
        }

        return code;
    }
}

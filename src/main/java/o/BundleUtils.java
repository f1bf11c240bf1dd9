/*
 * Static helpers that turn Bundles into typed collections and read optional Bundle entries with
 * fallbacks. The list and sparse-array converters rebuild each Bundle through the supplied
 * Creator, the map converter keeps only string-valued entries, and the getters return the caller's
 * default when a key is absent.
 */
package o;

import android.os.Bundle;
import android.util.SparseArray;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;

public final class BundleUtils {
    public static <T extends BundleConvertible> ImmutableList<T> toImmutableList(BundleConvertible.Creator<T> creator, java.util.List<Bundle> list) {
        ImmutableList.BuiltInFictitiousFunctionClassFactory builder = ImmutableList.toViewConnectivity();
        for (int i = 0; i < list.size(); i++) {
            // Elements are created and added in list order, one createFromBundle call per entry.
            builder.effectTypeIsVoIP(creator.createFromBundle(list.get(i)));
        }
        builder.findIgnoreUnknownProperties = true;
        return ImmutableList.BuiltInFictitiousFunctionClassFactory(builder.BuiltInFictitiousFunctionClassFactory, builder.native_onBookmarkMouseUpEvent);
    }

    public static <T extends BundleConvertible> SparseArray<T> transformSparseArray(BundleConvertible.Creator<T> creator, SparseArray<Bundle> sparseArray) {
        // Capacity matches the source and keys are copied unchanged, so gaps survive: entries at
        // keys 2 and 7 stay at 2 and 7.
        SparseArray<T> sparseArray2 = new SparseArray<>(sparseArray.size());
        for (int i = 0; i < sparseArray.size(); i++) {
            sparseArray2.put(sparseArray.keyAt(i), creator.createFromBundle(sparseArray.valueAt(i)));
        }
        return sparseArray2;
    }

    public static ImmutableMap<String, String> bundleToImmutableMap(Bundle bundle) {
        // This is an identity check against the shared empty Bundle; any other empty Bundle goes
        // through the loop and still produces an empty map.
        if (bundle == Bundle.EMPTY) {
            return ImmutableMap.findIgnoreUnknownProperties();
        }
        AbstractMap hashMap = new HashMap<>();
        if (bundle != Bundle.EMPTY) {
            for (String str : bundle.keySet()) {
                // getString returns null for a missing key or a value that is not a String, so
                // non-string entries are dropped: {a:"x", b:5} becomes {a=x}.
                String string = bundle.getString(str);
                if (string != null) {
                    hashMap.put(str, string);
                }
            }
        }
        return ImmutableMap.findIgnoreUnknownProperties(hashMap);
    }

    public static Bundle getBundleOrDefault(Bundle bundle, String str, Bundle bundle2) {
        // A missing key or a value that is not a Bundle gives null, which selects the supplied
        // default.
        Bundle bundle3 = bundle.getBundle(str);
        return bundle3 != null ? bundle3 : bundle2;
    }

    public static ArrayList<Integer> getIntegerArrayListOrDefault(Bundle bundle, String str, ArrayList<Integer> arrayList) {
        ArrayList<Integer> integerArrayList = bundle.getIntegerArrayList(str);
        return integerArrayList != null ? integerArrayList : arrayList;
    }

    /**
     * A null Bundle is ignored; otherwise the Bundle will use this class's loader when it
     * unparcels its contents, so classes from this app can be resolved.
     */
    public static void setSafeClassLoader(Bundle bundle) {
        if (bundle != null) {
            bundle.setClassLoader(ResourceEventDdSession.checkNotNull(BundleUtils.class.getClassLoader()));
        }
    }

    /**
     * Private constructor: the class offers only static methods.
     */
    private BundleUtils() {
    }
}

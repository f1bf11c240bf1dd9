/*
 * Turns either a URI string or a method-call map into a PrireRoUri, which toFunction converts into
 * a PrireRoFunction. String parsing fills the URI fields and the raw query text, while the map
 * path fills only the authority and the params. Any exception in either path is logged and
 * replaced by an EmptyPrireRoUri. Its toFunction yields an EmptyFunction, so callers always get a
 * function back.
 */
package o;

import android.net.Uri;

import com.prirero.android.functions.EmptyFunction;
import com.prirero.android.functions.PrireRoFunction;
import com.prirero.android.helpers.CouchTyper;

import java.util.Collections;
import java.util.Map;

import common.Logger;

public class PrireRoUri {
    private static String LOG_TAG = "PrireRoUri";
    public String authority;
    /**
     * Set only through parse(String, boolean); every other path leaves it false.
     */
    public boolean beforeStart;
    public String query;
    /**
     * Filled only by fromMethodCall; string parsing leaves it null.
     */
    public Map<String, Object> params;
    public Uri rootUri;
    public String scheme;

    /**
     * Failure placeholder with every field at its default.
     */
    static final class EmptyPrireRoUri extends PrireRoUri {
        private EmptyPrireRoUri() {
        }

        @Override
        public final PrireRoFunction toFunction() {
            return new EmptyFunction() {
                {
                    // Points the empty function back at this placeholder so callers can still read
                    // the source URI.
                    setUri(EmptyPrireRoUri.this);
                }
            };
        }
    }

    /**
     * The flag is also set on the EmptyPrireRoUri returned for unparseable input.
     */
    public static PrireRoUri parse(String uriStr, boolean beforeStart) {
        PrireRoUri result = parse(uriStr);
        result.beforeStart = beforeStart;

        return result;
    }

    public static PrireRoUri parse(String uriStr) {
        try {
            Uri uri = Uri.parse(uriStr);
            int queryStart = uriStr.indexOf("?");
            String queryParams = queryStart > 0 ? uriStr.substring(queryStart + 1) : null;

            PrireRoUri result = new PrireRoUri();
            result.rootUri = uri;
            result.scheme = uri.getScheme();
            result.authority = uri.getAuthority();

            result.query = queryParams != null ? queryParams.trim() : null;

            return result;
        } catch (Exception ex) {
            Logger.dispatch(new Object[]{LOG_TAG, "Caught exception while trying to parse uri", ex}, 543513225, -543513225, (int) System.currentTimeMillis());
        }

        // Reached only after an exception, never for a merely unusual URI.
        return new EmptyPrireRoUri();
    }

    /**
     * The scheme is always "prirero". A missing "method" gives an empty authority, and a null
     * params result becomes an immutable empty map. rootUri and query stay null.
     */
    public static PrireRoUri fromMethodCall(Map map) {
        try {
            PrireRoUri result = new PrireRoUri();
            result.scheme = "prirero";

            Object method = map.get("method");
            result.authority = method == null ? "" : method.toString();

            Map params = CouchTyper.toMap(map.get("params"), CouchTyper.FAIL.LOG);
            result.params = params == null ? Collections.emptyMap() : params;

            return result;
        } catch (Exception ex) {
            Logger.dispatch(new Object[]{ LOG_TAG, "Caught exception while trying to parse uri", ex }, 543513225, -543513225, (int) System.currentTimeMillis());
        }

        return new EmptyPrireRoUri();
    }

    /**
     * Normal instances delegate to PrireRoFunction.create; the empty placeholder overrides this.
     */
    public PrireRoFunction toFunction() {
        return PrireRoFunction.create(this);
    }

    @Override
    public String toString() {
        return "PrireRoUri{" +
                "mAuthority='" + authority + '\'' +
                ", mBeforeStart=" + beforeStart +
                ", mQueryParams='" + query + '\'' +
                ", mParams=" + params +
                ", mRootUri=" + rootUri +
                ", mScheme='" + scheme + '\'' +
                '}';
    }
}

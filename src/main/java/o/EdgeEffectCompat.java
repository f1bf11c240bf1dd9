/*
 * Lets callers use one set of edge-effect methods on any SDK level. On 31 and up it uses the
 * attribute constructor, getDistance and onPullDistance, each guarded so any Throwable falls back
 * to the older call. Below 31 the distance reads as zero and a pull reports the whole delta as
 * consumed.
 */
package o;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

public final class EdgeEffectCompat {

    static class Api21 {
        static void pull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
            edgeEffect.onPull(deltaDistance, displacement);
        }
    }

    static class Api31 {
        public static EdgeEffect create(Context context, AttributeSet attributeSet) {
            // Any Throwable from the attribute constructor falls back to the context-only
            // constructor.
            try {
                return new EdgeEffect(context, attributeSet);
            } catch (Throwable ignored) {
                return new EdgeEffect(context);
            }
        }

        public static float getDistance(EdgeEffect edgeEffect) {
            try {
                return edgeEffect.getDistance();
            } catch (Throwable ignored) {
                return 0.0f;
            }
        }

        public static float pullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
            try {
                return edgeEffect.onPullDistance(deltaDistance, displacement);
            } catch (Throwable ignored) {
                // The pull still takes effect through onPull, but the method reports 0 consumed.
                edgeEffect.onPull(deltaDistance, displacement);
                return 0.0f;
            }
        }
    }

    public static EdgeEffect create(Context context, AttributeSet attributeSet) {
        if (Build.VERSION.SDK_INT >= 31) {
            return Api31.create(context, attributeSet);
        }
        return new EdgeEffect(context);
    }

    public static float getEdgeDistance(EdgeEffect edgeEffect) {
        if (Build.VERSION.SDK_INT >= 31) {
            return Api31.getDistance(edgeEffect);
        }
        return 0.0f;
    }

    public static void pullEdge(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        // Below 21 the displacement is dropped and the single-argument onPull is used.
        if (Build.VERSION.SDK_INT >= 21) {
            Api21.pull(edgeEffect, deltaDistance, displacement);
        } else {
            edgeEffect.onPull(deltaDistance);
        }
    }

    public static float pullEdgeDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        if (Build.VERSION.SDK_INT >= 31) {
            return Api31.pullDistance(edgeEffect, deltaDistance, displacement);
        }
        // Without onPullDistance there is no consumed amount, so the full delta is returned; a
        // pull of 0.2 returns 0.2.
        pullEdge(edgeEffect, deltaDistance, displacement);
        return deltaDistance;
    }
}

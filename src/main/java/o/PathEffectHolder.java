/*
 * PaintEffect that carries one public, mutable PathEffect, null until set.
 */
package o;

import android.graphics.PathEffect;

public final class PathEffectHolder implements PaintEffect {
    public PathEffect pathEffect;
}

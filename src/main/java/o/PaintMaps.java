/*
 * Builds lookup tables from Paint enum ordinals to small case numbers for switch statements. Each
 * assignment sits in its own NoSuchFieldError catch, so a constant missing at run time leaves its
 * slot at 0 and the rest still fill in. Only the Style and Join tables are published as fields.
 */
package o;

import android.graphics.Paint;

public final class PaintMaps {
    public static final class SwitchMaps {
        public static final int[] $SwitchMap$android$graphics$Paint$Style;
        public static final int[] $SwitchMap$android$graphics$Paint$Join;

        static {
            // Only STROKE is mapped, so every other style reads 0.
            int[] styles = new int[Paint.Style.values().length];
            try {
                styles[Paint.Style.STROKE.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            int[] caps = new int[Paint.Cap.values().length];
            try {
                caps[Paint.Cap.BUTT.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                caps[Paint.Cap.ROUND.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}
            try {
                caps[Paint.Cap.SQUARE.ordinal()] = 3;
            } catch (NoSuchFieldError e) {}
            $SwitchMap$android$graphics$Paint$Style = styles;
            // MITER, BEVEL and ROUND map to 1, 2 and 3; any other join reads 0.
            int[] joins = new int[Paint.Join.values().length];
            try {
                joins[Paint.Join.MITER.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                joins[Paint.Join.BEVEL.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}
            try {
                joins[Paint.Join.ROUND.ordinal()] = 3;
            } catch (NoSuchFieldError e) {}
            $SwitchMap$android$graphics$Paint$Join = joins;
        }
    }
}

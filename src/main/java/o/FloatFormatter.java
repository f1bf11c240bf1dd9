package o;

public final class FloatFormatter {
    public static final String format(float f) {
        int max = Math.max(1, 0);
        float pow = (float) Math.pow(10.0, max);
        float scaled = f * pow;
        int truncated = (int) scaled;
        // round half up to the given number of decimals
        float rounded = (scaled - truncated >= 0.5f ? truncated + 1 : truncated) / pow;
        return max > 0 ? String.valueOf(rounded) : String.valueOf((int) rounded);
    }
}

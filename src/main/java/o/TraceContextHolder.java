package o;

public final class TraceContextHolder {

    /**
     * This is one process-wide slot, and readers see whichever context was last assigned.
     */
    public static TraceContext current;

}

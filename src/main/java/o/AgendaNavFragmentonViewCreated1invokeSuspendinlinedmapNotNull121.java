/*
 * Factory that builds a getTypeface from four providers passed to the constructor and kept
 * unchanged.
 */
package o;

public final class AgendaNavFragmentonViewCreated1invokeSuspendinlinedmapNotNull121 implements setAlwaysShow<getTypeface> {
    private final getBottomNavigationViewannotations<java.util.concurrent.Executor> executor;
    private final getBottomNavigationViewannotations<writeStringArray> arrayProvider;
    private final getBottomNavigationViewannotations<millis> millisProvider;
    private final getBottomNavigationViewannotations<patch> patchProvider;

    public AgendaNavFragmentonViewCreated1invokeSuspendinlinedmapNotNull121(getBottomNavigationViewannotations<java.util.concurrent.Executor> executorProvider, getBottomNavigationViewannotations<writeStringArray> arrayProvider, getBottomNavigationViewannotations<millis> millisProvider, getBottomNavigationViewannotations<patch> patchProvider) {
        this.executor = executorProvider;
        this.arrayProvider = arrayProvider;
        this.millisProvider = millisProvider;
        this.patchProvider = patchProvider;
    }

    /**
     * Each call reads each provider once, in a fixed order: executor, array, millis, patch. It
     * then passes the four values, in that order, to a new getTypeface.
     */
    @Override
    public final Object ProtoBufTypeBuilder() {
        java.util.concurrent.Executor executor = this.executor.ProtoBufTypeBuilder();
        writeStringArray array = this.arrayProvider.ProtoBufTypeBuilder();
        millis millis = this.millisProvider.ProtoBufTypeBuilder();
        patch patch = this.patchProvider.ProtoBufTypeBuilder();
        return new getTypeface(executor, array, millis, patch);
    }
}

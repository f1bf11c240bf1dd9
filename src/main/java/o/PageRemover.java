/*
 * Processor step that removes a set of page indexes from a native processor configuration. It
 * first checks that every index is non-null and lies within the configuration's page count.
 */
package o;

import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.internal.jni.NativeProcessorConfiguration;

import java.util.Set;

public final class PageRemover implements PdfProcessorTask.ProtoBufTypeBuilder {
    private final Set<Integer> pageIndexes;
    private final PdfProcessorTask task;

    @Override
    public final NativeProcessorConfiguration findIgnoreUnknownProperties(NativeProcessorConfiguration nativeProcessorConfiguration) {
        Set<Integer> pageIndexes = this.pageIndexes;
        // Every index is checked before removePages runs, so one bad index throws and no page is
        // removed. With 5 pages, index 5 or -1 fails. An empty set skips the loop.
        for (Integer pageIndex : pageIndexes) {
            if (pageIndex == null || pageIndex < 0 || pageIndex >= nativeProcessorConfiguration.getPageCount()) {
                throw new IllegalArgumentException("Page index " + pageIndex + " isn't within existing page ranges!");
            }
        }

        nativeProcessorConfiguration.removePages(com.pspdfkit.internal.jq.a(pageIndexes));
        // The same configuration object it modified is returned.
        return nativeProcessorConfiguration;
    }

    public PageRemover(PdfProcessorTask task, Set<Integer> pages) {
        this.task = task;
        pageIndexes = pages;
    }
}

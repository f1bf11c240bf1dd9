/*
 * Holds a page-merge request made of a target page, a source page and a blend mode. It applies
 * that request to a native processor configuration, which it changes in place and returns so calls
 * can be chained.
 */
package o;

import com.pspdfkit.annotations.BlendMode;
import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.internal.jni.NativeBlendMode;
import com.pspdfkit.internal.jni.NativeItemZPosition;
import com.pspdfkit.internal.jni.NativeProcessorConfiguration;

public final class MergePageOperation implements PdfProcessorTask.ProtoBufTypeBuilder {
	@Override
    public final NativeProcessorConfiguration findIgnoreUnknownProperties(NativeProcessorConfiguration nativeProcessorConfiguration) {
        PdfProcessorTask.native_onBookmarkMouseUpEvent(nativeProcessorConfiguration, this.pageIndex);
        // Z-position and blend mode are mapped by ordinal, so each public enum constant must sit
        // at the same index as its native counterpart. For example, blend mode ordinal 2 selects
        // NativeBlendMode.values()[2].
        nativeProcessorConfiguration.mergeAutoRotatedContentFromDataDescriptor(this.pageIndex, this.source.getDataDescriptor(), this.source.pageIndex, NativeItemZPosition.values()[this.source.zPosition.ordinal()], this.source.transform, NativeBlendMode.values()[this.blendMode.ordinal()]);
        return nativeProcessorConfiguration;
    }

    public MergePageOperation(PdfProcessorTask task, int pageIndex, PageMergeSource source, BlendMode blendMode) {
        this.task = task;
        this.pageIndex = pageIndex;
        this.source = source;
        this.blendMode = blendMode;
    }

    private PdfProcessorTask task;
    private int pageIndex;
    private PageMergeSource source;
    private BlendMode blendMode;
}

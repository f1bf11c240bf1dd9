package o;

import com.pspdfkit.datastructures.Range;
import com.pspdfkit.document.processor.PdfProcessorTask;

import java.util.List;

/**
 * An object describing the modes of annotation processing.
 */
public class ProcessingModeConfig extends ProcessingConfig {
    /**
     * Constructs a configuration object for processing annotations.
     *
     * @param processAnnotation Print the existing annotations if set, otherwise delete them.
     */
    public ProcessingModeConfig(boolean processAnnotation, List<Range> ignoredRanges) {
        // True maps to PRINT, false to DELETE; ignoredRanges passes to the base configuration
        // unchanged.
        super(processAnnotation ? PdfProcessorTask.AnnotationProcessingMode.PRINT : PdfProcessorTask.AnnotationProcessingMode.DELETE, ignoredRanges);
    }

    /**
     * Creates a configuration from an existing one.
     *
     * @param config The configuration to start from
     */
    public ProcessingModeConfig(ProcessingConfig config) {
        // The mode and ranges come from the given configuration through the base copy constructor.
        super(config);
    }
}

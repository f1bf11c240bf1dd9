/*
 * Assembles a deferred save for one processing task: the task writes into a .pdf output file, its
 * progress items go to a logger, and completion pairs with a supplier of the exported-file result
 * for that same file.
 */
package o;

import android.content.Context;
import android.text.TextUtils;

import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.internal.kk;

import java.io.File;
import java.util.concurrent.Callable;

public final class SaveDocumentCallable implements Callable {

    private Context context;

    private DocumentExporter.Event event;
    private String fileName;
    private DocumentNameProvider nameProvider;
    private PdfProcessorTask task;

    public SaveDocumentCallable(Context context, String str, DocumentNameProvider documentNameProvider, PdfProcessorTask pdfProcessorTask, DocumentExporter.Event event) {
        this.context = context;
        this.fileName = str;
        this.nameProvider = documentNameProvider;
        this.task = pdfProcessorTask;
        this.event = event;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Context context = this.context;
        // A null or empty fileName falls back to the name kk.a derives from the name provider, and
        // either way .pdf is appended, so "report" becomes "report.pdf".
        File outputFile = DocumentExporter.getOutputFile(context, TextUtils.isEmpty(this.fileName) ? kk.a(context, this.nameProvider) + ".pdf" : this.fileName + ".pdf");
        // Items beyond what downstream can take are dropped, each kept item reaches
        // ProgressLogger, and ignoreElements leaves only completion or error.
        createEncoderCallback completable = DocumentProcessing.processTask(this.task, outputFile).onBackpressureDrop().doOnNext(new ProgressLogger(this.event)).ignoreElements();
        // The supplier captures the same outputFile, so the result refers to the file the task
        // wrote.
        Callable callable = () -> ExportedFiles.resultFor(context, outputFile);
        NullChecks.requireNonNull(callable, "completionValueSupplier is null");
        return new CompletableWithCallable<>(completable, callable, null);
    }
}

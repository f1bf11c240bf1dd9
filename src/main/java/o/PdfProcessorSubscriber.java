/*
 * Runs a PDF processor task as a subscription. On subscribe it reads a native processor
 * configuration from the task, derives security options from the task and the security settings,
 * and wraps those options in save options with an empty flag set. It then starts native
 * generation, passing the configuration, the wrapped emitter, the save options and a wrapper
 * around the output stream. Fields are copied to locals first, so the native call uses the values
 * held at subscribe time.
 */
package o;

import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.internal.jni.NativeDocumentSaveFlags;
import com.pspdfkit.internal.jni.NativeDocumentSaveOptions;
import com.pspdfkit.internal.jni.NativeDocumentSecurityOptions;
import com.pspdfkit.internal.jni.NativeProcessor;
import com.pspdfkit.internal.jni.NativeProcessorConfiguration;

import java.io.OutputStream;
import java.util.EnumSet;

public final class PdfProcessorSubscriber implements SubscribeAction {
  private PdfProcessorTask processorTask;
  private DocumentSecuritySettings config;
  private OutputStream outputStream;

  public PdfProcessorSubscriber(PdfProcessorTask processorTask, DocumentSecuritySettings config, OutputStream outputStream) {
    this.processorTask = processorTask;
    this.config = config;
    this.outputStream = outputStream;
  }

  @Override
  public void subscribe(CompletionEmitter task) {
      final PdfProcessorTask fTask = this.processorTask;

      final DocumentSecuritySettings formConfig = this.config;
      final OutputStream fOutputStream = this.outputStream;
      NativeProcessorConfiguration configuration = fTask.effectTypeIsVoIP();

      NativeDocumentSecurityOptions securityOptions = com.pspdfkit.internal.kg.a(fTask.effectTypeIsVoIP, formConfig);

      // The empty flag set keeps only the security options in the save options.
      NativeDocumentSaveOptions saveOptions =
          new NativeDocumentSaveOptions(securityOptions, EnumSet.noneOf(NativeDocumentSaveFlags.class));

      NativeProcessor.asyncGenerateToDataSink(
          configuration,
          com.pspdfkit.internal.kg.a(task),
          saveOptions,
          new com.pspdfkit.internal.fi(fOutputStream));
  }
}

/*
 * Shares a document by building a Single that yields a Uri for it. The work runs on a background
 * scheduler and its result is delivered on the Android main thread, where the controller is told
 * the sharing has started, then that it finished or failed. It picks one of three ways to build
 * the Single, depending on whether the options supply a processor task and on the document's type.
 * The same controller it was given is returned.
 */
package app;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.document.sharing.DocumentSharingController;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.internal.operators.single.SingleSubscribeOn;

public final class DocumentSharingHelper {
    public static DocumentSharingController shareDocument(final DocumentSharingController sharingController, Document document, SharingOptions sharingOptions) {
        com.pspdfkit.internal.ik.a(sharingController, "controller");
        com.pspdfkit.internal.ik.b(sharingController.getContext(), "DocumentSharingController must have non-null context.");
        com.pspdfkit.internal.ik.a(document, "document");
        PdfProcessorTask processorTask;
        // Without options, or when the second check fails, the task stays null, which selects the
        // branch below that has no task.
        if (sharingOptions != null && com.pspdfkit.internal.uf.j().m()) {
            processorTask = sharingOptions.getProcessorTask(document);
        } else {
            processorTask = null;
        }
        String dialogTitle;
        // A null or empty title in the options falls back to a title derived from the context and
        // the document.
        if (sharingOptions != null && !TextUtils.isEmpty(sharingOptions.dialogTitle)) {
            dialogTitle = sharingOptions.dialogTitle;
        } else {
            dialogTitle = com.pspdfkit.internal.kk.a(sharingController.getContext(), document);
        }
        Single shareable;
        if (processorTask == null) {
            Context context = sharingController.getContext();
            com.pspdfkit.internal.ik.a(context, "context");
            com.pspdfkit.internal.ik.a(document, "document");
            SharingCache.init(context);
            // Documents of neither listed type are copied out lazily through fromCallable, so the
            // copy runs only on subscription, on the background scheduler. The other documents are
            // prepared with a task built from the document itself and no callback.
            if (!(document instanceof com.pspdfkit.internal.ob.a) && !(document instanceof InternalDocument)) {
                // dialogTitle is assigned in two branches, so it is not effectively final; this
                // copy lets the lambda capture it.
                String title = dialogTitle;
                shareable = Single.fromCallable(() -> SharedFileProvider.createShareableFile(context, title, document));
            } else {
                shareable = SharedFileProvider.prepareDocument(context, document, PdfProcessorTask.fromDocument(document), dialogTitle, null);
            }
        } else {
            // When the options supply a task, preparation also gets a callback that wraps the
            // controller.
            shareable = SharedFileProvider.prepareDocument(sharingController.getContext(), document, processorTask, dialogTitle, new SharingControllerCallback(sharingController));
        }
        Scheduler scheduler = ((com.pspdfkit.internal.t) com.pspdfkit.internal.uf.u()).b(10);
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        // subscribeOn moves the preparation off the caller's thread, and observeOn then makes
        // onSuccess and onError run on the main thread.
        SingleSubscribeOn subscribed = new SingleSubscribeOn<>(shareable, scheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
        // The Disposable returned by subscribeWith is handed to the controller as the handle of
        // the running subscription.
        sharingController.onSharingStarted((Disposable) new SingleObserveOn<>(subscribed, mainScheduler)
                .subscribeWith(new DisposableSingleObserver() {
            @Override
            public final void onError(Throwable e) {
                sharingController.onSharingError();
            }

            @Override
            public final void onSuccess(Object result) {
                Uri uri = (Uri) result;
                sharingController.onSharingFinished(uri);
            }
        }));
        return sharingController;
    }
}

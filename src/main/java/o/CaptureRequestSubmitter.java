/*
 * Turns each capture config in a list into an adjusted request, submits them all in one call and
 * returns a future over their results. For each config it either reattaches the capture result of
 * an image taken from the task's image buffer or picks a template from the task's settings. It may
 * also force the AE mode option to 3, then pairs the built request with a future from
 * CaptureRequestResolver.
 */
package o;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import androidx.camera.core.impl.Config;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.ArrayList;
import java.util.List;

public final class CaptureRequestSubmitter implements AsyncTransform {
    public final CapturePipelines.CaptureTask session;
    public final List items;
    public final int mode;

    @Override
    public final FutureResult apply(Object obj) {
        CapturePipelines.CaptureTask task = this.session;
        List list = items;
        int i = this.mode;
        TotalCaptureResult totalCaptureResult = (TotalCaptureResult) obj;
        List futures = new ArrayList();
        List<CaptureRequestConfig> configs = new ArrayList<>();
        for (CaptureRequestConfig next : (List<CaptureRequestConfig>) list) {
            CaptureRequestConfig.Builder builder = new CaptureRequestConfig.Builder(next);
            int template = next.getTemplate();
            CaptureResultHolder captureResult = null;
            // Template 5 may reuse the capture result of a queued image.
            if (template == 5) {
                QueuedImage image = task.cameraControl.getImageBuffer().dequeueImage();
                // The dequeued image is put back into the buffer, and its capture result is used
                // only when that enqueue succeeds.
                if (image != null && task.cameraControl.getImageBuffer().enqueueImage(image)) {
                    captureResult = CaptureResults.fromImageInfo(image.getImageInfo());
                }
            }
            if (captureResult != null) {
                builder.captureResult = captureResult;
            } else {
                int newTemplate;
                // When the task template is 3 on a non-legacy device the request gets 4; otherwise
                // a template other than -1 or 5 is kept, and -1 or 5 becomes 2. E.g. a config with
                // template 1 under task template 2 stays at 1.
                if (task.template == 3 && !task.legacyDevice) {
                    newTemplate = 4;
                } else if (next.getTemplate() != -1 && next.getTemplate() != 5) {
                    newTemplate = -1;
                } else {
                    newTemplate = 2;
                }
                if (newTemplate != -1) {
                    builder.template = newTemplate;
                }
            }
            // The mode given to the constructor decides whether every config in this batch gets
            // CONTROL_AE_MODE set to 3.
            if (task.aeModeOverride.shouldForceAeMode(i)) {
                CameraRequestOptions.Builder optionsBuilder = new CameraRequestOptions.Builder();
                Config.Option option = CameraRequestOptions.optionForKey(CaptureRequest.CONTROL_AE_MODE);
                optionsBuilder.options.insertOption(option, 3);
                builder.addOptions(new CameraRequestOptions(OptionBundles.copyOf(optionsBuilder.options)));
            }
            // The resolver gets the same builder that is built on the next line, and futures and
            // configs are appended in the same order, so they line up by index.
            futures.add(CallbackToFutureAdapter.getFuture(new CaptureRequestResolver(task, builder)));
            configs.add(builder.build());
        }
        // All requests reach the camera control in one submission, after every config has been
        // adjusted.
        task.cameraControl.submitRequests(configs);
        return FutureLists.combine(futures);
    }

    public CaptureRequestSubmitter(CapturePipelines.CaptureTask session, List list, int i) {
        this.session = session;
        this.items = list;
        this.mode = i;
    }
}

/*
 * Logs the path of the holder's checkpoint file under the checkpoint tag, then deletes that file
 * when called, returning whether the delete succeeded as a Boolean.
 */
package o;

import com.pspdfkit.utils.PdfLog;

import java.util.concurrent.Callable;

public final class CheckpointDeleter implements Callable {
    private CheckpointHolder checkpoint;

    public CheckpointDeleter(CheckpointHolder checkpoint) {
        this.checkpoint = checkpoint;
    }

    @Override
    public final Object call() {
        Object[] args = new Object[1];
        CheckpointHolder holder = this.checkpoint;
        args[0] = holder.file.getPath();
        PdfLog.d("PSPDFKit.Checkpoint", "Deleting checkpoint file at %s", args);
        return Boolean.valueOf(holder.file.delete());
    }
}

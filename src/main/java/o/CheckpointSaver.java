/*
 * Writes a checkpoint when told there are unsaved changes. apply takes a Boolean and returns false
 * without writing when it is false. Otherwise it makes sure the checkpoint folder exists, saves to
 * the configured file path and returns true.
 */
package o;

import com.pspdfkit.utils.PdfLog;

/**
 * Does checkpoint writes.
 */
public final class CheckpointSaver implements Transform {

  private CheckpointConfig config;

  public CheckpointSaver(CheckpointConfig config) {
    this.config = config;
  }

  @Override
  public final Object apply(Object data) {
    final CheckpointConfig config = this.config;

    // If our editor doesn't have changes, we don't write a checkpoint
    // file.

    if (!(Boolean) data) {
      PdfLog.d("PSPDFKit.Checkpoint", "Latest changes already saved.");
      return false;
    }

    PdfLog.d("PSPDFKit.Checkpoint", "Saving checkpoint to file %s.",
        config.checkpointFile.getPath());

    if (!config.checkpointDir.exists()) {
      PdfLog.d("PSPDFKit.Checkpoint", "Creating %s folder.", config.checkpointDirName);
      // mkdir creates only the last folder level.
      config.checkpointDir.mkdir();
    }

    config.checkpointStore.i().saveCheckpoint(config.checkpointFile.getPath());

    return true;
  }
}

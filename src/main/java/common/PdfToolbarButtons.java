package common;

import android.widget.ImageView;

/** The PDF screen's toolbar buttons, and the screen that their clicks go to. */
public class PdfToolbarButtons {
    public final ToolbarCallbacks.Callbacks callbacks;
    public ImageView searchButton;
    public ImageView gridButton;
    public ImageView annotateButton;
    public ImageView qaButton;
    public ImageView shareButton;

    public PdfToolbarButtons(ToolbarCallbacks.Callbacks callbacks) {
        this.callbacks = callbacks;
    }
}

package o;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The user_interactions layer of the video call screen (fragment_video_call). Nothing calls a
 * member of its own, so it is a plain frame that its children draw in.
 */
public class InteractionsView extends FrameLayout {
    public InteractionsView(Context context) {
        super(context);
    }

    public InteractionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

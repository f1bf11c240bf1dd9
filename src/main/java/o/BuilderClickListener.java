package o;

import android.view.View;

/**
 * On click, tells the controller's listener, if any, that redactions were cleared.
 */
public final class BuilderClickListener implements View.OnClickListener {

    private RedactionController subscriber;

    public BuilderClickListener(RedactionController builder) {
        this.subscriber = builder;
    }

    @Override
    public void onClick(View v) {
        // The builder is read at click time; if none is set, the click does nothing.
        RedactionController.Builder builder = subscriber.builder;
        if (null != builder) {
            builder.onRedactionsCleared();
        }
    }
}

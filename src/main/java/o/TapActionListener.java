package o;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Runs a toolbar item's tap targets (action URIs), in order, on the screen that shows the toolbar.
 */
public class TapActionListener implements View.OnClickListener {
    private final List<String> targets;
    private final Fragment fragment;

    public TapActionListener(List<String> targets, Fragment fragment) {
        this.targets = targets;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        for (String target : targets) {
            PrireRoUri.parse(target).toFunction().execute(fragment);
        }
    }
}

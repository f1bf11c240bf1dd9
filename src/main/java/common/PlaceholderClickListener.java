/*
 * Click listener that passes a fixed no-data placeholder to a presenter on every click, with both
 * captured at construction.
 */
package common;

import android.view.View;

import com.prirero.android.models.NoDataPlaceholder;

import o.SessionsNavViewHolder;

public final class PlaceholderClickListener implements View.OnClickListener {
    private SessionsNavViewHolder presenter;
    private NoDataPlaceholder placeholder;

    public PlaceholderClickListener(SessionsNavViewHolder presenter, NoDataPlaceholder placeholder) {
        this.presenter = presenter;
        this.placeholder = placeholder;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view is ignored, and only the stored placeholder is forwarded.
        presenter.bindNavEvents(placeholder);
    }
}

package o;

import android.view.View;

import com.prirero.android.models.NoDataPlaceholder;

/** The sessions screen's empty-state button: runs the placeholder's events. */
final class NoDataButtonClickListener implements View.OnClickListener {
    private final SessionsNavViewHolder view;
    private final NoDataPlaceholder placeholder;

    NoDataButtonClickListener(SessionsNavViewHolder view, NoDataPlaceholder placeholder) {
        this.view = view;
        this.placeholder = placeholder;
    }

    @Override
    public void onClick(View v) {
        view.bindNavEvents(placeholder);
    }
}

/*
 * Wraps a container view that holds a filter list and a progress bar, and looks both up once when
 * constructed. showLoading then shows the progress bar and removes the list from layout. Loading
 * this class also reads PanelTheme.INSTANCE, which forces that class to initialize first.
 */
package o;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.prirero.android.R;
import com.prirero.android.helpers.ContrastModeHelper;

public class FilterPanel {

    public final ContrastModeHelper contrastModeHelper = ContrastModeHelperProvider.INSTANCE.createContrastModeHelper();

    public final FiltersHolder holder;

    public final class FiltersHolder extends BaseFragmentView.ViewHolder {

        public final ExpandableListView filtersList;
        protected final View loadingProgressBar;

        public FiltersHolder(ViewGroup view) {
            super(view);
            filtersList = view.findViewById(R.id.filters_list);
            loadingProgressBar = view.findViewById(R.id.loading_progressBar);
        }
    }

    static {
        // Initializes PanelTheme together with this class.
        final PanelTheme theme = PanelTheme.INSTANCE;
    }

    public FilterPanel(final ViewGroup container) {
        // Both lookups run here, so the container must already hold views with these ids.
        // Otherwise findViewById returns null and showLoading fails.
        holder = new FiltersHolder(container);
    }

    public final void showLoading() {
        holder.loadingProgressBar.setVisibility(View.VISIBLE);
        holder.filtersList.setVisibility(View.GONE);
    }
}

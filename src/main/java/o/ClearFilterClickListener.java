package o;

import android.view.View;

/**
 * The "clear" label of a filter group: drops that group's checked choices and redraws the list.
 */
final class ClearFilterClickListener implements View.OnClickListener {
    private final FilterExpandableAdapter adapter;
    private final int group;

    ClearFilterClickListener(FilterExpandableAdapter adapter, int group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedChoices.remove(group);
        adapter.notifyDataSetChanged();
    }
}

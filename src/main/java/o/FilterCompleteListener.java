/*
 * Once an Android Filter pass finishes, runs NewMessageNavFragment$performSearchOnServer$1.execute
 * for the fragment given at construction.
 */
package o;

import android.widget.Filter;

import com.prirero.android.fragments.conversation.NewMessageNavFragment$performSearchOnServer$1;

public final class FilterCompleteListener implements Filter.FilterListener {
    private com.prirero.android.fragments.conversation.NewMessageNavFragment fragment;

    @Override
    public final void onFilterComplete(int i) {
        // The result count i is ignored, so the server search runs after every filter pass.
        NewMessageNavFragment$performSearchOnServer$1.execute(fragment);
    }

    public FilterCompleteListener(com.prirero.android.fragments.conversation.NewMessageNavFragment fragment) {
        this.fragment = fragment;
    }
}

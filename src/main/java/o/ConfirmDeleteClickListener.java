/*
 * On click, asks the AccountDeleter to confirm deletion of the stored account, using the view and
 * account captured at construction.
 */
package o;

import android.view.View;

import com.prirero.android.domain.db.dto.DBAccount;

public final class ConfirmDeleteClickListener implements View.OnClickListener {
    private DBAccount account;
    private AccountDeleter deleter;
    private View view;

    public ConfirmDeleteClickListener(AccountDeleter deleter, View view, DBAccount account) {
        this.deleter = deleter;
        this.view = view;
        this.account = account;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view parameter is ignored; the view given to the constructor is passed
        // instead.
        AccountDeleter.confirmAccountDeletion(this.deleter, this.view, this.account);
    }
}

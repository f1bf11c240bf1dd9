/*
 * Click handler for one row of a picker option list. It applies the option at its index to the
 * owner only when that differs from the selected index, then always dismisses the owner's dialog.
 */
package o;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final int index;
    public final PickerScreen.OptionList holder;

    public ItemClickListener(PickerScreen.OptionList optionList, int i) {
        this.holder = optionList;
        this.index = i;
    }

    @Override
    public final void onClick(View view) {
        PickerScreen.OptionList optionList = this.holder;
        int i = this.index;
        if (i != optionList.selectedIndex) {
            optionList.owner.applyOption(optionList.options[i]);
        }
        optionList.owner.dialog.dismiss();
    }
}

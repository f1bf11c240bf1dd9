package o;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

public final class NonClickableRowInflater extends DefaultRowInflater {

    /**
     * Binds the row and makes it ignore taps.
     */
    @Override
    public final void bindRow(BaseRowInflater.ViewHolder vh, BaseRowInfo data) {

        super.bindRow(vh, data);

        // Runs after super.bindRow so the base binding cannot leave the row clickable.
        vh.itemView.setClickable(false);
    }

}

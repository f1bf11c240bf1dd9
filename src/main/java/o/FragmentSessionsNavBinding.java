/*
 * Row binder for session rows whose theme comes from the global ThemeHelper theme.
 */
package o;

import android.view.View;

import com.prirero.android.fragments.SessionsNavFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo;

public class FragmentSessionsNavBinding<H extends FragmentSessionsNavBinding.SessionViewHolder, I extends BaseSessionRowInfo>
		extends BaseRowBinder<H, I> {

	public static class SessionViewHolder extends BaseRowBinder.RowViewHolder {
		public SessionViewHolder(View view) {
			super(view);
		}
	}

	/**
	 * Looks up the row theme by row type and style, passing the row info's override for the
	 * session type derived from the same row type.
	 */
	@Override
	protected final com.fasterxml.jackson.databind.JsonNode getRowTheme() {
		return ThemeHelper.getInstance().getTheme()
			.getRow(getRowType(), getRowStyle(),
					getRowInfo().getSessionRowThemeOverride(
						SessionsNavFragment.SessionType.fromRowType(getRowType())));
	}
}

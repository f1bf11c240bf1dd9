/*
 * Deprecated view that adds nothing to CustomView; its one-argument constructor passes a null
 * attribute set.
 */
package app;

import android.content.Context;
import android.util.AttributeSet;

@Deprecated
public final class LegacyView extends CustomView {

	public LegacyView(Context context) {
		this(context, (AttributeSet) null);
	}

	public LegacyView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}
}

/*
 * Draws one tag as a centred text chip whose background is a per-view copy of a shape drawable,
 * with an 8dp gap to its right inside a horizontal LinearLayout. The fill and stroke colours are
 * changed later through the setters, which edit that drawable in place.
 */
package com.prirero.android.cardblock.elements.tag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.prirero.android.R;
import com.prirero.android.helpers.ThemeHelper;

import o.DisplayUnits;

public class TagView extends AppCompatTextView {
    private static final int SHAPE_STROKE_DP = 2;
    private static final int TAG_TOP_MARGIN_DP = 0;
    public static final int TAG_LEFT_MARGIN_DP = 0;
    private static final int TAG_BOTTOM_MARGIN_DP = 0;
    public static final int TAG_RIGHT_MARGIN_DP = 8;
    private static final int TEXT_SIZE_SP = 14;
    private ThemeHelper themeHelper;

    public TagView(Context context) {
        super(context);
        themeHelper = ThemeHelper.getInstance();
        init();
    }

    private void init() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        layoutParams.setMargins(
                DisplayUnits.dpToPx(TAG_LEFT_MARGIN_DP),
                DisplayUnits.dpToPx(TAG_TOP_MARGIN_DP),
                DisplayUnits.dpToPx(TAG_RIGHT_MARGIN_DP),
                DisplayUnits.dpToPx(TAG_BOTTOM_MARGIN_DP)
        );

        setLayoutParams(layoutParams);
        setGravity(Gravity.CENTER);

        // mutate gives this chip its own drawable state, so recolouring one chip does not recolour
        // others that load the same resource.
        setBackground(getContext().getDrawable(R.drawable.shape_chip).mutate());
        setTextColor(Color.WHITE);
        // The single-argument setTextSize takes scaled pixels, so this is 14sp.
        setTextSize(TEXT_SIZE_SP);
    }

    public void setTagBackgroundColor(int color) {
        // The cast requires the background to still be the GradientDrawable set in init. Setting a
        // background of any other type would make this throw ClassCastException.
        GradientDrawable gradientDrawable = (GradientDrawable)getBackground();
        gradientDrawable.setColor(color);
    }

    public void setTagStrokeColor(int color) {
        GradientDrawable gradientDrawable = (GradientDrawable)getBackground();
        // The stroke width is set again to 2dp on every call along with the new colour.
        gradientDrawable.setStroke(DisplayUnits.dpToPx(SHAPE_STROKE_DP), color);
    }

    public void setTagTextColor(int color) {
        setTextColor(color);
    }
}

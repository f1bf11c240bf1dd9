/*
 * A focusable picker item made of an icon and a label, inflated from a layout into this
 * RelativeLayout. Each constructor resolves the item's styled attributes and passes them to
 * applyAttributes. That method sets the activated state, a tint ColorStateList, the icon and the
 * label text, then recycles the array. The same tint colors both the icon and the label, so their
 * state-dependent colors change when enabled or activated changes.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pspdfkit.R;

public class SettingsModePickerItem
extends RelativeLayout {
    ImageView icon;
    private LabelView label;
    private ColorStateList tint;

    public SettingsModePickerItem(Context context) {
        // With no AttributeSet, only the theme's default style supplies the attributes.
        super(context, null, R.attr.pspdf__settingsModePickerItemStyle);
        TypedArray array = context.getTheme().obtainStyledAttributes(null, R.styleable.pspdf__SettingsModePickerItem, R.attr.pspdf__settingsModePickerItemStyle, 0);
        this.applyAttributes(array);
    }

    public SettingsModePickerItem(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        TypedArray array = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.pspdf__SettingsModePickerItem, defStyleAttr, 0);
        this.applyAttributes(array);
    }

    public SettingsModePickerItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.pspdf__settingsModePickerItemStyle);
        TypedArray array = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.pspdf__SettingsModePickerItem, R.attr.pspdf__settingsModePickerItemStyle, 0);
        this.applyAttributes(array);
    }

    private void applyAttributes(TypedArray array) {
        // Inflation attaches the layout to this view, and it must run before the findViewById
        // lookups, which would otherwise return null.
        LayoutInflater.from(this.getContext()).inflate(R.layout.pspdf__view_settings_mode_picker_item, this, true);
        this.icon = (ImageView)this.findViewById(R.id.pspdf__icon);
        this.label = (LabelView)this.findViewById(R.id.pspdf__label);
        this.setFocusable(true);
        this.setActivated(array.getBoolean(R.styleable.pspdf__SettingsModePickerItem_pspdf__activated, false));
        ColorStateList colorStateList = array.getColorStateList(R.styleable.pspdf__SettingsModePickerItem_pspdf__itemTint);
        if (colorStateList != null) {
            this.tint = colorStateList;
        } else {
            // Without a theme-supplied tint, the item falls back to its color resource, so tint is
            // non-null for later setIcon calls.
            this.tint = ColorStateHelper.getColorStateList(this.getContext(), R.color.pspdf__settings_mode_picker_item);
        }
        // The value −1 marks an absent icon attribute, which leaves the inflated ImageView's own
        // drawable in place.
        int resourceId = array.getResourceId(R.styleable.pspdf__SettingsModePickerItem_pspdf__buttonIcon, -1);
        if (resourceId != -1) {
            Drawable drawable2 = DrawableHelper.getDrawable(this.getContext(), resourceId);
            if (drawable2 != null) {
                // mutate keeps the tint from changing other drawables loaded from the same
                // resource.
                drawable2.mutate();
                drawable2 = DrawableTint.wrap(drawable2);
                DrawableTint.setTintList(drawable2, this.tint);
                this.icon.setImageDrawable(drawable2);
            }
        }
        this.label.setTextColor(this.tint);
        CharSequence charSequence = array.getText(R.styleable.pspdf__SettingsModePickerItem_pspdf__label);
        if (charSequence != null) {
            this.label.setText(charSequence);
        }
        array.recycle();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The children are disabled too, so the tint's disabled colors apply to the icon and label
        // themselves.
        this.icon.setEnabled(enabled);
        this.label.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    /**
     * The drawable must be non-null. It gets the same mutate, wrap and tint treatment as an icon
     * set through attributes.
     */
    public void setIcon(Drawable drawable2) {
        drawable2.mutate();
        drawable2 = DrawableTint.wrap(drawable2);
        DrawableTint.setTintList(drawable2, this.tint);
        this.icon.setImageDrawable(drawable2);
    }
}

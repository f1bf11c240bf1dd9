/*
 * Reads a text appearance style's attributes once, at construction, and applies them to a
 * TextPaint: size, colors, shadow, letter spacing and a typeface. The typeface comes from a font
 * resource when one is set, else from the font family name, else from a generic family chosen by
 * typefaceStyle. applyToPaint either resolves a cached font synchronously or, through
 * fetchTypefaceAsync and requestTypeface, paints with the fallback typeface first and repaints
 * when the async load finishes. The typeface and typefaceResolved fields are shared across these
 * calls, so a typeface once resolved is reused by later calls.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;

public class TextAppearanceStyle {
    public Typeface typeface;
    public float textSize;
    public ColorStateList textColor;
    public final int textStyle;
    public final int fontResId;

    private ColorStateList textColorHint;
    private ColorStateList textColorLink;
    private int typefaceStyle;
    private String fontFamily;
    private boolean allCaps;

    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;

    private boolean hasLetterSpacing;
    public final float letterSpacing;

    /**
     * Set once a final typeface is chosen, whether by synchronous resolution, async success or
     * failure, or the absence of a font resource; resolveTypeface and requestTypeface then reuse
     * the stored typeface without loading again.
     */
    boolean typefaceResolved = false;

    public TextAppearanceStyle(Context context, int style) {
        TypedArray a = context.obtainStyledAttributes(style, com.google.android.material.R.styleable.TextAppearance);
        this.textSize = a.getDimension(com.google.android.material.R.styleable.TextAppearance_android_textSize, 0.0F);
        this.textColor = ThemeColors.getColorStateList(context, a, com.google.android.material.R.styleable.TextAppearance_android_textColor);
        this.textColorHint = ThemeColors.getColorStateList(context, a, com.google.android.material.R.styleable.TextAppearance_android_textColorHint);
        this.textColorLink = ThemeColors.getColorStateList(context, a, com.google.android.material.R.styleable.TextAppearance_android_textColorLink);
        this.textStyle = a.getInt(com.google.android.material.R.styleable.TextAppearance_android_textStyle, 0);
        // Defaults to 1, which applyDefaultTypeface maps to sans-serif when no font is found.
        this.typefaceStyle = a.getInt(com.google.android.material.R.styleable.TextAppearance_android_typeface, 1);

        // The unprefixed fontFamily attribute wins when both are present; fontResId and fontFamily
        // are both read from whichever one is chosen, and fontResId stays 0 when it holds no
        // resource.
        int fontFamilyId = a.hasValue(com.google.android.material.R.styleable.TextAppearance_fontFamily)
                ? com.google.android.material.R.styleable.TextAppearance_fontFamily
                : com.google.android.material.R.styleable.TextAppearance_android_fontFamily;

        this.fontResId = a.getResourceId(fontFamilyId, 0);
        this.fontFamily = a.getString(fontFamilyId);
        this.allCaps = a.getBoolean(com.google.android.material.R.styleable.TextAppearance_textAllCaps, false);

        this.shadowColor = ThemeColors.getColorStateList(context, a, com.google.android.material.R.styleable.TextAppearance_android_shadowColor);
        this.shadowDx = a.getFloat(com.google.android.material.R.styleable.TextAppearance_android_shadowDx, 0.0F);
        this.shadowDy = a.getFloat(com.google.android.material.R.styleable.TextAppearance_android_shadowDy, 0.0F);
        this.shadowRadius = a.getFloat(com.google.android.material.R.styleable.TextAppearance_android_shadowRadius, 0.0F);

        // The first array is released before the MaterialTextAppearance lookup; every value needed
        // from it has already been copied into fields.
        a.recycle();

        // Letter spacing is read only on API 21 and later; below that hasLetterSpacing stays
        // false, so updatePaintWithTypeface never applies it.
        if (Build.VERSION.SDK_INT >= 21) {
            TypedArray aMat = context.obtainStyledAttributes(style, com.google.android.material.R.styleable.MaterialTextAppearance);
            this.hasLetterSpacing = aMat.hasValue(com.google.android.material.R.styleable.MaterialTextAppearance_android_letterSpacing);
            this.letterSpacing = aMat.getFloat(com.google.android.material.R.styleable.MaterialTextAppearance_android_letterSpacing, 0.0F);
            aMat.recycle();
        } else {
            this.hasLetterSpacing = false;
            this.letterSpacing = 0.0F;
        }
    }

    /**
     * Loads the font resource synchronously and applies textStyle to it, then fills any gap
     * through applyDefaultTypeface; a restricted context or any exception from the lookup leaves
     * only the fallback, and either way the typeface is marked resolved.
     */
    public final Typeface resolveTypeface(Context context) {
        if (typefaceResolved) {
            return typeface;
        }
        if (!context.isRestricted()) {
            try {
                this.typeface = FontResources.getFont(context, this.fontResId);
                if (this.typeface != null) {
                    this.typeface = Typeface.create(this.typeface, textStyle);
                }
            } catch (Exception ignored) {
            }
        }
        applyDefaultTypeface();
        typefaceResolved = true;
        return typeface;
    }

    /**
     * Delivers a typeface to fontCallback, immediately with true when a cached font exists or
     * there is no font resource, otherwise after an async load, with the default typeface held in
     * the field meanwhile.
     */
    public final void requestTypeface(Context context, TypefaceCallback fontCallback) {
        if ((fontResId != 0 ? FontResources.getCachedFont(context, fontResId) : null) == null) {
            // The font is not cached, so use the default typeface for now.
            applyDefaultTypeface();
        } else {
            // The font is cached, so it can be loaded synchronously.
            resolveTypeface(context);
        }

        // No font to load, don't bother kicking off an async task as there
        // is nothing to do.
        if (fontResId == 0) {
            // A zero id has nothing to load, so the default typeface set above counts as final and
            // is delivered synchronously.
            typefaceResolved = true;
        }

        if (typefaceResolved) {
            fontCallback.applyTypeface(typeface, true);
            return;
        }

        try {
            // The retrieved font gets textStyle applied before it is stored; success and failure
            // both mark the typeface resolved, so later calls do not start another load.
            FontResources.getFontAsync(context, fontResId, new FontResources.FontCallback() {
                @Override
                public final void onFontRetrieved(Typeface typeface) {
                    TextAppearanceStyle.this.typeface = Typeface.create(typeface, TextAppearanceStyle.this.textStyle);
                    typefaceResolved = true;
                    fontCallback.applyTypeface(TextAppearanceStyle.this.typeface, false);
                }

                @Override
                public final void onFontRetrievalFailed(int fontFailureReason) {
                    typefaceResolved = true;
                    fontCallback.onTypefaceFailed(fontFailureReason);
                }
            }, null);
        } catch (Resources.NotFoundException e) {
            // A missing resource reports reason 1 and any other exception reports -3, in both
            // cases without retrying.
            typefaceResolved = true;
            fontCallback.onTypefaceFailed(1);
        } catch (Exception e) {
            typefaceResolved = true;
            fontCallback.onTypefaceFailed(-3);
        }
    }

    /**
     * Fills typeface only when it is null, first from the font family name and then from
     * typefaceStyle; for example typefaceStyle 2 with textStyle BOLD yields Typeface.create(SERIF,
     * BOLD), and any value other than 1, 2 or 3 falls back to DEFAULT.
     */
    public final void applyDefaultTypeface() {
        if (typeface == null) {
            if (fontFamily != null) {
                typeface = Typeface.create(fontFamily, textStyle);
            }
        }

        if (typeface == null) {
            switch (typefaceStyle) {
                case 1:
                    typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    typeface = Typeface.SERIF;
                    break;
                case 3:
                    typeface = Typeface.MONOSPACE;
                    break;
                default:
                    typeface = Typeface.DEFAULT;
                    break;
            }
            typeface = Typeface.create(typeface, textStyle);
        }
    }

    public final void applyToPaint(Context context, TextPaint textPaint, TypefaceCallback callback) {
        // Without a cached font the typeface is fetched asynchronously; otherwise it is loaded right away.
        if ((fontResId != 0 ? FontResources.getCachedFont(context, fontResId) : null) == null) {
            fetchTypefaceAsync(context, textPaint, callback);
        } else {
            updatePaintWithTypeface(textPaint, resolveTypeface(context));
        }

        // Colors are taken for the paint's drawableState, falling back to each list's default
        // color; a missing text color paints black, and a missing shadow color makes the shadow
        // transparent.
        textPaint.setColor(
                textColor != null
                        ? textColor.getColorForState(
                        textPaint.drawableState, textColor.getDefaultColor())
                        : Color.BLACK
        );
        textPaint.setShadowLayer(
                this.shadowRadius,
                this.shadowDx,
                this.shadowDy,
                shadowColor != null
                        ? shadowColor.getColorForState(
                        textPaint.drawableState, shadowColor.getDefaultColor())
                        : Color.TRANSPARENT);
    }

    /**
     * The paint is updated twice, now with the fallback typeface and again when requestTypeface
     * delivers, and the same result is then forwarded to the caller's callback.
     */
    public final void fetchTypefaceAsync(Context context, TextPaint textPaint, TypefaceCallback callback) {
        // First use the default typeface as a fallback.
        applyDefaultTypeface();
        // Now update paint with the default typeface.
        updatePaintWithTypeface(textPaint, typeface);
        // Then load the font and update the paint once it is available.
        requestTypeface(
                context,
                new TypefaceCallback() {
                    @Override
                    public final void applyTypeface(Typeface typeface, boolean fontLoadSuccess) {
                        updatePaintWithTypeface(textPaint, typeface);
                        callback.applyTypeface(typeface, fontLoadSuccess);
                    }

                    @Override
                    public final void onTypefaceFailed(int reason) {
                        callback.onTypefaceFailed(reason);
                    }
                });
    }

    public final void updatePaintWithTypeface(TextPaint textPaint, Typeface typeface) {
        textPaint.setTypeface(typeface);

        // Styles the typeface itself lacks are faked on the paint.
        int fake = textStyle & ~typeface.getStyle();
        // For example textStyle BOLD_ITALIC (3) on a typeface whose style is BOLD (1) gives fake
        // 2, so no fake bold is set and the text is skewed by -0.25 to imitate italic.
        textPaint.setFakeBoldText((fake & Typeface.BOLD) != 0);
        textPaint.setTextSkewX((fake & Typeface.ITALIC) != 0 ? -0.25f : 0);
        textPaint.setTextSize(textSize);
        if (Build.VERSION.SDK_INT >= 21 && hasLetterSpacing) {
            textPaint.setLetterSpacing(letterSpacing);
        }
    }
}

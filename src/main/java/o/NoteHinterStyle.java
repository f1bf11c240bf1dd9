/*
 * Reads the note hinter's appearance from the current theme once, in the constructor. Attributes
 * come from the theme's note hinter style attribute, or from the default style when the theme sets
 * none. Each value falls back to a matching resource value or a built-in drawable when the style
 * leaves that attribute unset.
 */
package o;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.pspdfkit.R;

public final class NoteHinterStyle
{
    public final int alpha;
    public final int color;
    public int iconResId;
    public int instantCommentIconResId;
    public final int leftPadding;
    public final int height;
    public final boolean useIntrinsicSize;
    public final int width;
    
    public NoteHinterStyle(final Context context) {
        final Resources resources = context.getResources();
        // Passing a null attribute set means that only the theme attribute and the default style
        // supply values.
        final TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(null, R.styleable.pspdf__AnnotationNoteHinter, R.attr.pspdf__annotationNoteHinterStyle, R.style.PSPDFKit_AnnotationNoteHinter);
        // useIntrinsicSize defaults to false when the style does not set it.
        this.useIntrinsicSize = obtainStyledAttributes.getBoolean(R.styleable.pspdf__AnnotationNoteHinter_pspdf__useNoteHinterIntrinsicSize, false);
        this.width = obtainStyledAttributes.getDimensionPixelSize(R.styleable.pspdf__AnnotationNoteHinter_pspdf__noteHinterWidth, resources.getDimensionPixelSize(R.dimen.pspdf__annotation_note_hinter_width));
        this.height = obtainStyledAttributes.getDimensionPixelSize(R.styleable.pspdf__AnnotationNoteHinter_pspdf__noteHinterHeight, resources.getDimensionPixelSize(R.dimen.pspdf__annotation_note_hinter_height));
        this.color = obtainStyledAttributes.getColor(R.styleable.pspdf__AnnotationNoteHinter_pspdf__noteHinterColor, ContextResources.getColor(context, R.color.pspdf__annotation_note_hinter_color));
        this.alpha = obtainStyledAttributes.getInteger(R.styleable.pspdf__AnnotationNoteHinter_pspdf__noteHinterAlpha, resources.getInteger(R.integer.pspdf__annotation_note_hinter_alpha));
        this.leftPadding = obtainStyledAttributes.getDimensionPixelSize(R.styleable.pspdf__AnnotationNoteHinter_pspdf__noteHinterTextMarkupLeftPadding, resources.getDimensionPixelSize(R.dimen.pspdf__annotation_note_hinter_text_markup_left_padding));
        // The two icon ids are not final, so they can be replaced after construction; the other
        // fields are fixed.
        this.iconResId = obtainStyledAttributes.getResourceId(R.styleable.pspdf__AnnotationNoteHinter_pspdf__noteHinterIcon, R.drawable.pspdf__ic_replies);
        this.instantCommentIconResId = obtainStyledAttributes.getResourceId(R.styleable.pspdf__AnnotationNoteHinter_pspdf__noteHinterInstantCommentIcon, R.drawable.pspdf__ic_instant_comment);
        // Every read must happen before recycle, because a TypedArray cannot be used after it is
        // recycled.
        obtainStyledAttributes.recycle();
    }
}

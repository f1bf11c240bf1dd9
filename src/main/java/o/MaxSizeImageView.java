/*
 * An ImageView that caps its measured size at a maximum width and height. The caps come from the
 * PreferenceImageView maxWidth and maxHeight attributes, and Integer.MAX_VALUE means no cap. The
 * setters store each value in a field and also pass it to ImageView. The getters return those
 * fields, and onMeasure reads the caps through the getters and narrows the measure specs before
 * ImageView measures.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class MaxSizeImageView extends ImageView {
    private int maxWidth;
    private int maxHeight;

    public MaxSizeImageView( Context _context ) {
        this(_context, null);
    }

    public MaxSizeImageView( Context _context, AttributeSet _attributeSet ) {
        this(_context, _attributeSet, 0);
    }

    public MaxSizeImageView( Context _context, AttributeSet _attributeSet, int _defStyle ) {
        super(_context, _attributeSet, _defStyle);
        // MAX_VALUE means no cap, and onMeasure leaves any dimension at this value unchanged.
        maxWidth = Integer.MAX_VALUE;
        maxHeight = Integer.MAX_VALUE;
        TypedArray _styledAttributes = _context.obtainStyledAttributes(_attributeSet, androidx.preference.R.styleable.PreferenceImageView, _defStyle, 0);
        setMaxWidth(_styledAttributes.getDimensionPixelSize(androidx.preference.R.styleable.PreferenceImageView_maxWidth, Integer.MAX_VALUE));
        setMaxHeight(_styledAttributes.getDimensionPixelSize(androidx.preference.R.styleable.PreferenceImageView_maxHeight, Integer.MAX_VALUE));
        // The TypedArray is recycled only after both dimensions have been read from it.
        _styledAttributes.recycle();
    }

    @Override
    public void setMaxWidth( int _maxWidth ) {
        maxWidth = _maxWidth;
        super.setMaxWidth(_maxWidth);
    }

    @Override
    public int getMaxWidth() {
        return maxWidth;
    }

    @Override
    public void setMaxHeight( int _maxHeight ) {
        maxHeight = _maxHeight;
        super.setMaxHeight(_maxHeight);
    }

    @Override
    public int getMaxHeight() {
        return maxHeight;
    }

    @Override
    protected void onMeasure( int _widthMeasureSpec, int _heightMeasureSpec ) {
        int _widthMode = View.MeasureSpec.getMode(_widthMeasureSpec);
        // EXACTLY specs are never changed, so a size fixed by the parent wins over the cap.
        if ( _widthMode == View.MeasureSpec.AT_MOST || _widthMode == View.MeasureSpec.UNSPECIFIED ) {
            int _widthSize = View.MeasureSpec.getSize(_widthMeasureSpec);
            int _w = getMaxWidth();
            // A finite cap replaces the spec when it is smaller than the offered size or when the
            // parent gave no limit. For example, a cap of 200 turns AT_MOST 500 into AT_MOST 200,
            // while AT_MOST 150 stays as it is.
            if ( _w != Integer.MAX_VALUE && ( _w < _widthSize || _widthMode == View.MeasureSpec.UNSPECIFIED ) ) {
                _widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(_w, View.MeasureSpec.AT_MOST);
            }
        }
        int _heightMode = View.MeasureSpec.getMode(_heightMeasureSpec);
        if ( _heightMode == View.MeasureSpec.AT_MOST || _heightMode == View.MeasureSpec.UNSPECIFIED ) {
            int _heightSize = View.MeasureSpec.getSize(_heightMeasureSpec);
            int _h = getMaxHeight();
            if ( _h != Integer.MAX_VALUE && ( _h < _heightSize || _heightMode == View.MeasureSpec.UNSPECIFIED ) ) {
                // Height follows the same rule as width. A cap of 80 under UNSPECIFIED becomes
                // AT_MOST 80.
                _heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(_h, View.MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(_widthMeasureSpec, _heightMeasureSpec);
    }
}

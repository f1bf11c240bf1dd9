/*
 * Static wrappers that forward each call unchanged to the matching Android framework method on
 * resources, animators, typed arrays and drawables, so callers reach those APIs through one place.
 * The nested classes only group the calls by the type they act on and hold no state.
 */
package common;

import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class FrameworkApiCalls {
  public static class ResourcesCalls {
    public static void getValueForDensity(Resources resources, int id, int density,
                                          TypedValue outValue, boolean resolveRefs) {
      resources.getValueForDensity(id, density, outValue, resolveRefs);
    }
  }

  public static class AnimatorCalls {
    public static void setAutoCancel(ObjectAnimator obj, boolean cancel) {
      obj.setAutoCancel(cancel);
    }
  }

  /**
   * inflate fills an existing drawable from the parser, while createFromXmlInner builds a new
   * drawable from the parser's current element; both pass IOException and XmlPullParserException
   * on to the caller.
   */
  public static class XmlInflationCalls {
    public static void inflate(Drawable drawable, Resources r, XmlPullParser parser,
                               AttributeSet attrs, Resources.Theme theme) throws IOException,
        XmlPullParserException {
      drawable.inflate(r, parser, attrs, theme);
    }

    public static int getChangingConfigurations(TypedArray typedArray) {
      return typedArray.getChangingConfigurations();
    }

    public static Drawable createFromXmlInner(Resources r, XmlPullParser parser, AttributeSet attrs,
                                              Resources.Theme theme) throws IOException,
        XmlPullParserException {
      return Drawable.createFromXmlInner(r, parser, attrs, theme);
    }
  }
}

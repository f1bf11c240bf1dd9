/*
 * Plain ViewPager subclass with no added behavior; the one-argument constructor passes null
 * attributes.
 */
package o;

import androidx.viewpager.widget.ViewPager;
import android.content.Context;
import android.util.AttributeSet;

@Deprecated
public final class LegacyViewPager extends ViewPager {
  public LegacyViewPager(Context context) {
    this(context, null);
  }

  public LegacyViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}

/*
 * Holds a ViewPager2, its PagerController and a RecyclerView together; all three are set once in
 * the constructor, and only the controller is exposed.
 */
package o;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerRecyclerHolder
{
    private final ViewPager2 viewPager;
    public final PagerController converter;
    private final RecyclerView recyclerView;
    
    public PagerRecyclerHolder(final ViewPager2 viewPager, final PagerController converter, final RecyclerView recyclerView) {
        this.viewPager = viewPager;
        this.converter = converter;
        this.recyclerView = recyclerView;
    }
}

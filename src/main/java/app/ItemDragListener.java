package app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Callbacks for drawing a dragged RecyclerView item view and for the start of a drag.
 */
public interface ItemDragListener {

    public void onItemDraw(RecyclerView recyclerView, View view2, float f, float f2, boolean bl);

    public void onDragStarted(View view);
}

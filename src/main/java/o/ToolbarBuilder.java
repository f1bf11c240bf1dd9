/*
 * Fills a toolbar ViewGroup from the toolbar items of a NavDoc, rendering each title, image name
 * and tap target through TemplateRenderer with the given RenderValues. Each item becomes one of
 * three things: an inflated button layout showing either a text Button or an ImageButton, a spacer
 * entry on a ToolbarLayout, or a SegmentedControl holding one Segment per element. Tap targets
 * come from tapTargets and are passed with the fragment to the click listeners, which act on taps
 * later.
 */
package o;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import com.prirero.android.R;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.NavEvent;
import com.prirero.android.models.ToolbarItem;
import com.prirero.android.models.ToolbarItem.ToolbarItemType;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.utils.RenderValues;

import common.TemplateRenderer;

import java.util.ArrayList;
import java.util.List;

public final class ToolbarBuilder {

    static String TAG = "ToolbarHelper";

    public static void populateToolbar(NavDoc nav,
                                       RenderValues values,
                                       ViewGroup toolbar,
                                       Fragment fragment) {
        // Returning here skips removeAllViews, so an empty item list leaves any views the toolbar
        // already holds.
        if (nav.getToolbar().isEmpty()) {
            // Nothing to build for an empty toolbar.
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(toolbar.getContext());

        // Clearing first makes a repeated call rebuild the toolbar rather than append a second set
        // of items.
        toolbar.removeAllViews();
        for (ToolbarItem item: nav.getToolbar()) {
            ToolbarItemType type = item.getItemType();
            // Both button kinds inflate the same layout, and only the child matching the type gets
            // its listener and is made visible.
            if (type == ToolbarItemType.Button || type == ToolbarItemType.ImageButton) {
                final String title = TemplateRenderer.render(item.getTitle(), values);
                final String image = TemplateRenderer.render(item.getImage(), values);
                // Only Tap events become targets, so an item with no tap events gets a listener
                // with an empty list.
                List<String> taps = tapTargets(item.getEvents(), values);
                TapActionListener handler = new TapActionListener(taps, fragment);
                // Passing the toolbar with attachToRoot false gives the view the toolbar's layout
                // params without attaching it; it is added at the end of this branch.
                ViewGroup parent = (ViewGroup) inflater.inflate(R.layout.button_toolbar, toolbar, false);
                ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
                // The inflated root can come back without layout params, and setting the height is
                // skipped in that case.
                if (layoutParams != null) {
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                if (type == ToolbarItemType.Button) {
                    Button button = parent.findViewById(R.id.button);
                    button.setText(title);
                    button.setOnClickListener(handler);
                    button.setVisibility(View.VISIBLE);
                    Themer.themeView("bar_button", button,
                            ThemeHelper.getInstance().currentTheme().getNav(nav));
                } else { // Image
                    final ImageButton imageButton = parent.findViewById(R.id.image_button);
                    imageButton.setOnClickListener(handler);
                    imageButton.setVisibility(View.VISIBLE);
                    // The layout is requested again once the image arrives, because the loaded
                    // drawable can change the button's measured size.
                    ImageLoader.loadImageWithCallback(image, imageButton, new ImageLoader.ImageCallback() {
                        @Override
                        public void onLoadingComplete(Drawable drawable) {
                            imageButton.requestLayout();
                        }
                    });
                }
                toolbar.addView(parent);
            } else if (type == ToolbarItemType.Space) {
                // Spaces only apply inside a ToolbarLayout and are recorded in its spacers list
                // instead of being added as child views; other toolbars ignore them.
                if (toolbar instanceof ToolbarLayout) {
                    int spaceWidth = item.getWidth();
                    // A positive width gives a fixed space of that width, while zero or a negative
                    // width gives a flexible space. For example, a width of 16 becomes
                    // FixedSpace(16), and 0 becomes a FlexibleSpace.
                    if (spaceWidth > 0) {
                        ((ToolbarLayout) toolbar).spacers.add(
                            new ToolbarLayout.FixedSpace(
                                toolbar.getContext(), spaceWidth));
                    } else {
                        ToolbarLayout tb = (ToolbarLayout) toolbar;

                        tb.spacers.add(
                            new ToolbarLayout.FlexibleSpace(toolbar.getContext()));

                        // This flag records that the layout now holds at least one flexible space.
                        tb.hasFlexibleSpace = true;

                    }
                }

            } else if (type == ToolbarItemType.SegmentedControl) {

                SegmentedControl control = (SegmentedControl)
                        inflater.inflate(R.layout.segmentedcontrol_toolbar, toolbar, false);

                ThemeHelper.getInstance().currentTheme().getNav(nav);

                List<ToolbarItem.SegmentedControlElement> elements = item.getElements();
                for (ToolbarItem.SegmentedControlElement element: elements) {
                    String display = TemplateRenderer.render(element.getTitle(), values);

                    // Each element is added to both the segments list and the child views, in
                    // element order, so list positions match child order.
                    SegmentedControl.Segment item1 = new SegmentedControl.Segment(control.getContext(), display);
                    control.segments.add(item1);
                    control.addView(item1);

                    List<NavEvent> navEvents = element.getEvents();
                    List<String> taps = tapTargets(navEvents, values);

                    // The listener gets the segment itself along with that element's own rendered
                    // tap targets.
                    item1.setOnClickListener(new SegmentTapListener(item1, taps, fragment));
                }
                // Padding is applied only after every segment has been added.
                control.applyPadding();
                toolbar.addView(control);
            }
        }

    }

    /**
     * Collects the rendered targets of the tap events.
     *
     * @param events The events
     * @param values The render values applied to each target
     * @return A list with String actions
     */
    private static List<String> tapTargets(List<NavEvent> events, RenderValues values) {
        // Render each target with the values
        List<String> result = new ArrayList<String>();
        // Events of other types are skipped, and an empty event list returns an empty result.
        for (NavEvent event: events) {
            if (event.getType() == NavEvent.NavEventType.Tap) {
                result.add(TemplateRenderer.render(
                        event.getTarget(), values));
            }
        }
        return result;
    }


}

package o;

import android.content.Context;

import com.pspdfkit.annotations.stamps.StampPickerItem;

import java.util.List;

/**
 * Interface for retrieving the view binding for the stamp picker feature.
 */
public interface StampPicker extends ToolbarBinding {

    /**
     * This will return a new builder object for the stamp picker binding.
     *
     * @param context The context to use.
     * @return A new builder instance.
     */
    static Builder newBuilder(Context context) {
        // Each call returns a new builder bound to the given context.
        return new com.pspdfkit.internal.io_2(context);
    }

    /**
     * Retrieves all stamps to be displayed in the picker.
     */
    List<StampPickerItem> getStampsForPicker();

    /**
     * Interface for building a stamp picker toolbar binding.
     */
    interface Builder extends ToolbarBinding.Builder<Builder> {

        /**
         * Narrows the return type so callers get a StampPicker without a cast.
         */
        @Override
        StampPicker build();
    }
}

package o;

import com.prirero.android.domain.data.model.PrireRoEvent;
import com.prirero.android.utils.RenderValues;

import java.util.Map;

public final class EventImagePath {

    /**
     * Returns the event's image path prefixed with the event id.
     *
     * @param event current event we want the image of
     * @return image path of current event, or null if the image is not an absolute path
     */
    public static String getImagePath(final PrireRoEvent event) {
        if (null == event) {
            throw new RuntimeException("PrireRoEvent is Null!");
        }
        String logoImage = CollectionsKt__IteratorsKt.MetadataSource().ProtoBufTypeBuilder("img", event.getEventDescription());
        Map<String, Object> mapRenderValues = RenderValues.values;
        // Only paths starting with "/" are prefixed, for example "/logo.png" with eid "e1" becomes
        // "/e1/logo.png"; other paths give null.
        if (logoImage.startsWith("/")) {
            return "/" + event.getEid() + logoImage;
        }
        return null;
    }

}

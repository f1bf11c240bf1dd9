/*
 * Builds a row's display data from a map of rendered values. preCalculateRow hands off to
 * buildRowInfo, which takes the base object from the superclass's preCalculateRow and then fills
 * in text, badge, image and scale fields and any swipe actions. createInfoObject, overridden from
 * the superclass, returns whatever createRowInfo makes, so a subclass can supply a different
 * BaseRowInfo type by overriding that one method.
 */
package o;

import com.fasterxml.jackson.core.type.TypeReference;
import com.prirero.android.models.block.SwipeAction;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.utils.ObjectMapperFactory;
import com.prirero.android.utils.RenderValues;
import com.prirero.android.utils.image.ScaleMode;

import java.util.List;

public class BasicRowInflater<T extends BaseRowInfo> extends AbstractRowRenderer {
    @Override
    protected RowInfo createInfoObject() {
        return createRowInfo();
    }

    @Override
    public RowInfo preCalculateRow(RenderValues renderValues) {
        return buildRowInfo(renderValues);
    }

    public T buildRowInfo(RenderValues renderValues) {
        // This cast assumes the superclass returned a BaseRowInfo; any other RowInfo type throws
        // ClassCastException here.
        BaseRowInfo baseRowInfo = (BaseRowInfo) super.preCalculateRow(renderValues);
        baseRowInfo.title = renderString(renderValues, "title");
        baseRowInfo.subtitle = renderString(renderValues, "subtitle");
        baseRowInfo.badge = renderString(renderValues, "badge");
        baseRowInfo.img = renderString(renderValues, "img");
        baseRowInfo.placeHolder = renderString(renderValues, "placeholder_img");
        // The raw img_scale_mode string goes to ScaleMode.fromString as it is, so a missing or
        // unknown value is handled there.
        baseRowInfo.imageScaleMode = ScaleMode.fromString(renderString(renderValues, "img_scale_mode"));
        baseRowInfo.backgroundImage = renderString(renderValues, "background_img");
        Object swipeActions = renderValues.get("swipe_actions");
        // If swipe_actions is absent, the field keeps whatever value it already had; otherwise
        // Jackson's convertValue turns the raw structure into a List<SwipeAction> and throws
        // IllegalArgumentException if the shape doesn't fit.
        if (swipeActions != null) {
            baseRowInfo.swipeActions = ObjectMapperFactory.getObjectMapper().convertValue(swipeActions, new TypeReference<List<SwipeAction>>() {
            });
        }
        // The cast to T is unchecked, so a type mismatch only shows up where a caller uses the
        // result as T.
        return (T) baseRowInfo;
    }

    protected T createRowInfo() {
        // Returns a plain BaseRowInfo cast to T without any check.
        return (T) new BaseRowInfo();
    }
}

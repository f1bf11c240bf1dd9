package o;

import com.prirero.android.models.navdoc.RenderableNavDoc;
import com.prirero.android.models.navdoc.RowRenderType;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.utils.RenderValues;

// Inflates a row of data into a specific User Interface form
public interface RowInflater<I extends RowInfo> {

    I preCalculateRow(RenderValues renderValues);

    void init(RenderableNavDoc navDoc, RowRenderType renderType);
}

package o;

import com.prirero.android.models.navdoc.RenderableNavDoc;
import com.prirero.android.models.navdoc.RowRenderType;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.utils.RenderValues;

import java.util.Map;

public abstract class AbstractRowRenderer<I extends RowInfo> implements RowRenderer<I> {
    private Map<String, Object> mustacheTemplates;

    protected abstract I createInfoObject();

    @Override  // o.RowRenderer
    public void init(RenderableNavDoc doc, RowRenderType type) {
        // Templates are set only here. Before init they are null, and renderString passes that
        // null to MustacheRenderer.
        this.setMustacheTemplates(doc.getMustacheTemplates());
    }

    @Override  // o.RowRenderer
    public I preCalculateRow(RenderValues values) {
        // Each call gets a new object from the subclass and attaches the given values to it.
        I info = this.createInfoObject();
        info.renderValues = values;
        return info;
    }

    protected String renderString(RenderValues values, String s) {
        return MustacheRenderer.render(s, this.getMustacheTemplates(), values);
    }

    protected Map<String, Object> getMustacheTemplates() {
        return this.mustacheTemplates;
    }

    protected void setMustacheTemplates(Map<String, Object> templates) {
        this.mustacheTemplates = templates;
    }
}

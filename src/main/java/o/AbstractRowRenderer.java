/*
 * Base for row inflaters that render values through named templates. init stores the document's
 * template map, preCalculateRow wraps the row's values in a subclass-made info object, and
 * renderString looks up a template by name and renders it with given values. Subclasses supply
 * only createInfoObject and call renderString while inflating.
 */
package o;

import com.prirero.android.models.navdoc.RenderableNavDoc;
import com.prirero.android.models.navdoc.RowRenderType;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.utils.RenderValues;
import common.TemplateRenderer;

import java.util.Map;

public abstract class AbstractRowRenderer<I extends RowInfo> implements RowInflater<I> {
    /**
     * Holds the document's map by reference, as init passes it; values may be any object and are
     * turned to text by toString when rendered.
     */
    private Map<String, Object> mustacheTemplates;

    protected abstract I createInfoObject();

    @Override  // o.RowRenderer
    public void init(RenderableNavDoc doc, RowRenderType type) {
        // Templates are set only here. Before init they are null, and renderString renders "".
        this.setMustacheTemplates(doc.getMustacheTemplates());
    }

    @Override  // o.RowRenderer
    public I preCalculateRow(RenderValues values) {
        // Each call gets a new info object from the subclass, so rows never share one; it starts
        // with only rawData set.
        I info = this.createInfoObject();
        info.rawData = values;
        return info;
    }

    protected String renderString(RenderValues values, String s) {
        // A missing name and a null value in the map both pass null to TemplateRenderer.render.
        Object template = this.getMustacheTemplates() == null ? null : this.getMustacheTemplates().get(s);
        return TemplateRenderer.render(template == null ? null : template.toString(), values);
    }

    protected Map<String, Object> getMustacheTemplates() {
        return this.mustacheTemplates;
    }

    protected void setMustacheTemplates(Map<String, Object> templates) {
        this.mustacheTemplates = templates;
    }
}

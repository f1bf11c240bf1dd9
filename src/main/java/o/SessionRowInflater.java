/*
 * Builds session row info for rendering. init picks templates based on the session type. Each row
 * built afterwards gets a rendered pagination key and an agenda type, and master sessions also get
 * an expanded flag. init must run before any row is built, because createRowInfo reads the
 * pagination templates it sets.
 */
package o;

import common.TemplateRenderer;
import com.prirero.android.fragments.SessionsNavFragment;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.models.navdoc.RenderableNavDoc;
import com.prirero.android.models.navdoc.RowRenderType;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.utils.RenderValues;

public class SessionRowInflater<I extends BaseSessionRowInfo> extends BasicRowInflater {
    // Instance properties

    private RenderableNavDoc.RowRenderInfo.PaginationTemplates paginationTemplates;

    private boolean isMasterSession;


    @Override
    public BaseRowInfo buildRowInfo(RenderValues renderValues) {
        return createRowInfo(renderValues);
    }

    @Override
    public RowInfo preCalculateRow(RenderValues renderValue) {
        return createRowInfo(renderValue);
    }

    public I createRowInfo(RenderValues renderValues) {
        // The base row is cast unchecked to I, so the parent's buildRowInfo must return an
        // instance of the row type this inflater is declared with.
        I rowInfo = (I) super.buildRowInfo(renderValues);

        rowInfo.paginationKey = TemplateRenderer.render(paginationTemplates.getKey(), renderValues);
        final Object agendaTypeObj = renderValues.get("agenda_type");
        // A missing agenda_type value becomes an empty string rather than null.
        final String agendaType = agendaTypeObj == null ? "" : agendaTypeObj.toString();

        rowInfo.agendaType = agendaType;

        // Only master sessions carry the expanded state
        if (isMasterSession) {
            // Boolean.valueOf yields true only for "true" in any letter case; any other rendered
            // text gives false.
            rowInfo.expanded = Boolean.valueOf(renderString(renderValues, "expanded"));
        }

        return rowInfo;
    }

    @Override
    public void init(final RenderableNavDoc doc, final RowRenderType rowRenderType) {
        SessionsNavFragment.SessionType sessionType = SessionsNavFragment.SessionType.fromRenderType(rowRenderType);
        setMustacheTemplates(doc.getRenderInfo(sessionType.getAgendaType()).getMustacheTemplates());
        paginationTemplates = doc.getRenderInfo().getPaginationTemplates();
        isMasterSession = sessionType == SessionsNavFragment.SessionType.Master;

    }
}

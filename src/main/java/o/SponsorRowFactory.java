/*
 * Builds sponsor row data from render values. Both the pre-calculation and build entry points call
 * one renderer, which starts from the base class's buildRowInfo result and then adds body, time,
 * status, an upper-cased level and two parsed colors.
 */
package o;

import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.SponsorRowInfo;

public final class SponsorRowFactory extends BasicRowInflater<SponsorRowInfo> {
    /**
     * Keys looked up in RenderValues; status uses an inline literal instead.
     */
    private static String bodyKey = "body";
    private static String timeKey = "time";
    private static String textColorKey = "text_color";
    private static String creationFormattedTimeKey = "creation_formatted_time";
    private static String levelColorKey = "level_color";
    private static String levelKey = "level";
    @Override
    public final com.prirero.android.ui.inflaters.rowinfo.RowInfo preCalculateRow(com.prirero.android.utils.RenderValues values) {
        // Returns the same full SponsorRowInfo as buildRowInfo.
        return renderSponsorRow(values);
    }
    @Override public final SponsorRowInfo buildRowInfo(com.prirero.android.utils.RenderValues values) {
        return renderSponsorRow(values);
    }
    // The preformatted creation time wins over the rendered raw time when present.
    private SponsorRowInfo renderSponsorRow(com.prirero.android.utils.RenderValues values) {
        // super is called explicitly because this class's own buildRowInfo routes back here and
        // would recurse.
        SponsorRowInfo renderedInfo = super.buildRowInfo(values);
        renderedInfo.body = renderString(values, bodyKey);
        renderedInfo.time = values.get(creationFormattedTimeKey) == null ? renderString(values, timeKey) : values.get(creationFormattedTimeKey).toString();
        renderedInfo.status = renderString(values, "status");
        Object levelValue = values.get(levelKey);
        // A missing level becomes an empty string, so toUpperCase never runs on null.
        String stringValue = levelValue == null ? "" : levelValue.toString();
        renderedInfo.level = stringValue.toUpperCase();
        ThemeHelper themeHelperProvider = ThemeHelper.getInstance();
        Object colorValue = values.get(levelColorKey);
        // -1 is passed to parseColor as the fallback color, and a missing value is passed as an
        // empty string.
        renderedInfo.levelColor = themeHelperProvider.parseColor(colorValue == null ? "" : colorValue.toString(), -1);
        themeHelperProvider = ThemeHelper.getInstance();
        colorValue = values.get(textColorKey);
        renderedInfo.textColor = themeHelperProvider.parseColor(colorValue == null ? "" : colorValue.toString(), -1);
        return renderedInfo;
    }

    @Override
    protected final SponsorRowInfo createRowInfo() {
        // Both factory methods return a fresh instance on every call.
        return new SponsorRowInfo();
    }

    @Override
    public final com.prirero.android.ui.inflaters.rowinfo.RowInfo createInfoObject() {
        return new SponsorRowInfo();
    }
}

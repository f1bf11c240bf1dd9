/*
 * Fills a Session2RowInfo from RenderValues. The three public build paths all go through
 * buildSessionRow. That method reads the start and end times, the full-line title, the tag with
 * its colours and the registration status by key, and turns "end_date_hidden" into a boolean with
 * CouchTyper. The no-argument factories create empty Session2RowInfo objects.
 */
package o;

import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.ui.inflaters.rowinfo.Session2RowInfo;
import com.prirero.android.utils.RenderValues;

public final class SessionRowInfoFactory extends SessionRowInflater<Session2RowInfo> {

   @Override
   public final BaseRowInfo buildRowInfo(RenderValues values) {
      return buildSessionRow(values);
   }

   @Override
   public final Session2RowInfo createRowInfo(RenderValues values) {
      return buildSessionRow(values);
   }

   @Override
   public final RowInfo preCalculateRow(RenderValues values) {
      return buildSessionRow(values);
   }

   private Session2RowInfo buildSessionRow(RenderValues values) {
      // Calls super rather than this, since this.createRowInfo(values) leads back into
      // buildSessionRow; the cast needs the base class to return a Session2RowInfo.
      Session2RowInfo rowInfo = (Session2RowInfo)super.createRowInfo(values);
      rowInfo.startTime = this.renderString(values, "start");
      rowInfo.endTime = this.renderString(values, "end");
      rowInfo.fullLineTitle = this.renderString(values, "full_line_title");
      rowInfo.tag = this.renderString(values, "tag");
      rowInfo.registered = this.renderString(values, "registered");
      rowInfo.tagColor = this.renderString(values, "tag_color");
      rowInfo.tagFontColor = this.renderString(values, "tag_font_color");
      // Only this key is converted; every other field keeps the rendered string.
      rowInfo.endDateHidden = CouchTyper.toBoolean(this.renderString(values, "end_date_hidden"));
      return rowInfo;
   }

   @Override
   public final BaseRowInfo createRowInfo() {
      return new Session2RowInfo();
   }

   @Override
   public final RowInfo createInfoObject() {
      return new Session2RowInfo();
   }
}

/*
 * Maps each row render type string from a nav document to its layout resources and to the two
 * classes that draw such a row: a BaseRowInflater and an optional RowInflater that computes
 * RowInfo. Callers resolve a type with fromString, then call getInflater and getRowInfoCalculator,
 * which create new instances and hand each the nav document and this type right away. Enum
 * constants are single shared instances, so renderCellLayout and renderRowLayout change what
 * getResourceId returns for every user of that constant until it is switched back.
 */
package com.prirero.android.models.navdoc;

import com.prirero.android.R;
import com.prirero.android.adapters.recyclerviews.ConversationRowInfoCalculator;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;

import java.io.Serializable;

import app.FlipperRowBinder;
import app.TextRowBinder;
import common.Logger;
import core.SessionRowBinder;
import internal.ConversationMessageRowInfoCalculator;
import internal.PersonRowInfoCalculator;
import internal.SessionRowInfoCalculator;
import internal.TextRowApiInfoCalculator;
import o.BaseRowInflater;
import o.BasicRowInflater;
import o.DefaultRowInflater;
import o.NonClickableRowInflater;
import o.PersonRowInflater;
import o.RowInflater;
import o.Session2RowBinder;
import o.SessionRowInfoFactory;
import o.SponsorRowFactory;
import o.SpotmanRowInflater;
import o.SyncStatusBinder;

public enum RowRenderType implements Serializable {
    // The sponsor and message rows draw as the plain row, the person rows with o.PersonRowInflater, the
    // session rows with o.Session2RowBinder and core.SessionRowBinder, the sync row with o.SyncStatusBinder.
    BannerRow("bannerrow_nav", R.layout.row_banner, FlipperRowBinder.class, BasicRowInflater.class),
    /**
     * This constant uses the five-argument constructor, so it carries a cell layout as well as a
     * row layout. Constants built with four arguments keep cellResourceId at 0.
     */
    ConversationMessageRow("conversationmessage_row", R.layout.row_message, R.layout.cell_message, DefaultRowInflater.class, ConversationMessageRowInfoCalculator.class),
    EmptyRow("emptyrow_nav", R.layout.row_empty, NonClickableRowInflater.class, BasicRowInflater.class),
    ImageTextDoubleRow("imgtxtdblrow_nav", R.layout.row_img_double_text, DefaultRowInflater.class, BasicRowInflater.class),
    ImageTextRow("imgtxtrow_nav", R.layout.row_img_text, DefaultRowInflater.class, BasicRowInflater.class),
    FullImageRow("fullimgrow_nav", R.layout.row_image_full, DefaultRowInflater.class, BasicRowInflater.class),
    HeadingRow("headingrow_nav", R.layout.row_heading, DefaultRowInflater.class, BasicRowInflater.class),
    PersonRowNav("personrow_nav", R.layout.row_person, R.layout.cell_person, PersonRowInflater.class, PersonRowInfoCalculator.class),
    PersonRow("person_row", R.layout.row_person, R.layout.cell_person, PersonRowInflater.class, PersonRowInfoCalculator.class),
    SponsorRow("sponsor_row", R.layout.row_person, R.layout.cell_sponsor, DefaultRowInflater.class, SponsorRowFactory.class),
    @Deprecated
    RegularSessionRow("regularsessionrow_nav", R.layout.row_session_regular, SessionRowBinder.class, SessionRowInfoCalculator.class),
    RegularSession2Row("regularsession2row_nav", R.layout.row_session_regular2, Session2RowBinder.class, SessionRowInfoFactory.class),
    MailMessageRow("mailmessagerow_nav", R.layout.row_mail_message, DefaultRowInflater.class, ConversationMessageRowInfoCalculator.class),
    @Deprecated
    MasterSessionRow("mastersessionrow_nav", R.layout.row_session_master, SessionRowBinder.class, SessionRowInfoCalculator.class),
    MasterSession2Row("mastersession2row_nav", R.layout.row_session_master2, Session2RowBinder.class, SessionRowInfoFactory.class),
    SpotManProfileRow("profilerow_nav", R.layout.row_spotman_profile, SpotmanRowInflater.class, BasicRowInflater.class),
    SpotManNewProfileRow("profile_new_row_nav", R.layout.row_spotman_new_profile, SpotmanRowInflater.class, BasicRowInflater.class),
    SpotManHeaderRow("spotmanheaderrow_nav", R.layout.row_spotman_header, DefaultRowInflater.class, BasicRowInflater.class),
    SpotManItemRow("spotmanitemrow_nav", R.layout.row_spotman_item, SpotmanRowInflater.class, BasicRowInflater.class),
    SpotManSectionHeaderRow("spotmansectionheaderrow_nav", R.layout.row_spotman_section_header, NonClickableRowInflater.class, BasicRowInflater.class),
    TextRow("txtrow_nav", R.layout.row_text, DefaultRowInflater.class, BasicRowInflater.class),
    TextRowApi("text_row", R.layout.row_text_api, TextRowBinder.class, TextRowApiInfoCalculator.class),
    TextDoubleRow("txtdblrow_nav", R.layout.row_text_double, DefaultRowInflater.class, BasicRowInflater.class),
    @Deprecated
    TrackSessionRow("tracksessionrow_nav", R.layout.row_session_track, SessionRowBinder.class, SessionRowInfoCalculator.class),
    TrackSession2Row("tracksession2row_nav", R.layout.row_session_track2, Session2RowBinder.class, SessionRowInfoFactory.class),
    SyncRow("syncrow_nav", R.layout.row_sync, SyncStatusBinder.class, BasicRowInflater.class),
    Row("row_nav", R.layout.row_img_double_text, DefaultRowInflater.class, BasicRowInflater.class),
    /**
     * ConversationRow has no inflater class, so getInflater gives it a new DefaultRowInflater.
     */
    ConversationRow("conversation_row", R.layout.row_conversation, null, ConversationRowInfoCalculator.class),
    /**
     * fromString returns Null for a null type string. With both classes null, it gets a
     * DefaultRowInflater and no row info calculator.
     */
    Null("", 0, null, null);


    protected static final String TAG = RowRenderType.class.getSimpleName();
    private final Class<? extends BaseRowInflater> inflaterClass;
    /**
     * This is null only for Null, and then getRowInfoCalculator returns null.
     */
    private final Class<? extends RowInflater> rowInfoCalculator;
    private final String rowType;
    /**
     * This is the layout that getResourceId returns. It starts as the row layout and is the only
     * resource field that changes after construction.
     */
    private int resourceId;

    private int rowResourceId;
    /**
     * The four-argument constructor leaves this at 0, so calling renderCellLayout on such a
     * constant makes getResourceId return 0.
     */
    private int cellResourceId;

    /**
     * Both constructors set resourceId and rowResourceId to the same row layout, so a new constant
     * reports its row layout.
     */
    RowRenderType(String rowType, int rowResourceId, Class<? extends BaseRowInflater> inflaterClass, Class<? extends
            RowInflater> rowInfoCalculator) {

        this.rowType = rowType;
        this.resourceId = rowResourceId;

        this.rowResourceId = rowResourceId;

        this.inflaterClass = inflaterClass;
        this.rowInfoCalculator = rowInfoCalculator;
    }

    RowRenderType(String rowType, int rowResourceId, int cellResourceId, Class<? extends BaseRowInflater> inflaterClass, Class<? extends RowInflater> rowInfoCalculator) {
        this.rowType = rowType;
        this.resourceId = rowResourceId;

        this.rowResourceId = rowResourceId;
        this.cellResourceId = cellResourceId;

        this.inflaterClass = inflaterClass;
        this.rowInfoCalculator = rowInfoCalculator;
    }

    /**
     * Matching ignores case and walks values() in declaration order, returning the first hit. For
     * example, "TXTROW_NAV" gives TextRow, while a null argument gives Null instead of the
     * fallback below.
     */
    public static RowRenderType fromString(String rowType) {
        if (rowType == null) {
            return Null;
        }
        for (RowRenderType rrt : RowRenderType.values()) {
            if (rowType.equalsIgnoreCase(rrt.rowType)) {
                return rrt;
            }
        }

        // Unknown render types fall back to the double text row
        return TextDoubleRow;
    }

    /**
     * Each call creates a new calculator and initialises it with the document and this type. The
     * result is null when this type has no calculator class or instantiation failed, so callers
     * must handle null.
     */
    public final <I extends RowInfo> RowInflater<I> getRowInfoCalculator(RenderableNavDoc navDoc) {
        RowInflater<I> rowInfoCalculator = getRowInfoCalculatorInner();
        if (rowInfoCalculator != null) {
            rowInfoCalculator.init(navDoc, this);
        }
        return rowInfoCalculator;
    }

    /**
     * getInflaterInner never returns null, so configure is always reached, and each call yields a
     * newly configured inflater.
     */
    public final BaseRowInflater getInflater(RenderableNavDoc navDoc) {
        BaseRowInflater rowInflater = getInflaterInner();
        rowInflater.configure(navDoc, this);
        return rowInflater;
    }

    /**
     * newInstance needs an accessible no-argument constructor. Any exception is logged and
     * replaced with a DefaultRowInflater, so a class that cannot be built falls back to the
     * default row.
     */
    private BaseRowInflater getInflaterInner() {
        try {
            if (inflaterClass != null) {
                return inflaterClass.newInstance();
            } else {
                return new DefaultRowInflater();
            }
        } catch (Exception e) {
            Logger.log(new Object[]{TAG, "No inflater could be intantiated!", e}, 543513225, -543513225,
                    (int) System.currentTimeMillis());
            return new DefaultRowInflater();
        }
    }

    /**
     * Unlike the inflater, an absent or failed calculator yields null instead of a default.
     */
    private <I extends RowInfo> RowInflater<I> getRowInfoCalculatorInner() {
        try {
            if (rowInfoCalculator == null) {
                return null;
            }
            return rowInfoCalculator.newInstance();
        } catch (Exception e) {
            Logger.log(new Object[]{TAG, "No row calculator could be instantiated!", e}, 543513225, -543513225,
                    (int) System.currentTimeMillis());
            return null;
        }
    }

    public final String getRowType() {
        return rowType;
    }

    public final int getResourceId() {
        return resourceId;
    }

    /**
     * This changes the shared constant: getResourceId returns the cell layout for every caller
     * until renderRowLayout is called.
     */
    public final void renderCellLayout(){
        this.resourceId = cellResourceId;
    }

    public final void renderRowLayout(){
        this.resourceId = rowResourceId;
    }

    @Override
    public final String toString() {
        return this.rowType;
    }
}

/*
 * Message type holding two growable float lists for x and y values plus row and column counts
 * whose presence is tracked in bitFlags_. A single default instance, built and registered with the
 * base class when the class loads, backs newBuilder and the base-class dispatch in zzg; the static
 * helpers mutate a given instance directly.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class PointGrid extends zzec implements zzfm {
    static final PointGrid DEFAULT_INSTANCE;
    /**
     * Presence bits: 1 marks a row count, 2 a column count, so setting both leaves 3.
     */
    int bitFlags_;
    int colCount_;
    private int padding1_;
    private int padding2_;
    int rowCount_;
    zzeh xValues_;
    zzeh yValues_;

    private PointGrid() {
        this.xValues_ = zzL();
        this.yValues_ = zzL();
    }

    public static PointGridBuilder newBuilder() {
        return (PointGridBuilder) DEFAULT_INSTANCE.zzF();
    }

    static {
        PointGrid obj = new PointGrid();
        DEFAULT_INSTANCE = obj;
        zzec.zzS(PointGrid.class, obj);
    }

    static void addYValue(PointGrid grid, float f) {
        zzeh values = grid.yValues_;
        // copy the list before the first write if it is still immutable
        if (!values.zzc()) {
            grid.yValues_ = zzec.zzM(values);
        }
        grid.yValues_.zzg(f);
    }

    static void addXValue(PointGrid grid, float f) {
        zzeh values = grid.xValues_;
        // copy the list before the first write if it is still immutable
        if (!values.zzc()) {
            grid.xValues_ = zzec.zzM(values);
        }
        grid.xValues_.zzg(f);
    }

    static void setRowCount(PointGrid grid, int rowCount) {
        grid.bitFlags_ |= 1;
        grid.rowCount_ = rowCount;
    }

    static void setColCount(PointGrid grid, int colCount) {
        grid.bitFlags_ |= 2;
        grid.colCount_ = colCount;
    }

    @Override
    public final Object zzg(int i, Object obj, Object obj2) {
        // The selector is shifted by one: 1 gives byte 1, 3 the result of zzR over the default
        // instance, 4 a new instance, 5 a new builder, 6 the default instance, anything else null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", "", "", "", "", ""};
                return zzR(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new PointGrid();
            case 4:
                return new PointGridBuilder((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}

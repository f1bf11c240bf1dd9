/*
 * Only the three flags and the annotation types are written to a parcel, so scroll direction,
 * layout mode and fit mode come back as the builder's defaults; the library's configuration
 * restores all its settings.
 */
package com.pspdfkit.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.page.PageFitMode;
import com.pspdfkit.configuration.page.PageLayoutMode;
import com.pspdfkit.configuration.page.PageScrollDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PSPDFKit (the PDF viewer library, which no registry serves): only what the app calls.
 * The viewer settings, set through the builder's fields under the names the app uses; the plain
 * viewer stand-in shows the document the same way whatever they hold.
 */
public final class PdfConfiguration implements Parcelable {
    public final Builder settings;

    PdfConfiguration(Builder settings) {
        this.settings = settings;
    }

    public static final class Builder {
        public PageScrollDirection setIconSize = PageScrollDirection.HORIZONTAL;
        public boolean BuiltInFictitiousFunctionClassFactory;
        public boolean r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2;
        public PageLayoutMode OverwritingInputMerger = PageLayoutMode.SINGLE;
        public PageFitMode toViewConnectivity = PageFitMode.FIT_TO_SCREEN;
        public boolean effectTypeIsVoIP;
        public List<AnnotationType> scheduleImpl = new ArrayList<>();

        public PdfConfiguration build() {
            return new PdfConfiguration(this);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBooleanArray(new boolean[] {settings.BuiltInFictitiousFunctionClassFactory,
                settings.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2, settings.effectTypeIsVoIP});
        dest.writeList(settings.scheduleImpl);
    }

    public static final Creator<PdfConfiguration> CREATOR = new Creator<PdfConfiguration>() {
        @Override
        public PdfConfiguration createFromParcel(Parcel source) {
            Builder builder = new Builder();
            boolean[] flags = new boolean[3];
            source.readBooleanArray(flags);
            builder.BuiltInFictitiousFunctionClassFactory = flags[0];
            builder.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2 = flags[1];
            builder.effectTypeIsVoIP = flags[2];
            source.readList(builder.scheduleImpl, AnnotationType.class.getClassLoader());
            return builder.build();
        }

        @Override
        public PdfConfiguration[] newArray(int size) {
            return new PdfConfiguration[size];
        }
    };
}

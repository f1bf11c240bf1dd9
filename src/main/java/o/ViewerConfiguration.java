/*
 * Combines ten parent interfaces into one viewer configuration type and offers createBuilder to
 * obtain a Builder from a Context. The nested Builder joins ten builder interfaces, each given
 * ViewerConfiguration.Builder as its type argument, and narrows build() to return a
 * ViewerConfiguration.
 */
package o;

import android.content.Context;

public interface ViewerConfiguration extends RemoteMessageNotification, PrimarySettings, SecondarySettings, SharedSettings, CommonSettings, CrashlyticsReportFilesPayloadBuilder, DynamiteModuleVersionPolicy, ExtendedSettings, OptionalSettings, AdditionalSettings {

    static ViewerConfiguration.Builder createBuilder( Context ctx ) {
        return new com.pspdfkit.internal.ha(ctx);
    }

    interface Builder extends RemoteMessageNotification.Builder<ViewerConfiguration.Builder>, PrimarySettingsBuilder<ViewerConfiguration.Builder>, SecondarySettingsBuilder<ViewerConfiguration.Builder>, SharedSettings.Builder<ViewerConfiguration.Builder>, CommonSettings.Builder<ViewerConfiguration.Builder>, StateConstraint<ViewerConfiguration.Builder>, MuteForcedInfo<ViewerConfiguration.Builder>, ExtendedSettings.Builder<ViewerConfiguration.Builder>, OptionalSettingsBuilder<ViewerConfiguration.Builder>, AdditionalSettingsBuilder<ViewerConfiguration.Builder> {

        @Override
        ViewerConfiguration build();
    }
}

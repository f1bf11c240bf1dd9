/*
 * Combines the tool, style, appearance, properties, defaults and preview configuration interfaces
 * into one creator type. Its Builder mixes in each matching builder interface, all typed to return
 * Builder so calls chain, and build() yields the creator.
 */
package o;

import android.content.Context;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

public interface AnnotationToolCreator extends ToolConfiguration, StyleConfiguration, AppearanceConfiguration, PropertiesConfiguration, DefaultsConfiguration, PreviewConfiguration
{
    static AnnotationToolCreator.Builder builder(Context context, AnnotationType type) {
        // Converts the type with effectTypeIsVoIP, then reuses the tool-based overload.
        return builder(context, AnnotationTool.effectTypeIsVoIP(type));
    }

    static AnnotationToolCreator.Builder builder(Context context, AnnotationTool tool) {
        return new com.pspdfkit.internal.rm(context, tool);
    }

    interface Builder extends ToolConfiguration.Builder<AnnotationToolCreator.Builder>, StyleConfiguration.Builder<AnnotationToolCreator.Builder>, AppearanceBuilder<AnnotationToolCreator.Builder>, DefaultsBuilder<AnnotationToolCreator.Builder>, PropertiesConfiguration.Builder<AnnotationToolCreator.Builder>, PreviewBuilder<AnnotationToolCreator.Builder>
    {
        @Override
        AnnotationToolCreator build();
    }
}

/*
 * Adds one flag to the base settings telling whether preview is enabled.
 */
package o;

public interface PreviewSettings extends BaseSettings {
    boolean isPreviewEnabled();
}

/*
 * Unpacks an image-capture configuration into a session builder. The base unpacking runs first.
 * Any capture option on the settings is then merged into a fresh settings builder, whose options
 * are copied into a bundle and added to the session as one capture settings entry.
 */
package o;

final class ImageCaptureConfigHandler extends CaptureConfigUnpacker {
    static final ImageCaptureConfigHandler INSTANCE = new ImageCaptureConfigHandler(new OptionMerger());
    private final OptionMerger flowMerge;

    private ImageCaptureConfigHandler(OptionMerger optionMerger) {
        this.flowMerge = optionMerger;
    }

    @Override
    public final void unpack(UseCaseSettings<?> config, SessionSetup.Builder sessionBuilder) {
        super.unpack(config, sessionBuilder);
        if (config instanceof ImageCaptureSettings) {
            ImageCaptureSettings imageCaptureSettings = (ImageCaptureSettings) config;
            CaptureSettings.Builder settingsBuilder = new CaptureSettings.Builder();
            if (imageCaptureSettings.hasCaptureOption()) {
                this.flowMerge.merge(imageCaptureSettings.getCaptureOption(), settingsBuilder);
            }
            sessionBuilder.addSettings(new CaptureSettings(OptionBundle.copyOf(settingsBuilder.options)));
            return;
        }
        // This is reached for any other settings type, after the base unpack has already written
        // to the session builder.
        throw new IllegalArgumentException("config is not ImageCaptureConfig");
    }
}

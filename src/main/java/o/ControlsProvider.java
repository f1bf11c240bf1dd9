/*
 * Builds the renderers for playback on each call, in a fixed order: video, audio, text, metadata,
 * then an auxiliary renderer. The video and audio renderers share one CodecSelector and the
 * current RendererMode. The audio renderer gets its own DefaultAudioSink, assembled from a builder
 * before the renderer is created. The text and metadata renderers run on the looper of the handler
 * passed in.
 */
package o;

import android.content.Context;
import android.os.Handler;

import androidx.media3.exoplayer.audio.DefaultAudioSink;

import java.util.ArrayList;

public final class ControlsProvider implements RenderersSource {
    private final Context context;
    private final CodecSelector cache;
    private RendererMode mode;
    private boolean muted;
    private boolean dirty;
    private int counter;
    private long timeoutMs;
    private boolean isRunning;
    private boolean isPlaying;

    public ControlsProvider(Context context) {
        this.context = context;
        this.cache = new CodecSelector();
        this.counter = 0;
        // Five seconds by default; this value is handed only to the video renderer.
        this.timeoutMs = 5000L;
        this.mode = RendererMode.DEFAULT;
    }

    @Override
    public final MediaRenderer[] provideActions(Handler handler, VideoEventListener compositeAudioProcessor, AudioEventListener videoRendererEventListener, TextListener audioRendererEventListener, MetadataListener textOutput) {
        ArrayList<MediaRenderer> renderers = new ArrayList<>();

        // Added first, so it sits at index 0 of the returned array.
        renderers.add(new VideoRenderer(context, cache, mode, timeoutMs, false, handler, compositeAudioProcessor));

        // Audio sink for the audio renderer.
        DefaultAudioSink.native_onBookmarkMouseUpEvent sinkBuilder = new DefaultAudioSink.native_onBookmarkMouseUpEvent(context);
        sinkBuilder.OverwritingInputMerger = false;
        sinkBuilder.setIconSize = false;
        sinkBuilder.removeAppearanceStreamGenerator = 0;
        // A default is created only when the builder has none, so a value already set on the
        // builder is kept.
        if (sinkBuilder.ProtoBufTypeBuilder_3 == null) {
            sinkBuilder.ProtoBufTypeBuilder_3 = new DefaultAudioSink.removeAppearanceStreamGenerator();
        }
        DefaultAudioSink buildDefault = new DefaultAudioSink(sinkBuilder, (byte) 0);
        renderers.add(new AudioRenderer(context, cache, mode, false, handler, videoRendererEventListener, buildDefault));
        // Text and metadata renderers take the handler's looper instead of the handler, so their
        // output is delivered on that thread.
        renderers.add(new TextRenderer(audioRendererEventListener,handler.getLooper()));
        renderers.add(new MetadataRenderer(textOutput,handler.getLooper()));
        renderers.add(new AuxiliaryRenderer());
        // The array keeps insertion order, so callers can rely on the positions of video, audio,
        // text, metadata and auxiliary.
        return renderers.toArray(new MediaRenderer[0]);
    }
}

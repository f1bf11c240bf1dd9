/*
 * Models a timed segment built from a non-empty list of cues, effect lists and a source, with
 * subclasses that supply its sequence, label and keyframe. The shared constructor checks and
 * copies the cues, asks the source for the sequence keyframe and derives the duration. UriSegment
 * takes its uri from the first cue and offers either a keyframe or a fixed fallback sequence.
 * Linear is its own Sequence and answers the timing calls by delegating to its Source.Event.
 */
package o;

import android.net.Uri;

import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

public abstract class Segment {
    public final long time;
    public final Timestamp start;
    public final ImmutableList<Cue> cues;
    public final List<Effect> effects;
    public final List<Effect> extras;
    public final List<Effect> overlays;
    public final Keyframe sequence;
    public final long duration;

    /**
     * An empty cue list throws IllegalArgumentException before any field is set, so subclasses can
     * rely on cues.get(0) existing.
     */
    private Segment(long time, Timestamp start, List<Cue> cues, Source source, List<Effect> effects, List<Effect> musics, List<Effect> texts) {
        if (cues.isEmpty()) {
            throw new IllegalArgumentException();
        }
        this.time = time;
        this.start = start;
        this.cues = ImmutableList.copyOf(cues);
        // A null effects list becomes an empty list, while extras and overlays are stored exactly
        // as passed and may be null.
        this.effects = effects == null ? Collections.emptyList() : Collections.unmodifiableList(effects);
        this.extras = musics;
        this.overlays = texts;
        // source.sequenceFor receives this while construction is still in progress, before any
        // subclass field such as uri or event has been assigned.
        this.sequence = source.sequenceFor(this);
        this.duration = Clamp.clamp(source.rate, 1000000L, source.maxTime);
    }

    // Used by the nested subclasses.
    Segment(long time, Timestamp now, List<Cue> cues, Source src, List<Effect> effects, List<Effect> musics, List<Effect> texts, byte defaultConstructorMarker) {
        this(time, now, cues, src, effects, musics, texts);
    }

    public abstract Sequence sequence();

    public abstract String label();

    public abstract Keyframe keyframe();

    public static final class UriSegment extends Segment {
        public final Uri uri;
        private final Keyframe keyframe;
        private final String label;
        public final long initial;
        private final FixedSequence fallback;

        public UriSegment(long time, Timestamp now, List<Cue> cues, Source.Factory src, List<Effect> effects, List<Effect> musics, List<Effect> texts, String label) {
            super(time, now, cues, src, effects, musics, texts, (byte) 0);
            // The first cue is safe to read because the superclass constructor has already
            // rejected an empty list.
            this.uri = Uri.parse(cues.get(0).uri);
            // A keyframe exists only when src.time is positive and is built from src.value and
            // src.time; at 0 or below it stays null.
            this.keyframe = src.time <= 0 ? null : new Keyframe(null, src.value, src.time);
            this.label = null;
            this.initial = -1L;
            // Exactly one of keyframe and fallback is non-null, so sequence() returns null
            // whenever keyframe() does not.
            this.fallback = this.keyframe == null ? new FixedSequence(new Keyframe(null, 0L, -1L)) : null;
        }

        @Override
        public final Keyframe keyframe() {
            return this.keyframe;
        }

        @Override
        public final Sequence sequence() {
            return this.fallback;
        }

        @Override
        public final String label() {
            return this.label;
        }
    }

    public static final class Linear extends Segment implements Sequence {
        final Source.Event event;

        public Linear(long time, Timestamp now, List<Cue> cues, Source.Event src, List<Effect> effects, List<Effect> musics, List<Effect> texts) {
            super(time, now, cues, src, effects, musics, texts, (byte) 0);
            this.event = src;
        }

        @Override
        public final Keyframe keyframeAt(long time) {
            return this.event.keyframeFor(this, time);
        }

        @Override
        public final long scale(long first, long second) {
            return this.event.scaleTime(first, second);
        }

        @Override
        public final long offset(long time) {
            return this.event.toFrames(time);
        }

        @Override
        public final long offset(long first, long second) {
            return this.event.offset(first, second);
        }

        @Override
        public final long getStart() {
            return this.event.initial;
        }

        @Override
        public final long shift(long frames, long offset) {
            return this.event.delta(frames, offset);
        }

        @Override
        public final long shift(long time) {
            return this.event.fromFrames(time);
        }

        @Override
        public final long sum(long first, long second) {
            return this.event.span(first, second);
        }

        @Override
        public final long nextFrame(long frameTime, long frameDuration) {
            // A non-null event uri short-circuits to one above Long.MIN_VALUE, with no frame
            // arithmetic done.
            if (this.event.uri != null) {
                return -9223372036854775807L;
            }
            // These are the same calls behind shift(long, long) and sum, so updatedTime equals
            // shift(frameTime, frameDuration) plus sum(frameTime, frameDuration).
            long frameDelta = this.event.delta(frameTime, frameDuration);
            long frameSpan = this.event.span(frameTime, frameDuration);
            long updatedTime = frameDelta + frameSpan;
            // For example, a delta of 100 and a span of 20 give updatedTime 120, and the result is
            // toFrames(120) + offset(120, frameTime) - event.base.
            return this.event.toFrames(updatedTime) + this.event.offset(updatedTime, frameTime) - this.event.base;
        }

        @Override
        public final boolean isLooping() {
            return this.event.isLooping();
        }

        @Override
        public final Sequence sequence() {
            return this;
        }

        @Override
        public final String label() {
            return null;
        }

        @Override
        public final Keyframe keyframe() {
            return null;
        }
    }
}

/*
 * On call, it builds an event stream for the text from the content source and options. The stream
 * is subscribed on a scheduler taken from an internal component and capped at maxItems unless that
 * is Integer.MAX_VALUE.
 */
package app;

import java.util.concurrent.Callable;

public final class TextStreamCallable implements Callable {
    private ContentSource map;
    private String text;
    private StreamOptions config;

    public TextStreamCallable(ContentSource map, String text, StreamOptions config) {
        this.map = map;
        this.text = text;
        this.config = config;
    }

    @Override
    public final Object call() {
        ContentSource map = this.map;
        String text = this.text;
        StreamOptions config = this.config;
        // Empty or whitespace-only text returns an empty stream before any source or scheduler is
        // created.
        if (text.trim().length() == 0) {
            return EventStream.empty();
        }
        if (text.equals("") && com.pspdfkit.internal.ii.a()) {
            return EventStream.empty();
        }
        // BUFFER queues every emitted event when the subscriber falls behind, rather than dropping
        // any.
        EventStream subscribeOn = EventStream.create(new TextStreamSource(map, config, text), io.reactivex.BackpressureStrategy.BUFFER).subscribeOn(((com.pspdfkit.internal.t) com.pspdfkit.internal.uf.u()).a(5));
        int limit = config.maxItems;
        // Integer.MAX_VALUE means no limit
        if (limit == Integer.MAX_VALUE) {
            return subscribeOn;
        }
        // take completes the stream after limit items. For example, maxItems 10 yields at most 10
        // events.
        return subscribeOn.take((long) limit);
    }
}

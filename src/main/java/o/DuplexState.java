/*
 * Holds public mutable config, rating and sink references, without behaviour.
 */
package o;

public final class DuplexState implements ScrollStateHolder {
    public Config config;
    public Rating rating;
    public Sink sink;
}

/*
 * Package-private contract pairing a privacy step with a reset over a source and context.
 */
package o;

interface SessionReplayPrivacyWhenMappings {
   void applyPrivacy(EventSource<?> source, SessionContext context, SessionCallback<?> callback);

   void reset(EventSource<?> source, SessionContext context);
}

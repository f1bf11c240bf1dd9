/*
 * Subtitle format that reports the single type "sub" and builds a new SubtitleParser on every
 * createParser call, ignoring the context, options and input.
 */
package o;

import java.util.Collection;
import java.util.Collections;

public final class SubtitleTypeProvider extends SubtitleFormat {

   @Override
   public final Object createParser(ParserContext context, ParserOptions options, ParserInput input)  {
      return new SubtitleParser();
   }

   @Override
   public final Collection<String> getTypes() {
      return Collections.singleton("sub");
   };
}

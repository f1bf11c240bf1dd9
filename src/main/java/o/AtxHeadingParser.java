/*
 * Recognizes headings written with leading '#' marks or with underlines, and pairs each
 * HeadingBlock with its text for rendering. The Factory first tries an opening run of one to six
 * '#' followed by a space, tab or line end, dropping a closing '#' run that whitespace sets off.
 * Failing that, a '=' or '-' underline turns the pending paragraph text into a level 1 or level 2
 * heading. Either way the whole line is consumed.
 */
package o;

public final class AtxHeadingParser extends BlockParser {

  private final HeadingBlock heading;
  private final String content;

  public AtxHeadingParser(int level, String content) {

    heading = new HeadingBlock();
    heading.level = level;
    this.content = content;
  }

  @Override
  public final Block getBlock() {
    return heading;
  }

  @Override
  public final BlockContinue tryContinue(ParserState parserState) {
    return null;
  }

  @Override
  public final void renderHeading(Renderer renderer) {
    renderer.renderHeading(content, heading);
  }

  public static final class Factory extends BlockParserFactory {

    @Override
    public final BlockStart tryStart(ParserState state, MatchedBlockParser matchedBlockParser) {
      // Lines indented four or more columns never start a heading.
      if (state.getIndent() >= 4) {
        return null;
      }

      final CharSequence line = state.getLine();
      final int nextNonSpace = state.getIndex();

      // Find the end of the leading run of '#'.
      int hashesEnd = line.length();
      for (int i = nextNonSpace; i < hashesEnd; i++) {
        if (line.charAt(i) != '#') {
          hashesEnd = i;
          break;
        }
      }

      // Zero hashes, or more than six, skip to the underline check; for example "####### x" gives
      // a count of 7.
      final int count = hashesEnd - nextNonSpace;
      AtxHeadingParser atxHeading = null;

      if (count != 0 && count <= 6) {
        final int afterHashes = nextNonSpace + count;
        if (afterHashes >= line.length()) {
          atxHeading = new AtxHeadingParser(count, "");
        } else {
          final char character = line.charAt(afterHashes);
          if (character == ' ' || character == '\t') {
            // start is the space or tab itself, so the stored text keeps it: "## foo ##" yields "
            // foo".
            int start = afterHashes;
            // Attempt to find the end and skip spaces and hashes there
            int end = Characters.skipBackwards(line, line.length() - 1, start);
            int skippedHashes = end;
            while (true) {
              if (skippedHashes < start) {
                skippedHashes = start - 1;
                break;
              }
              if (line.charAt(skippedHashes) != '#') {
                break;
              }
              skippedHashes--;
            }

            // The closing hashes only count when whitespace comes before them.
            int contentEnd = Characters.skipBackwards(line, skippedHashes, start);
            // A differing contentEnd means whitespace set off the closing run, so that run is
            // dropped; in "## foo#" the hashes stay, and the text runs to end, giving " foo#".
            if (contentEnd != skippedHashes) {
              atxHeading = new AtxHeadingParser(count, line.subSequence(start, contentEnd + 1).toString());
            } else {
              atxHeading = new AtxHeadingParser(count, line.subSequence(start, end + 1).toString());
            }
          }
        }
      }

      if (atxHeading != null) {
        return new BlockStartImpl(new BlockParserContract[]{atxHeading}).atIndex(line.length());
      } else {
        // An underline of '=' or '-' turns the paragraph before it into a heading.
        char c = line.charAt(nextNonSpace);
        int level = 0;

        // The run is checked from one past the first marker, so the marker itself needs no repeat
        // to pass the run scan.
        if (c == '-') {
          if (AtxHeadingParser.isRepeatedChar(line, nextNonSpace + 1, '-')) {
            level = 2;
          }
        } else if (c == '=') {
          if (AtxHeadingParser.isRepeatedChar(line, nextNonSpace + 1, '=')) {
            level = 1;
          }
        }
        if (level > 0) {
          final CharSequence paragraphContent = matchedBlockParser.getParagraphContent();
          if (paragraphContent != null) {
            final String heading = paragraphContent.toString();
            // replaceActiveBlockParser lets the heading take the place of the parser holding the
            // paragraph text.
            return new BlockStartImpl(new BlockParserContract[]{new AtxHeadingParser(level, heading)})
                .atIndex(line.length())
                .replaceActiveBlockParser();
          }
        }
      }
      return null;
    }
  }

  /**
   * Skips the run of ch from startIndex, then reports whether Characters.skip from the run's end
   * reaches the end of text.
   */
  static boolean isRepeatedChar(CharSequence text, int startIndex, char ch) {
    int index = startIndex;
    int length = text.length();
    while (index < length) {
      char currentChar = text.charAt(index);
      if (currentChar != ch) {
        length = index;
        break;
      }
      index++;
    }
    return Characters.skip(text, length, text.length()) >= text.length();
  }
}

/*
 * Decodes subtitle packets into cue-list subtitles through one long-lived SubtitleParser. The
 * parser is built from two ints read from the first initialization byte array, and it keeps
 * regions, CLUTs, objects and page state between calls. A true reset flag on decode clears that
 * state before parsing.
 */
package o;

import java.util.List;

public final class DvbDecoder extends NamedSubtitleDecoder {
    private final SubtitleParser header;

    public DvbDecoder(List<byte[]> list) {
        super("DvbDecoder");
        // The list must be non-empty, and the two nextInt calls run left to right, so the first
        // int read becomes the parser's first argument.
        ByteArrayReader reader = new ByteArrayReader(list.get(0));
        this.header = new SubtitleParser(reader.nextInt(), reader.nextInt());
    }

    @Override // o.NamedSubtitleDecoder
    public final Subtitle decode(byte[] bArr, int i, boolean z) {
        if (z) {
            // Drop all previously parsed state before decoding.
            SubtitleParser.State state = this.header.state;
            state.regions.clear();
            state.cluts.clear();
            state.objects.clear();
            state.ancillaryCluts.clear();
            state.ancillaryObjects.clear();
            state.displayDefinition = null;
            state.pageComposition = null;
        }
        // The byte array and int go straight to the parser, and whatever cue list it returns is
        // wrapped as the Subtitle result.
        return new CueListSubtitle(this.header.parse(bArr, i));
    }
}

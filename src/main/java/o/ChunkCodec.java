package o;

public final class ChunkCodec extends TripletCodec {
    @Override
    public final int getEncodingMode() {
        return 3;
    }

    @Override
    public final void encode(EncoderState state) {
        StringBuilder sb = new StringBuilder();
        while (state.position < state.message.length() - state.skipAtEnd) {
            char charAt = state.message.charAt(state.position);
            state.position++;
            encodeChar(charAt, sb);
            if (sb.length() % 3 == 0) {
                writeNextTriplet(state, sb);
                int mode = EncodingUtils.lookAhead(state.message, state.position, 3);
                if (mode != 3) {
                    state.newMode = mode;
                    break;
                }
            }
        }
        handleEnd(state, sb);
    }

    @Override
    final void handleEnd(EncoderState state, StringBuilder sb) {
        state.updateSymbol(state.output.length());
        int capacity = state.symbol.capacity;
        int length = state.output.length();
        int remaining = sb.length();
        // Leftover values that do not fill a triplet are re-read in the next mode
        if (remaining == 2) {
            state.output.append('\u00fe');
            state.position -= 2;
        } else {
            if (remaining != 1) {
                return;
            }
            state.position--;
            if (capacity - length > 1) {
                state.output.append('\u00fe');
            }
        }
        state.newMode = 0;
    }

    // Maps a character to its value in this mode's triplet alphabet
    @Override
    final int encodeChar(char c, StringBuilder sb) {
        if (c == '\r') {
            sb.append('\0');
        } else if (c == ' ') {
            sb.append('\u0003');
        } else if (c == '*') {
            sb.append('\u0001');
        } else if (c == '>') {
            sb.append('\u0002');
        } else if (c >= '0' && c <= '9') {
            sb.append((char) (c - 44));
        } else if (c < 'A' || c > 'Z') {
            EncodingUtils.reportIllegalCharacter(c);
        } else {
            sb.append((char) (c - 51));
        }
        return 1;
    }
}

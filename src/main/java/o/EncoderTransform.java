/*
 * Encodes one step of the input held in EncoderState, appending codewords to its output. A run of
 * at least two digits becomes one packed codeword. Otherwise CharMode picks a mode: mode 0 encodes
 * the current character, and any other mode emits a latch codeword and switches encoderState.mode.
 * Callers must ensure pos is below the input length, because the fallback path reads charAt(pos)
 * unguarded.
 */
package o;

public final class EncoderTransform
implements Transformer {
    @Override
    public final void transform(EncoderState encoderState) {
        CharSequence charSequence = encoderState.input;
        int index = encoderState.pos;
        int length = charSequence.length();
        if (index < length) {
            char current = charSequence.charAt(index);
            int digitCount = 0;
            // The index < length test ends the loop at the input end even when current still holds
            // the last digit, which is never overwritten there. For example, "12" counts 2.
            while (current >= '0' && current <= '9' && index < length) {
                ++digitCount;
                if (++index < length) {
                    current = charSequence.charAt(index);
                }
            }
            // two consecutive digits are packed into a single codeword
            if (digitCount >= 2) {
                char first = encoderState.input.charAt(encoderState.pos);
                char second = encoderState.input.charAt(encoderState.pos + 1);
                // The pair arithmetic only holds for '0' to '9', so any other pair is rejected
                // rather than encoded.
                if (first < '0' || first > '9' || second < '0' || second > '9') {
                    StringBuilder message = new StringBuilder("not digits: ");
                    message.append(first);
                    message.append(second);
                    throw new IllegalArgumentException(message.toString());
                }
                // A value from 130 to 229 encodes the two-digit number plus 130. For example, "47"
                // yields 130 + 47 = 177, and pos moves past both digits.
                encoderState.output.append((char)((first - 48) * 10 + (second - 48) + 130));
                encoderState.pos += 2;
                return;
            }
        }
        int ch = encoderState.input.charAt(encoderState.pos);
        int mode = CharMode.detect(encoderState.input, encoderState.pos, 0);
        switch (mode) {
            case 0: {
                // extended characters are written with an upper shift
                if (ch >= 128 && ch <= 255) {
                    encoderState.output.append('\u00eb');
                    encoderState.output.append((char)(ch - 127));
                } else {
                    encoderState.output.append((char)(ch + 1));
                }
                ++encoderState.pos;
                return;
            }
            // In latch cases pos is not advanced, so the same character is encoded again under the
            // new mode on the next call.
            case 1: {
                encoderState.output.append('\u00e6');
                encoderState.mode = 1;
                return;
            }
            case 2: {
                encoderState.output.append('\u00ef');
                encoderState.mode = 2;
                return;
            }
            case 3: {
                encoderState.output.append('\u00ee');
                encoderState.mode = 3;
                return;
            }
            case 4: {
                encoderState.output.append('\u00f0');
                encoderState.mode = 4;
                return;
            }
            case 5: {
                encoderState.output.append('\u00e7');
                encoderState.mode = 5;
                return;
            }
            default: {
                throw new IllegalStateException("Illegal mode: ".concat(String.valueOf(mode)));
            }
        }
    }
}

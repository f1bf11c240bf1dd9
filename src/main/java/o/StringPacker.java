package o;

/**
 * Encoding algorithm.
 */
public class StringPacker implements Encoder {
    @Override public void encode(EncodeState ctx) {
        final java.lang.StringBuilder tripletQueue = new java.lang.StringBuilder();
        char c;
        int capacity;
        int chars;
        int used;
        // loop until trailing skip when outside this loop we either have a
        // full packet prepared or we have reached the input's last character
        // and we produce the partially processed data (including trailing
        // triplet queue)
        while (ctx.position < ctx.input.length() - ctx.trailingSkip) {
            // ordinary queue state
            c = ctx.input.charAt(ctx.position);
            ctx.position++;
            chars = encodeChar(c, tripletQueue);
            capacity = tripletQueue.length() / 3 * 2;
            used = capacity + ctx.output.length();
            // Update all the necessary elements
            ctx.setLimit(used);
            capacity = ctx.lookahead.capacity - used;

            // are we at the end?
            if (ctx.position >= ctx.input.length() - ctx.trailingSkip) {
                // trailing backup of packet state
                java.lang.StringBuilder backup = new java.lang.StringBuilder();

                // check if we are 2 off
                if (tripletQueue.length() % 3 == 2
                        && (capacity < 2 || capacity > 2)) {
                    // backup
                    c = ctx.input.charAt(ctx.position - 1);
                    tripletQueue.delete(tripletQueue.length() - chars,
                            tripletQueue.length());
                    ctx.position--;
                    chars = encodeChar(c, backup);
                    ctx.lookahead = null;
                }
                // check if next packet needs a new packet offset
                while (tripletQueue.length() % 3 == 1
                        && (chars <= 3 && capacity !=  1 || chars > 3)) {
                    // backup
                    c = ctx.input.charAt(ctx.position - 1);
                    tripletQueue.delete(tripletQueue.length() - chars,
                            tripletQueue.length());
                    ctx.position--;
                    chars = encodeChar(c, backup);
                    ctx.lookahead = null;
                }
                break;
            }

            // break the loop if we are
            //  - between packets and if this is a safe place break (see below)
            if (tripletQueue.length() % 3 != 0) {
                continue;
            }
            int end;
            // check if we can safely break (optional)
            end = CharsetDetector.findSafeEnd(ctx.input, ctx.position, sentinel());

            if (end != sentinel()) {
                // remember where it is safe to stop
                ctx.resultCode = end;
                break;
            }
        }

        // packetize
        flush(ctx, tripletQueue);
    }

    static void flushTriple(EncodeState context, java.lang.StringBuilder tripletQueue) {
        int packetValue = tripletQueue.charAt(0) * 1600
                + tripletQueue.charAt(1) * 40 + tripletQueue.charAt(2) + 1;


        char [] codes = new char[2];
        codes[0] = (char) (packetValue / 256);
        codes[1] = (char) (packetValue % 256);
        String packet = new String(codes);

        // put the characters to a packet
        context.output.append(packet);

        tripletQueue.delete(0, 3);
    }

    void flush(EncodeState context, java.lang.StringBuilder tripletQueue) {
        // bytes taken by the full triplets
        int capacity = tripletQueue.length() / 3 * 2;
        int remainder = tripletQueue.length() % 3;

        // Update all the necessary elements
        int used = capacity + context.output.length();
        context.setLimit(used);
        capacity = context.lookahead.capacity - used;

        // check if we are 2 off
        if (remainder == 2) {
            // pack the 2-triple
            tripletQueue.append('\u0000');

            while (tripletQueue.length() >= 3) {
                flushTriple(context, tripletQueue);
            }

            // add an trail stopper if we are not at the input's end
            if (context.position < context.input.length() - context.trailingSkip) {
                context.output.append('\u00fe');
            }
        }
        // check if next packet needs a new packet offset
        else if (capacity == 1 && remainder == 1) {
            while (tripletQueue.length() >= 3) {
                flushTriple(context, tripletQueue);
            }
            // add an trail stopper if we are not at the input's end
            if (context.position < context.input.length() - context.trailingSkip) {
                context.output.append('\u00fe');
            }
            context.position--;
        }
        // did we discard a datum?
        else if (remainder != 0) {
            throw new IllegalStateException("Unexpected case. Please report!");
        } else {
            while (tripletQueue.length() >= 3) {
                flushTriple(context, tripletQueue);
            }
            // add an trail stopper if there is room left or we are not at the input's end
            if (capacity > 0 || context.position < context.input.length() - context.trailingSkip) {
                context.output.append('\u00fe');
            }
        }
        // clear the result code
        context.resultCode = 0;
    }

    int encodeChar(char c, java.lang.StringBuilder tripletQueue) {
        int chars = 1;
        // identify the character

        if (c == ' ') {
            // space: single code
            tripletQueue.append('\u0003');

        } else if (c >= '0' && c <= '9') {
            // digits: single code
            tripletQueue.append((char) (c - (int) '0' + 4));

        } else if (c >= 'A' && c <= 'Z') {
            // upper-case letters: single code
            tripletQueue.append((char) (c - (int) 'A' + 14));

        } else if (c >= '\u0000' && c <= '\u001f') {
            // control characters: marker 0 followed by the character
            tripletQueue.append('\u0000');
            tripletQueue.append(c);
            chars++;

        } else if (c >= '!' && c <= '/') {
            // punctuation: marker 1 followed by the offset
            tripletQueue.append('\u0001');
            tripletQueue.append((char) (c - (int) '!'));
            chars++;

        } else if (c >= ':' && c <= '@') {
            // punctuation: marker 1 followed by the offset
            tripletQueue.append('\u0001');
            tripletQueue.append((char) (c - (int) ':' + 15));
            chars++;

        } else if (c >= '[' && c <= '_') {
            // punctuation: marker 1 followed by the offset
            tripletQueue.append('\u0001');
            tripletQueue.append((char) (c - (int) '[' + 22));
            chars++;

        } else if (c >= '`' && c <= '\u007f') {
            // lower-case range: marker 2 followed by the offset
            tripletQueue.append('\u0002');
            tripletQueue.append((char) (c - (int) '`'));
            chars++;

        } else if (c < '\u0080') {
            throw new IllegalArgumentException("Illegal character: " + c);
        } else {
            // extended characters: upper shift, then the character less 128
            tripletQueue.append("\u0001\u001e");
            chars++;
            chars += encodeChar((char) (c - '\u0080'), tripletQueue);
        }
        return chars;
    }

    public int sentinel() {
        return 1;
    }
}

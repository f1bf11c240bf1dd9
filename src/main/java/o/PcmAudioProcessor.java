/*
 * Converts PCM input in several byte layouts into two-byte little-endian samples. onConfigure
 * accepts six encoding values and reports an output format with encoding 2; queueInput sizes an
 * output buffer from the input byte count, then rewrites each sample according to the input
 * encoding.
 */
package o;

import androidx.media3.common.audio.AudioProcessor;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class PcmAudioProcessor extends KVisibility {
    @Override // o.KVisibility
    public final AudioProcessor.native_onBookmarkMouseUpEvent onConfigure(AudioProcessor.native_onBookmarkMouseUpEvent inputAudioFormat) throws AudioProcessor.UnhandledAudioFormatException {
        int encoding = inputAudioFormat.BuiltInFictitiousFunctionClassFactory;
        // Any encoding other than these six values is rejected here with
        // UnhandledAudioFormatException.
        if (encoding != 3 && encoding != 2 && encoding != 268435456 && encoding != 536870912 && encoding != 805306368 && encoding != 4) {
            throw new AudioProcessor.UnhandledAudioFormatException(inputAudioFormat);
        }
        if (encoding == 2) {
            return AudioProcessor.native_onBookmarkMouseUpEvent.effectTypeIsVoIP;
        }
        // Keeps the other two values of the input format and sets encoding 2 for the output.
        return new AudioProcessor.native_onBookmarkMouseUpEvent(inputAudioFormat.ProtoBufTypeBuilder, inputAudioFormat.native_onBookmarkMouseUpEvent, 2);
    }

    // Converts each supported input encoding into two-byte samples.
    @Override // o.KVisibility
    public final void queueInput(ByteBuffer byteBuffer) {
        int outputSize;
        int position = byteBuffer.position();
        int limit = byteBuffer.limit();
        // size is the number of readable input bytes; the branch below turns it into the output
        // byte count at two bytes per sample.
        int size = limit - position;
        int encoding = this.inputFormat.BuiltInFictitiousFunctionClassFactory;
        if (encoding == 3) {
            // One byte per input sample doubles the size: 100 bytes in, 200 out.
            outputSize = size * 2;
        } else if (encoding != 4) {
            if (encoding != 268435456) {
                if (encoding == 536870912) {
                    // Three bytes per sample: 12 bytes in hold 4 samples, so 8 bytes out.
                    outputSize = (size / 3) * 2;
                } else if (encoding != 805306368) {
                    throw new IllegalStateException();
                } else {
                    // Four bytes per sample halve the size: 8 bytes in, 4 out.
                    outputSize = size / 2;
                }
            } else {
                outputSize = size;
            }
        } else {
            outputSize = size / 2;
        }
        // The buffer comes from the base class, sized from outputSize, and the loops below fill
        // it.
        ByteBuffer output = replaceOutputBuffer(outputSize);
        int inputEncoding = this.inputFormat.BuiltInFictitiousFunctionClassFactory;
        if (inputEncoding != 3) {
            if (inputEncoding == 4) {
                while (position < limit) {
                    float f = byteBuffer.getFloat(position);
                    // Clamped to [-1, 1], then scaled by 32767 with the cast truncating toward
                    // zero: 0.5 gives 16383 and 2.0 gives 32767.
                    short sample = (short) (int) (ResourceEventDdSession.constrainValue(f, -1.0f, 1.0f) * 32767.0f);
                    // Low byte first, so each sample is written little-endian.
                    output.put((byte) sample);
                    output.put((byte) (sample >> 8));
                    position += 4;
                }
            } else if (inputEncoding == 268435456) {
                while (position < limit) {
                    // Swaps the two bytes of each sample: 0x12 0x34 becomes 0x34 0x12.
                    output.put(byteBuffer.get(position + 1));
                    output.put(byteBuffer.get(position));
                    position += 2;
                }
            } else if (inputEncoding == 536870912) {
                while (position < limit) {
                    // Keeps the second and third bytes of each three-byte sample and drops the
                    // first: 0x01 0x02 0x03 becomes 0x02 0x03.
                    output.put(byteBuffer.get(position + 1));
                    output.put(byteBuffer.get(position + 2));
                    position += 3;
                }
            } else if (inputEncoding != 805306368) {
                throw new IllegalStateException();
            } else {
                while (position < limit) {
                    // Keeps the last two bytes of each four-byte sample, in order.
                    output.put(byteBuffer.get(position + 2));
                    output.put(byteBuffer.get(position + 3));
                    position += 4;
                }
            }
        } else {
            while (position < limit) {
                output.put((byte) 0);
                // Writes a zero low byte and puts the unsigned byte, shifted down by 128, in the
                // high byte: 0xFF becomes 0x7F and 0x00 becomes 0x80.
                output.put((byte) (((byteBuffer.get(position) & 255) - 128) & 255));
                position++;
            }
        }
        ((Buffer) byteBuffer).position(byteBuffer.limit());
        ((Buffer) output).flip();
    }
}

/*
 * Reads back-to-back ID3 tags at the start of the input using peeks only. It decodes the first tag
 * into Metadata, skips any later ones, and returns null if no tag is found.
 */
package o;

import androidx.media3.common.Metadata;

import java.io.EOFException;
import java.io.IOException;

public final class BasePendingResultCallbackHandler {
	private final BasicPolymorphicTypeValidatorTypeMatcher buffer = new BasicPolymorphicTypeValidatorTypeMatcher(10);

	public final Metadata readMetadata(PeekableInput input, Id3TagDecoder.BuiltInFictitiousFunctionClassFactory decoders) throws IOException {
		int totalBytesRead = 0, bytesRead;
		Metadata metadata = null;
		while (true) {
			try {
				input.peekFully(buffer.data, 0, 10);
			} catch (EOFException e) {
				break;
			}
			buffer.setPosition(0);
			// 0x494433 is "ID3"
			if (buffer.readUnsignedInt24() != 4801587) {
				break;
			}
			// skip the header bytes before the tag size
			buffer.setPosition(buffer.position + 3);
			int length = buffer.readSynchSafeInt();
			// The synchsafe size leaves out the 10-byte header, so a size of 100 means the whole
			// tag spans 110 bytes.
			bytesRead = length + 10;
			if (metadata == null) {
				byte[] id3Data = new byte[bytesRead];
				System.arraycopy(buffer.data, 0, id3Data, 0, 10);
				input.peekFully(id3Data, 10, length);
				metadata = new Id3TagDecoder(decoders).decode(id3Data, bytesRead);
			} else {
				input.advancePeekPosition(length);
			}
			totalBytesRead += bytesRead;
		}
		// The last pass may have peeked 10 bytes that were not a tag header, so the position is
		// reset and moved past only the summed tag bytes.
		input.resetPeekPosition();
		input.advancePeekPosition(totalBytesRead);
		return metadata;
	}
}

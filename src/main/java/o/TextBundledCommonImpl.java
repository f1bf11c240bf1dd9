/*
 * Binds a zbue subclass, also typed as zbvy, to TextBundledMessage.DEFAULT_INSTANCE; outside code
 * reaches it through the byte constructor because the no-argument constructor is private.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class TextBundledCommonImpl extends zbue implements zbvy {
	/**
	 * Constructor
	 */
	private TextBundledCommonImpl() {
		super(TextBundledMessage.DEFAULT_INSTANCE);
	}

	/**
	 * Constructor
	 * @param b unused
	 */
	TextBundledCommonImpl(byte b) {
		this();
	}
}

/*
 * Creates channels only for payload encodings in the set given at construction. Each channel
 * shares the factory's context and sender, and gets its own name, encoding and transformer.
 */
package common;

import java.util.Set;

final class EncodingChannelFactory implements ChannelFactory {
    private final Set<PayloadEncoding> supportedEncodings;
    private final ChannelContext context;
    private final ChannelSender sender;

    EncodingChannelFactory(Set<PayloadEncoding> set, ChannelContext context, ChannelSender sender) {
        this.supportedEncodings = set;
        this.context = context;
        this.sender = sender;
    }

    @Override
    public final <T> Channel<T> getChannel(String name, Class<T> payloadType, PayloadEncoding encoding, PayloadTransformer<T, byte[]> transformer) {
        // An unsupported encoding fails with IllegalArgumentException before any channel is built,
        // and the message lists the supported set.
        if (!this.supportedEncodings.contains(encoding)) {
            throw new IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.", encoding, this.supportedEncodings));
        }
        return new EncodedChannel<>(this.context, name, encoding, transformer, this.sender);
    }
}

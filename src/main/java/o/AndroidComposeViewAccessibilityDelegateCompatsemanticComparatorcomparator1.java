/*
 * Runnable that holds an AdsMediaSource and one of its nested findIgnoreUnknownProperties values
 * in public final fields, set once by the constructor; its run body is empty.
 */
package o;

import androidx.media3.exoplayer.source.ads.AdsMediaSource;

public final class AndroidComposeViewAccessibilityDelegateCompatsemanticComparatorcomparator1 implements java.lang.Runnable {
    public final AdsMediaSource findIgnoreUnknownProperties;
    public final AdsMediaSource.findIgnoreUnknownProperties ProtoBufTypeBuilder;

    public AndroidComposeViewAccessibilityDelegateCompatsemanticComparatorcomparator1(AdsMediaSource adsMediaSource, AdsMediaSource.findIgnoreUnknownProperties properties) {
        this.findIgnoreUnknownProperties = adsMediaSource;
        this.ProtoBufTypeBuilder = properties;
    }

    @Override
    public final void run() {
    }
}

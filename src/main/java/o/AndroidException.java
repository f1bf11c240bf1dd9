/*
 * Ignores the selection and wraps the serializer's OverwritingInputMerger value in a new
 * SpotManMenuComposeFragmentSpotManList11.
 */
package o;

public final class AndroidException implements checkBoundsIndexeskotlin_stdlib {
    @Override // o.checkBoundsIndexeskotlin_stdlib
    public final Object effectTypeIsVoIP(findPrimaryPropertySerializer serializer, setSingleSelection selection) {
        return new SpotManMenuComposeFragmentSpotManList11(serializer.OverwritingInputMerger);
    }
}

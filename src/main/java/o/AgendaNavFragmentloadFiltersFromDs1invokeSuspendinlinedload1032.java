/*
 * Returns the native_onBookmarkMouseUpEvent() result when the adapter is a Mutex. For any other
 * type, or for null (since instanceof is false), it returns null.
 */
package o;

public final class AgendaNavFragmentloadFiltersFromDs1invokeSuspendinlinedload1032 {
    public static lambdainflateActionBar2com_prirero_android_fragments_FilterFragment BuiltInFictitiousFunctionClassFactory(AbstractScopeAdapter abstractScopeAdapter) {
        if (abstractScopeAdapter instanceof Mutex) {
            return ((Mutex) abstractScopeAdapter).native_onBookmarkMouseUpEvent();
        }
        return null;
    }
}

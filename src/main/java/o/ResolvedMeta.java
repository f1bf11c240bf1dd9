/*
 * Bundles a factory with two values and an argument array, and serves them through the setGeometry
 * and toString contracts. effectTypeIsVoIP returns the second value, and toString shows the
 * factory's text. The nested Entry is one such factory; it renders as a name followed by its item
 * in parentheses.
 */
package o;

final class ResolvedMeta implements setGeometry {
    private getHeaderTop.BuiltInFictitiousFunctionClassFactory factory;
    private Object first;
    private Object second;
    private Object[] args;

    public ResolvedMeta(getHeaderTop.BuiltInFictitiousFunctionClassFactory builtInFictitiousFunctionClassFactory, Object obj, Object obj2, Object[] objArr) {
        this.factory = builtInFictitiousFunctionClassFactory;
        this.first = obj;
        this.second = obj2;
        this.args = objArr;
    }

    @Override // o.setGeometry
    public final Object effectTypeIsVoIP() {
        return this.second;
    }

    @Override
    public final String toString() {
        // The text shown is entirely the factory's; first, second and args do not appear in it.
        return this.factory.toString();
    }

    /**
     * Renders as name(item). index and components are kept with the entry but toString does not
     * read them.
     */
    public static final class Entry implements getHeaderTop.BuiltInFictitiousFunctionClassFactory {
        private discoverComponents components;
        private String name;
        private SessionDetailsFragmentSessionDetailsContent1611invokeinlineditemsdefault4 item;
        private int index;

        public Entry(int i, String str, SessionDetailsFragmentSessionDetailsContent1611invokeinlineditemsdefault4 sessionDetailsFragmentSessionDetailsContent1611invokeinlineditemsdefault4, discoverComponents discovercomponents) {
            this.name = str;
            this.item = sessionDetailsFragmentSessionDetailsContent1611invokeinlineditemsdefault4;
            this.components = discovercomponents;
            this.index = i;
        }

        @Override
        public final String toString() {
            StringBuffer stringBuffer = new StringBuffer();
            setTimeBarMinUpdateInterval interval = setTimeBarMinUpdateInterval.ProtoBufTypeBuilder;
            // The name goes through
            // setTimeBarMinUpdateInterval.BuiltInFictitiousFunctionClassFactory before the opening
            // parenthesis is added.
            StringBuffer append = stringBuffer.append(setTimeBarMinUpdateInterval.BuiltInFictitiousFunctionClassFactory(this.name)).append("(");
            // The item must really be a NativeItemZPosition; any other type makes toString throw
            // ClassCastException.
            NativeItemZPosition nativeItemZPosition = (NativeItemZPosition) this.item;
            return append.append(nativeItemZPosition.findIgnoreUnknownProperties(interval)).append(")").toString();
        }
    }
}

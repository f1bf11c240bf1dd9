/*
 * Splitter factory holding the separator matcher; every split call returns a new
 * SplitIteratorImpl, so separate iterations share no cursor state.
 */
package o;

import java.util.Iterator;

public final class SplitterFactory implements AbstractClassDescriptor11.BuiltInFictitiousFunctionClassFactory {
    final toPattern strategy;

    public SplitterFactory(toPattern toPattern) {
        this.strategy = toPattern;
    }

    @Override
    public final Iterator split(AbstractClassDescriptor11 splitter, CharSequence toSplit) {
        return new SplitIteratorImpl(this, splitter, toSplit);
    }
}

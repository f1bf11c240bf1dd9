/*
 * Concrete splitting iterator that finds separators through the factory's matcher and treats each
 * separator as exactly one character long.
 */
package o;

final class SplitIteratorImpl extends AbstractClassDescriptor11.SplittingIterator {
    private SplitterFactory outer;

    SplitIteratorImpl(SplitterFactory outer, AbstractClassDescriptor11 splitter, CharSequence
            toSplit) {
        super(splitter, toSplit);
        this.outer = outer;
    }

    @Override
    final int separatorStart(int start) {
        return this.outer.strategy.BuiltInFictitiousFunctionClassFactory(this.toSplit, start);
    }

    @Override
    final int separatorEnd(int separatorPosition) {
        // A separator found at index 3 resumes scanning at index 4, so each match consumes a
        // single character.
        return separatorPosition + 1;
    }
}

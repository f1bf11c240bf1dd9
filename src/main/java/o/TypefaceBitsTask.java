/*
 * Runs each item from the typeface's store through its processor, always with argument 1.
 */
package o;

import patch.PatchTask;

public final class TypefaceBitsTask implements PatchTask {
    private TypefaceState typeface;

    public TypefaceBitsTask(TypefaceState typeface) {

        this.typeface = typeface;
    }

    @Override
    public final Object execute() {
        TypefaceState typeface = this.typeface;
        for (BitsItem item : typeface.store.getAll()) {
            typeface.processor.process(item, 1);
        }
        // The task yields no value, so execute always returns null.
        return null;
    }
}

/*
 * Provider factory that returns a new DefaultSelectBlockModel on each create(). InstanceHolder
 * keeps one shared factory, which is created when that nested class is first initialized.
 */
package o;

import app.Provider;

public final class SelectBlockFactory implements Provider.Factory<SelectBlockModel> {
    @Override
    public final SelectBlockModel create() {
        return new DefaultSelectBlockModel();
    }

    public static final class InstanceHolder {
        public static final SelectBlockFactory INSTANCE = new SelectBlockFactory();
    }
}

/*
 * The Builder collects generated, message and nested extensions plus a set of allowed types.
 * addExtensions lets each Extension item register itself into the builder. The registry keeps the
 * extensions left after filtering by the allowed types and assigns the builder's message and
 * nested lists directly. It installs a resolver that wraps every key in a ResolvedExtensionImpl,
 * then resolves one request over the nested list with an empty map.
 */
package o;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class ExtensionRegistry {
    public final List<GeneratedExtension> extensions;
    public final List<MessageExtension> messageExtensions;
    public final List<NestedExtension> nestedExtensions;
    public final ExtensionResolver resolver;

    /**
     * The byte parameter is ignored; this overload only forwards to the private constructor.
     */
    public ExtensionRegistry(Builder builder, byte b) {
        this(builder);
    }

    private ExtensionRegistry(Builder builder) {
        this.extensions = ExtensionFilter.filterByType(builder.extensions, builder.allowedTypes);
        ExtensionResolver extensionResolver = builder.resolver;
        this.resolver = new ExtensionResolver() {
            @Override
            public final ResolvedExtension resolve(ExtensionKey extensionKey) {
                return new ResolvedExtensionImpl(extensionKey);
            }
        };
        this.messageExtensions = builder.messageExtensions;
        List list = builder.nestedExtensions;
        this.nestedExtensions = list;
        // This call must come after the resolver is assigned above, or it would call through a
        // null field. Its result is discarded.
        this.resolver.resolve(new ExtensionRequest(list, Collections.emptyMap()));
    }

    public static final class Builder {
        public final List<GeneratedExtension> extensions = new ArrayList();
        public final List<NestedExtension> nestedExtensions = new ArrayList();
        final List<MessageExtension> messageExtensions = new ArrayList();
        ExtensionResolver resolver = null;
        /**
         * Starts as ExtensionFilter.defaultTypes(); the registry filters the extensions list
         * against this set.
         */
        Set<Class<? extends LiteType>> allowedTypes = ExtensionFilter.defaultTypes();

        /**
         * Items that are not Extension instances are skipped without error. A null iterable throws
         * NullPointerException. The builder is returned for chaining.
         */
        public final Builder addExtensions(Iterable<? extends ExtensionBase> iterable) {
            if (iterable != null) {
                for (ExtensionBase extensionBase : iterable) {
                    if (extensionBase instanceof Extension) {
                        ((Extension) extensionBase).register(this);
                    }
                }
                return this;
            }
            throw new NullPointerException("extensions must not be null");
        }
    }

    public static interface Extension extends ExtensionBase {
        void register(Builder builder);
    }
}

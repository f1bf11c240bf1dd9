/*
 * Assembles a markdown renderer from plugins: added plugins are resolved into an order, each
 * configures the shared parser, theme, configuration, visitor and spans builders in that order,
 * and the built pieces are combined into a renderer. Configuration slots the plugins leave unset
 * get no-op or default implementations first.
 */
package o;

import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

public final class PluginsBuilder implements MarkdownRenderer.Builder {
    private MarkdownRenderer.TextSetter factory;
    private final Context context;
    /**
     * Kept in insertion order; build rejects an empty list.
     */
    public final java.util.List<Plugin> plugins = new ArrayList(3);
    private TextView.BufferType bufferType = TextView.BufferType.SPANNABLE;
    private boolean useFallback = true;

    public PluginsBuilder(Context context) {
        this.context = context;
    }

    @Override
    public final MarkdownRenderer.Builder usePlugin(Plugin plugin) {
        this.plugins.add(plugin);
        return this;
    }

    @Override
    public final MarkdownRenderer build() {
        if (this.plugins.isEmpty()) {
            throw new IllegalStateException("No plugins were added to this builder. Use #usePlugin method to add them");
        }
        // Resolve the added plugins into their final order
        PluginRegistry task = new PluginRegistry(this.plugins);
        // Every pending plugin goes through resolve, and the registry's resolved list supplies the
        // order used below.
        for (Plugin plugin : task.pending) {
            task.resolve(plugin);
        }
        java.util.List<Plugin> list = task.resolved;
        Parser.Builder visitIndex = new Parser.Builder();
        Theme.Builder imageProvider = Theme.builderWithDefaults(this.context);
        Configuration.Builder productCenter = new Configuration.Builder();
        Visitor.Builder pluginMarkdownVisitor = new Visitor.Builder();
        SpansFactory.Builder calls = new SpansFactoryImpl.BuilderImpl();
        // All plugins share the same builders, so a later plugin sees and can override what an
        // earlier one set.
        for (Plugin plugin : list) {
            plugin.configureParser(visitIndex);
            plugin.configureTheme(imageProvider);
            plugin.configureConfiguration(productCenter);
            plugin.configureVisitor(pluginMarkdownVisitor);
            plugin.configureSpans(calls);
        }
        Theme imageProvider2 = imageProvider.build();
        SpansFactory olderCalls = calls.build();
        // These two fields are overwritten with the built values here, so setting them in
        // configureConfiguration has no effect.
        productCenter.theme = imageProvider2;
        productCenter.spansFactory = olderCalls;
        // Fill in defaults for whatever the plugins left unset
        if (productCenter.drawableLoader == null) {
            productCenter.drawableLoader = new NoOpDrawableLoader();
        }
        if (productCenter.syntaxHighlight == null) {
            productCenter.syntaxHighlight = new NoOpSyntaxHighlight();
        }
        if (productCenter.linkResolver == null) {
            productCenter.linkResolver = new DefaultLinkResolver();
        }
        if (productCenter.destinationProcessor == null) {
            productCenter.destinationProcessor = new DestinationProcessor.NoOp((byte) 0);
        }
        if (productCenter.imageSizeResolver == null) {
            productCenter.imageSizeResolver = new DefaultImageSizeResolver();
        }
        Configuration configuration = new Configuration(productCenter, (byte) 0);
        VisitorFactory icon = new VisitorFactory(pluginMarkdownVisitor, configuration);
        TextView.BufferType defDef = this.bufferType;
        Parser visitIndex2 = new Parser(visitIndex, (byte) 0);
        // The renderer gets an unmodifiable view of the resolved list, the buffer type (SPANNABLE
        // by default) and the fallback flag (true by default).
        return new MarkdownRendererImpl(defDef, null, visitIndex2, icon, configuration, Collections.unmodifiableList(list), this.useFallback);
    }
}

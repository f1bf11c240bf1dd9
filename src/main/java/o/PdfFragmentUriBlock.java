/*
 * Builds a PdfUiFragment for a list of Uris. createFragment fills in a default fragment class and
 * a configuration built from the context when they are unset, then creates the fragment
 * reflectively. It attaches the base arguments plus the fragment tag. The setters return this
 * instance typed as this class for chaining.
 */
package o;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.pspdfkit.configuration.activity.PdfActivityConfiguration;
import com.pspdfkit.ui.PdfUiFragment;

import java.util.List;

public final class PdfFragmentUriBlock extends PdfBuilderBase {
    private Class<? extends PdfUiFragment> fragmentClass;
    private String fragmentTag = "";

    public PdfFragmentUriBlock(Context context, List<Uri> list) {
        super(context, list, null);
    }

    @Override
    final Bundle createArguments() {
        Bundle createArguments = super.createArguments();
        createArguments.putString("PSPDF.PdfFragmentTag", this.fragmentTag);
        return createArguments;
    }

    public final PdfUiFragment createFragment() {
        if (this.fragmentClass == null) {
            this.fragmentClass = PdfUiFragment.class;
        }
        // Builds a configuration from the context only when none was set before this call.
        if (configuration == null) {
            configuration = new PdfActivityConfiguration.Builder(context).build();
        }
        try {
            // Requires a no-argument constructor; a missing constructor, an abstract class or an
            // exception thrown inside it all become the IllegalStateException below.
            PdfUiFragment newInstance = this.fragmentClass.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
            // Builds the same bundle as this class's createArguments override: the base arguments
            // with the fragment tag added.
            Bundle createArguments = super.createArguments();
            createArguments.putString("PSPDF.PdfFragmentTag", this.fragmentTag);
            newInstance.setArguments(createArguments);
            return newInstance;
        } catch (Exception e) {
            throw new IllegalStateException("Failed to instantiate PdfUiFragment.", e);
        }
    }

    /**
     * Typed alias for setConfiguration that returns this builder, so calls can be chained.
     */
    public final PdfFragmentUriBlock configure(PdfActivityConfiguration pdfActivityConfiguration) {
        return (PdfFragmentUriBlock) super.setConfiguration(pdfActivityConfiguration);
    }

    @Override
    public final PdfBuilderBase setConfiguration(PdfActivityConfiguration pdfActivityConfiguration) {
        return (PdfFragmentUriBlock) super.setConfiguration(pdfActivityConfiguration);
    }

    @Override
    public final PdfBuilderBase setTags(String[] tags) {
        return (PdfFragmentUriBlock) super.setTags(tags);
    }

    @Override
    protected final PdfBuilderBase self() {
        return this;
    }
}

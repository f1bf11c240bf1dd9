/*
 * Builds the Intent that launches a document activity for the documents held in the inherited
 * builder state. The with- methods and the overridden setters call the base setters and cast the
 * result back to this type so calls can chain. createIntent fills in defaults for the activity
 * class and configuration, puts the first URI or an image document URI into the intent data,
 * checks that data providers can be parcelled, and attaches the builder's internal extras.
 */
package o;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.pspdfkit.configuration.activity.PdfActivityConfiguration;
import com.pspdfkit.exceptions.PSPDFKitException;
import com.pspdfkit.ui.DocumentDescriptor;

import java.util.ArrayList;
import java.util.List;

public final class PdfActivityIntentBuilder extends BaseIntentBuilder {
    /**
     * When left null, createIntent writes DocumentActivity into this field and uses it.
     */
    public Class<? extends DocumentActivity> activityClass;

    PdfActivityIntentBuilder(Context context, Uri uri) {
        super(context, uri, null);
    }

    public PdfActivityIntentBuilder(Context context, List<Uri> list) {
        super(context, list, null);
    }

    public final PdfActivityIntentBuilder withConfiguration(PdfActivityConfiguration pdfActivityConfiguration) {
        return (PdfActivityIntentBuilder) super.setConfiguration(pdfActivityConfiguration);
    }

    public final PdfActivityIntentBuilder withStrings(String... strArr) {
        return (PdfActivityIntentBuilder) super.setStrings(strArr);
    }

    @Override
    public final BaseIntentBuilder setConfiguration(PdfActivityConfiguration pdfActivityConfiguration) {
        return (PdfActivityIntentBuilder) super.setConfiguration(pdfActivityConfiguration);
    }

    @Override
    public final BaseIntentBuilder setStrings(String[] strArr) {
        return (PdfActivityIntentBuilder) super.setStrings(strArr);
    }

    @Override
    protected final BaseIntentBuilder self() {
        return this;
    }

    public final Intent createIntent() {
        Intent intent;
        if (this.activityClass == null) {
            this.activityClass = DocumentActivity.class;
        }
        if (configuration == null) {
            configuration = new PdfActivityConfiguration.effectTypeIsVoIP(context).BuiltInFictitiousFunctionClassFactory();
        }
        intent = new Intent(context, this.activityClass);
        ArrayList<DocumentDescriptor> arrayList = documentDescriptors;
        List<Uri> list = uris;
        // URIs win over data providers, which win over the image document; only the first URI
        // becomes intent data, and an empty list sets none.
        if (list != null) {
            if (!list.isEmpty()) {
                intent.setData(uris.get(0));
            }
        } else if (dataProviders != null) {
            // Providers are not added to the intent here; each is only checked for Parcelable, and
            // the first one that is not aborts with an exception.
            for (DocumentDataProvider provider : dataProviders) {
                if (!(provider instanceof Parcelable)) {
                    throw new PSPDFKitException("The DataProvider must implement Parcelable when used with the PdfActivity.");
                }
            }
        } else {
            Uri uri = this.imageDocumentUri;
            if (uri != null) {
                intent.setData(uri);
            } else {
                DocumentDataProvider imageProvider = this.imageDocumentProvider;
                if (imageProvider != null && !(imageProvider instanceof Parcelable)) {
                    throw new PSPDFKitException("The ImageDocument data provider must implement Parcelable when used with the PdfActivity.");
                }
            }
        }
        // Reached on every path that does not throw, after all the checks above.
        intent.putExtra("PSPDF.InternalExtras", createInternalExtras());
        return intent;
    }
}

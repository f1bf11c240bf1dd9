package common;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.pspdfkit.configuration.PdfConfiguration;

/**
 * Stand-in for PSPDFKit (the PDF viewer library, which no registry serves), under the name the app uses: only what the app calls. The search field over the document. The plain viewer stand-in reads no text from the
 * pages, so a search finds nothing; clearing the field clears the highlights.
 */
public class PdfSearchView extends FrameLayout implements DocumentListener {
    private final EditText field;
    private SearchViewListener listener;
    public DocumentSource document;

    public PdfSearchView(Context context) {
        super(context);
        field = new EditText(context);
        addView(field, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0 && listener != null) listener.onSearchCleared();
            }
        });
    }

    public void setSearchViewListener(SearchViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDocumentLoaded(DocumentSource document) {
        this.document = document;
    }

    public void setDocument(DocumentSource document, PdfConfiguration configuration) {
        onDocumentLoaded(document);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        field.setText("");
        setVisibility(GONE);
    }

    public boolean isDisplayed() {
        return getVisibility() == VISIBLE;
    }
}

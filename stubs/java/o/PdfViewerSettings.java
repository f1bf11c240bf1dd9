package o;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for PSPDFKit (the PDF viewer library, which no registry serves), under the name the app uses: only what the app calls. The viewer's own settings (such as the annotations' creator name), kept in a preferences file of their own. */
public final class PdfViewerSettings {
    public final Store BuiltInFictitiousFunctionClassFactory;

    private PdfViewerSettings(SharedPreferences preferences) {
        BuiltInFictitiousFunctionClassFactory = new Store(preferences);
    }

    public static PdfViewerSettings from(Context context) {
        return new PdfViewerSettings(context.getSharedPreferences("pdf_viewer", Context.MODE_PRIVATE));
    }

    public static final class Store {
        private final SharedPreferences preferences;

        Store(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public String a(String key, String defaultValue) {
            return preferences.getString(key, defaultValue);
        }

        public SharedPreferences.Editor a() {
            return preferences.edit();
        }
    }
}

package com.pspdfkit.document.providers;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Stand-in for PSPDFKit (the PDF viewer library, which no registry serves): only what the app calls. A document read through the content resolver. */
public class ContentResolverDataProvider {
    public final Uri uri;

    public ContentResolverDataProvider(Uri uri) {
        this.uri = uri;
    }

    public byte[] read(Context context) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}

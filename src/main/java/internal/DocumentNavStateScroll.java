/*
 * Specializes NavView for a DocumentNavDoc shown in a DocumentNavFragment. It passes the fragment,
 * initial document and inflated content view straight to NavView, and its getViewHolder supplies
 * null.
 */
package internal;

import android.view.ViewGroup;

import com.prirero.android.fragments.DocumentNavFragment;
import com.prirero.android.models.navdoc.DocumentNavDoc;

import o.NavView;

public final class DocumentNavStateScroll extends NavView<DocumentNavDoc, DocumentNavFragment> {
   @Override
   public final NavView.ViewHolder getViewHolder() {
      return null;
   }

   public DocumentNavStateScroll(DocumentNavFragment fragment, DocumentNavDoc initialDocument, ViewGroup inflatedContentView) {
      super(fragment, initialDocument, inflatedContentView);
   }
}

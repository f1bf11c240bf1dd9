/*
 * Runs a native document search when subscribed. It builds a NativeDocumentSearcherQuery from the
 * stored request, options and search text, creates a NativeDocumentSearcher, and passes results to
 * a DocumentSearchRequest$2 callback bound to the emitter. Each subscribe call creates its own
 * query and searcher.
 */
package o;

import com.pspdfkit.datastructures.Range;
import com.pspdfkit.internal.eg;
import com.pspdfkit.internal.jni.NativeDocumentSearcher;
import com.pspdfkit.internal.jni.NativeDocumentSearcherQuery;
import com.pspdfkit.internal.jq;
import com.pspdfkit.internal.uf;

public final class DocumentSearchSubscriber implements OnSubscribeAction {
   private DocumentSearchRequest request;
   private SearchOptions options;
   private String searchText;

   @Override
   public final void subscribe(ResultEmitter emitter) {
      // Snippets are requested only when snippetLength is above zero. The same test is passed to
      // the callback. Text matching gets the negated ignoreText flag, and the Range is built from
      // 20 and snippetLength.
      NativeDocumentSearcherQuery query = new NativeDocumentSearcherQuery(this.searchText, eg.a(this.options.compareOptions), this.options.snippetLength > 0, this.options.searchAnnotations, uf.j().b(this.request.configuration), this.options.maxResults, !this.options.ignoreText, false, jq.a(this.options.pageRanges), new Range(20, this.options.snippetLength));
      NativeDocumentSearcher searcher = NativeDocumentSearcher.create();
      searcher.searchDocument(this.request.document.i(), query, new DocumentSearchRequest$2(this.request, emitter, searcher, this.options.snippetLength > 0));
   }

   public DocumentSearchSubscriber(DocumentSearchRequest request, SearchOptions options, String searchText) {
      super();
      this.request = request;
      this.options = options;
      this.searchText = searchText;
   }
}

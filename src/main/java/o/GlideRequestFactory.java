/*
 * Lets Glide's manager retriever build the app's own request manager, creating a new one per call
 * from the given glide, lifecycle, tree node and context.
 */
package o;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideRequestFactory implements GlideManagerRetriever.ManagerFactory {
    @Override
    public final GlideRequestManager create(Glide glide, GlideLifecycle lifecycle, GlideTreeNode treeNode, Context context) {
        return new AppGlideRequests(glide, lifecycle, treeNode, context);
    }
}

/*
 * Request manager that stores its default options only as AppRequestOptions and creates
 * AppImageRequest instances from its glide and context.
 */
package o;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class AppImageRequestManager extends ImageRequestManager {
    public AppImageRequestManager(Glide glide, RequestLifecycle lifecycle, RequestTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final void setDefaultOptions(DefaultRequestOptions options) {
        if (options instanceof AppRequestOptions) {
            super.setDefaultOptions(options);
        } else {
            // Any other options type is copied into a fresh AppRequestOptions with copyFrom before
            // being stored.
            super.setDefaultOptions(new AppRequestOptions().copyFrom(options));
        }
    }

    @Override
    public final ImageRequest createRequest(Class resourceClass) {
        return new AppImageRequest<>(this.glide, this, resourceClass, this.context);
    }
}

/*
 * Forwards each click to ClickRouter.route with the router and URL captured at construction. The
 * clicked view itself is ignored.
 */
package o;

import android.view.View;

public final class RouteClickListener implements View.OnClickListener {
    private ClickRouter router;
    private String url;

    @Override
    public final void onClick(View view) {
        ClickRouter.route(this.router, this.url);
    }

    public RouteClickListener(ClickRouter clickRouter, String url) {
        this.router = clickRouter;
        this.url = url;
    }
}

/*
 * OkHttp callback that maps a call's outcome onto a MailRequests listener: status 200 means
 * success, and any other status or an I/O failure means error.
 */
package o;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ResponseCallback implements Callback {
    private MailRequestManager owner;
    private MailRequests.Listener listener;

    public ResponseCallback(MailRequestManager owner, MailRequests.Listener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        listener.onError(e);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        try {
            // Other status codes report an error with no exception attached.
            if (response.code() == 200) {
                listener.onSuccess();
            }
            else
                listener.onError(null);
        } finally {
            // The response is closed on every path, even if the listener throws.
            response.close();
        }
    }
}

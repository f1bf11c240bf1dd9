/*
 * Delivers collected event flags to listeners when the handler processes a message. Each holder
 * that is not released and is marked pending has its flags built, gets a fresh builder and a
 * cleared pending mark, and then goes with its listener to the flush callback of the registry.
 */
package app;

import android.os.Handler;
import android.os.Message;

import java.util.Iterator;

public final class ViewersCallback implements Handler.Callback {
    public final ListenerRegistry viewers;

    public ViewersCallback(ListenerRegistry viewers) {
        this.viewers = viewers;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        ListenerRegistry viewers = this.viewers;
        Iterator it = viewers.holders.iterator();
        // Hand each live holder its collected flags, stopping once new messages are queued.
        while (it.hasNext()) {
            ListenerRegistry.Holder holder = (ListenerRegistry.Holder) it.next();
            ListenerRegistry.FlushCallback callback = viewers.flushCallback;
            if (!holder.released && holder.pending) {
                EventFlags flags = holder.flagsBuilder.build();
                // The fresh builder is in place before the callback runs, so flags added later
                // start a new batch.
                holder.flagsBuilder = new EventFlags.Builder();
                holder.pending = false;
                callback.invoke(holder.listener, flags);
            }
            // Holders after this point keep their pending state until a later message.
            if (viewers.handler.hasPendingMessages()) {
                break;
            }
        }
        // Returning true tells Handler the message is handled, so its own handleMessage is not
        // called.
        return true;
    }
}

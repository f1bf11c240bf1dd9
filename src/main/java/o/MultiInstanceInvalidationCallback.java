/*
 * Defines a Binder interface that carries arrays of table names between processes. Stub receives
 * incoming calls and hands them to onInvalidated, while Proxy packs the names into a Parcel and
 * sends them to a remote binder. asInterface returns the local object when the binder has one
 * attached under the descriptor, and otherwise wraps the binder in a Proxy. Both sides must agree
 * on the descriptor string and on transaction code 1.
 */
package o;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MultiInstanceInvalidationCallback extends IInterface {

  void onInvalidated(String[] tables) throws RemoteException;

  abstract class Stub extends Binder implements MultiInstanceInvalidationCallback {

    public Stub() {
      attachInterface(this, "androidx.room.IMultiInstanceInvalidationCallback");
    }

    public static MultiInstanceInvalidationCallback asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface iInterface = binder.queryLocalInterface("androidx.room.IMultiInstanceInvalidationCallback");
      if (iInterface != null && iInterface instanceof MultiInstanceInvalidationCallback) {
        return (MultiInstanceInvalidationCallback) iInterface;
      }
      return new Proxy(binder);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Code 1 carries the names; the other recognised code only gets the descriptor written back,
      // and any other code goes to Binder's default handling.
      if (code != 1) {
        if (code != 1598968902) {
          return super.onTransact(code, data, reply, flags);
        }
        reply.writeString("androidx.room.IMultiInstanceInvalidationCallback");
        return true;
      }
      data.enforceInterface("androidx.room.IMultiInstanceInvalidationCallback");
      onInvalidated(data.createStringArray());
      return true;
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    static final class Proxy implements MultiInstanceInvalidationCallback {

      private IBinder remote;

      Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public final IBinder asBinder() {
        return remote;
      }

      @Override
      public final void onInvalidated(String[] tables) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
          obtain.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationCallback");
          obtain.writeStringArray(tables);
          // The reply Parcel is null, so the caller gets no result; the finally block recycles the
          // Parcel even if transact throws.
          remote.transact(1, obtain, null, 1);
        } finally {
          obtain.recycle();
        }
      }
    }
  }
}

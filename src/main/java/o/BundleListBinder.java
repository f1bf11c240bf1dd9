/*
 * Moves a list of Bundles across a Binder in pages, so that no single reply has to hold the whole
 * list. The serving side answers transaction 1 with bundles starting at an index read from the
 * request. On the client side, fetchBundles keeps asking again from the count it has received so
 * far until the trailer reports that nothing is left. Both sides must use the same marker values:
 * 1 before each bundle, 2 for more and 0 for done.
 */
package o;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.common.collect.ImmutableList;

public final class BundleListBinder extends Binder {
    /**
     * The size is checked before each bundle is written, so a reply can overrun this limit by up
     * to one bundle.
     */
    private static final int MAX_REPLY_SIZE;
    private ImmutableList<Bundle> bundles;

    public BundleListBinder(ImmutableList<Bundle> immutableList) {
        this.bundles = immutableList;
    }

    // Transaction 1 sends bundles from the requested index until the reply is full:
    // each bundle is preceded by 1, and the trailer is 2 if more remain, else 0.
    @Override
    protected final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i != 1) {
            return super.onTransact(i, parcel, parcel2, i2);
        }
        // Without a reply parcel there is nowhere to write the page, so the transaction is
        // reported as not handled.
        if (parcel2 == null) {
            return false;
        }
        int size = this.bundles.size();
        int readInt;
        // Example: starting at index 3 of 10, if the reply reaches the limit after index 6 is
        // written, the loop stops with readInt at 7, and trailer 2 follows.
        for (readInt = parcel.readInt(); readInt < size && parcel2.dataSize() < MAX_REPLY_SIZE; readInt++) {
            parcel2.writeInt(1);
            parcel2.writeBundle(this.bundles.get(readInt));
        }
        if (readInt < size) {
            parcel2.writeInt(2);
            return true;
        }
        parcel2.writeInt(0);
        return true;
    }

    public static ImmutableList<Bundle> fetchBundles(IBinder iBinder) {
        ImmutableList.Builder builder = ImmutableList.builder();
        int i = 0;
        int i2 = 1;
        // i2 starts at 1 only so the loop is entered. After each round it holds the trailer: 2
        // means ask again from index i, and 0 means stop.
        while (i2 != 0) {
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            try {
                obtain.writeInt(i);
                try {
                    iBinder.transact(1, obtain, obtain2, 0);
                } catch (RemoteException e) {
                    // A failed transaction aborts the whole fetch, and bundles already read from
                    // earlier pages are dropped along with the builder.
                    throw new RuntimeException(e);
                }
                // Reads markers until one is not 1. Each bundle read advances i, so the next
                // request resumes where this reply stopped.
                while (true) {
                    i2 = obtain2.readInt();
                    if (i2 != 1) {
                        break;
                    }
                    Bundle bundle = obtain2.readBundle();
                    builder.add(bundle);
                    i++;
                }
            } finally {
                obtain2.recycle();
                obtain.recycle();
            }
        }
        builder.forceCopy = true;
        return ImmutableList.asImmutableList(builder.contents, builder.size);
    }

    static {
        // getSuggestedMaxIpcSizeBytes exists only from API 30 on, so older releases use a fixed 64
        // KiB.
        int i;
        if (PlatformUtil.SDK_INT >= 30) {
            i = IBinder.getSuggestedMaxIpcSizeBytes();
        } else {
            i = 65536;
        }
        MAX_REPLY_SIZE = i;
    }
}

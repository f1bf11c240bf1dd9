/*
 * Keeps a RoomDatabase and a set of LiveData held by identity, so two LiveData that are equals()
 * stay separate entries.
 */
package o;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

final class LiveDataTracker
{
    final RoomDatabase database;
    final Set<LiveData> observers;
    
    LiveDataTracker(final RoomDatabase database) {
        this.observers = Collections.newSetFromMap(new IdentityHashMap<LiveData, Boolean>());
        this.database = database;
    }
}

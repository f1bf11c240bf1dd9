package o;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.LiveData;

final class LiveDataSource<T> extends MediatorLiveData<T> {
    private LiveData<T> source;

    // Swaps the current source; values of the new source are forwarded to this LiveData.
    final void setSource(LiveData<T> source) {
        LiveData<T> liveData = this.source;
        // Detach the previous source first so its later values no longer reach this LiveData.
        if (liveData != null) {
            super.removeSource(liveData);
        }
        this.source = source;
        super.addSource(source, value -> setValue(value));
    }

    @Override // androidx.lifecycle.LiveData
    public final T getValue() {
        LiveData<T> liveData = this.source;
        if (liveData == null) {
            return null;
        }
        return liveData.getValue();
    }
}

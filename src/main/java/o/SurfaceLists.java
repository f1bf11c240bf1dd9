/*
 * Helpers for groups of camera DeferrableSurface objects: raising or lowering every use count
 * together, and combining their surface futures into one future of the surface list. incrementAll
 * either raises all counts or, when one surface is closed, lowers the earlier ones again before
 * rethrowing. combine collects the surface futures and races them against a scheduled timeout. It
 * passes cancellation of its result on to the collected future and stops the timeout once
 * collection finishes.
 */
package o;

import android.view.Surface;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class SurfaceLists {
    /**
     * Lowers each count once with no error handling, the counterpart to a successful incrementAll.
     */
    public static void decrementAll(List<DeferrableSurface> list) {
        for (DeferrableSurface deferrableSurface : list) {
            deferrableSurface.decrementUseCount();
        }
    }

    public static void incrementAll(List<DeferrableSurface> list) throws DeferrableSurface.SurfaceClosedException {
        if (!list.isEmpty()) {
            int i = 0;
            try {
                int size = list.size();
                for (; i < size; i++) {
                    list.get(i).incrementUseCount();
                }
            } catch (DeferrableSurface.SurfaceClosedException e) {
                // roll back the surfaces that were incremented before the failing one
                while (true) {
                    // Example: with three surfaces where the third throws at i = 2, this loop
                    // decrements indices 1 and 0, then rethrows at i = -1, undoing the two
                    // increments that succeeded.
                    i--;
                    if (i >= 0) {
                        list.get(i).decrementUseCount();
                    } else {
                        throw e;
                    }
                }
            }
        }
    }

    /**
     * removeNullSurfaces drops null entries from a successful result and timeoutMillis bounds the
     * wait. The callbacks and the timeout check run on executor, while the timer itself runs on
     * scheduledExecutorService.
     */
    public static ListeningFuture<List<Surface>> combine(Collection<DeferrableSurface> collection, boolean removeNullSurfaces, long timeoutMillis, Executor executor, ScheduledExecutorService scheduledExecutorService) {
        ArrayList arrayList = new ArrayList();
        for (DeferrableSurface deferrableSurface : collection) {
            arrayList.add(FutureUtils.wrap(deferrableSurface.getSurface()));
        }
        return CallbackToFutureAdapter.getFuture(new CallbackToFutureAdapter.Resolver<List<Surface>>() {
            @Override
            public final Object resolve(CallbackToFutureAdapter.Completer<List<Surface>> completer) throws Exception {
                final ListeningFuture surfacesFuture = FutureUtils.collect(arrayList);
                // fails the result if the surfaces are not all available within the timeout
                final ScheduledFuture<?> timeoutFuture = scheduledExecutorService.schedule(new java.lang.Runnable() {
                    @Override
                    public final void run() {
                        // The timer only hops to executor, so the isDone check and any completion
                        // happen on the same executor as the result callbacks.
                        executor.execute(new java.lang.Runnable() {
                            @Override
                            public final void run() {
                                // If the collection has already finished, success or failure has
                                // completed the result and the timeout does nothing.
                                if (!surfacesFuture.isDone()) {
                                    StringBuilder sb = new StringBuilder("Cannot complete surfaceList within ");
                                    sb.append(timeoutMillis);
                                    completer.setException(new TimeoutException(sb.toString()));
                                    surfacesFuture.cancel(true);
                                }
                            }
                        });
                    }
                }, timeoutMillis, TimeUnit.MILLISECONDS);
                java.lang.Runnable cancelSurfaces = new java.lang.Runnable() {
                    @Override
                    public final void run() {
                        surfacesFuture.cancel(true);
                    }
                };
                // Cancelling the returned future cancels the collected surface future through this
                // listener.
                ListeningFuture cancellationFuture = completer.cancellationFuture;
                if (cancellationFuture != null) {
                    cancellationFuture.addListener(cancelSurfaces, executor);
                }
                FutureUtils.addCallback(surfacesFuture, new ResultCallback<List<Surface>>() {
                    @Override
                    public final void onSuccess(List<Surface> list) {
                        ArrayList arrayList = new ArrayList(list);
                        if (removeNullSurfaces) {
                            // removeAll with a singleton null removes every null, so [a, null, b]
                            // becomes [a, b].
                            arrayList.removeAll(Collections.singleton(null));
                        }
                        completer.set(arrayList);
                        timeoutFuture.cancel(true);
                    }

                    @Override
                    public final void onFailure(Throwable th) {
                        // A failed collection completes with an empty list rather than an error;
                        // after a timeout the result already holds the TimeoutException, so this
                        // later set does not replace it.
                        completer.set(Collections.unmodifiableList(Collections.emptyList()));
                        timeoutFuture.cancel(true);
                    }
                }, executor);
                // The returned string serves as the debug label of the adapter's future.
                return "surfaceList";
            }
        });
    }
}

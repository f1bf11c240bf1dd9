package o;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

/**
 * Base subscriber that keeps a single upstream subscription and requests an unbounded
 * amount from it; any later subscription is cancelled.
 *
 * @param <T> the input value type
 */
public abstract class FragmentFeedCameraBinding<T> implements StreamSubscriber<T> {

	private JavaClassesTrackerDefault upstream;

	@Override
	public final void onSubscribe(JavaClassesTrackerDefault s) {
		JavaClassesTrackerDefault a = upstream;
		Class<?> c = getClass();
		Account.requireNonNull(s, "next is null");
		if (a != null) {
			s.cancel();
			if (a != SubscriptionHelper.CANCELLED) {
				SubscriptionReporter.reportDoubleSubscription(c);
			}
			return;
		}

		upstream = s;

		if (s != null) {
			s.request(java.lang.Long.MAX_VALUE);
		}
	}

}

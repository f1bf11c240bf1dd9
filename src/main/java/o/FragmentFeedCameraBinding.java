package o;

import org.reactivestreams.Subscription;
import io.reactivex.internal.util.EndConsumerHelper;
import org.reactivestreams.Subscriber;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

/**
 * Base subscriber that keeps a single upstream subscription and requests an unbounded
 * amount from it; any later subscription is cancelled.
 *
 * @param <T> the input value type
 */
public abstract class FragmentFeedCameraBinding<T> implements Subscriber<T> {

	private Subscription upstream;

	@Override
	public final void onSubscribe(Subscription s) {
		Subscription a = upstream;
		Class<?> c = getClass();
		ObjectHelper.requireNonNull(s, "next is null");
		if (a != null) {
			s.cancel();
			if (a != SubscriptionHelper.CANCELLED) {
				EndConsumerHelper.reportDoubleSubscription(c);
			}
			return;
		}

		upstream = s;

		if (s != null) {
			s.request(java.lang.Long.MAX_VALUE);
		}
	}

}

/*
 * Turns post text into tappable spans and binds post images that open either a fullscreen image or
 * a video player. applyLinks linkifies the view's current text, restyles each URL span, lets each
 * LinkedText style itself with its own copy of the script info, and installs one shared movement
 * method that sends taps to ClickableSpans. bindPostImage sets the image's dimension ratio, loads
 * it asynchronously and attaches the click handler only once loading succeeds. A private decoder
 * builds a params key string at runtime through cached, reflectively resolved character
 * transforms, and any failure surfaces as an unchecked rethrow.
 */
package com.prirero.android.helpers;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirero.android.R;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.di.PictureInPictureActivities;
import com.prirero.android.fragments.feed.FullscreenImageFragment;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.LinkedText;
import com.prirero.android.ui.player.PlayerFragment;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import androidx.constraintlayout.widget.ConstraintLayout;
import common.BitmapUtils;
import androidx.navigation.Navigation;

import app.Injection;
import common.Logger;
import o.DecodeState;
import o.ImageLoader;
import o.NavigationArgs;
import o.ReflectionCache;
import common.ViewUtils;

/**
 * Static helpers only; the shared movement-method instance and the reflective method cache are the
 * only state reused across calls.
 */
public final class FeedHelper {
	/**
	 * Byte deltas that decodeName reads.
	 */
	private static final byte[] NAME_DATA = {};
	/**
	 * Source characters that decode transforms into the params key.
	 */
	private static char[] encodedChars = new char[]{};

	/**
	 * Make phone numbers, web sites and e-mail-addresses apparently active. The addresses are marked as type link so that they are
	 * clickable.
	 *
	 * @param textView Base view to apply linkify transformation.
	 * @param linkedTexts Texts to style with a copy of the script info.
	 */
	public static void applyLinks(TextView textView, List<LinkedText> linkedTexts, AppScriptInfo scriptInfo) throws IndexOutOfBoundsException {
		// toString drops any spans already on the view, so only spans added below reach the final
		// text.
		final String source = textView.getText().toString();
		final Spannable spannable = new SpannableStringBuilder(source);

		Linkify.addLinks(spannable,
				Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);

		//Replacing underlined urls for no underlined links and add bold style
		URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);
		// getSpans returns an array snapshot, so removing and adding spans inside the loop is
		// allowed; each match gets an underline-free URL span and a bold span over the same range.
		for (URLSpan urlSpan : urlSpans) {
			int start = spannable.getSpanStart(urlSpan);
			int end = spannable.getSpanEnd(urlSpan);
			spannable.removeSpan(urlSpan);
			spannable.setSpan(new URLSpanNoUnderline(urlSpan.getURL()), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		}

		// With either argument null the per-item styling is skipped, but the URL styling above
		// still applies.
		if (linkedTexts != null && scriptInfo != null) {
			//Each linked text gets its own copy of the script info, carrying the text's metadata
			for (LinkedText linkedText : linkedTexts) {
				// Only the copy's params map receives the metadata below; scriptInfo itself is not
				// written here.
				AppScriptInfo appScriptInfoCopy = AppScriptInfo.clone(scriptInfo);
				Map<String, Object> params = appScriptInfoCopy.getParams();
				byte[] keyFlags = {0, 1, 1, 1, 1, 1, 0, 0};
				int[] keyParams = {};
				Object[] key = new Object[1];
				// decode writes the key into key[0]; intern() below makes equal keys share one
				// String instance.
				decode(keyFlags, keyParams, false, key);
				params.put(((String) key[0]).intern(), linkedText.getMetadata());
				linkedText.applyStyle(
						spannable,
						linkedText.getStartIndex(),
						appScriptInfoCopy);
			}
		}


		// Created lazily and shared by every TextView passed here.
		if (SpanTouchMovement.instance == null) {
			SpanTouchMovement.instance = new SpanTouchMovement();
		}
		textView.setMovementMethod(SpanTouchMovement.instance);
		// setMovementMethod makes the view clickable and long-clickable again, so these calls have
		// to come after it.
		textView.setClickable(false);
		textView.setLongClickable(false);
		// A SPANNABLE buffer keeps the spans mutable, which the Selection calls in the movement
		// method require.
		textView.setText(spannable, TextView.BufferType.SPANNABLE);
	}

	/**
	 * Maps a touch point to a text offset and acts only on ACTION_DOWN and ACTION_UP.
	 */
	static final class SpanTouchMovement extends BaseMovementMethod {

		static SpanTouchMovement instance;

		@Override
		public final void initialize(TextView textView, Spannable text) {
			// Clears any selection left over when the method is attached to a view.
			Selection.removeSelection(text);
		}

		@Override
		public final boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent event) {
			int action = event.getActionMasked();

			if (action == MotionEvent.ACTION_UP ||
					action == MotionEvent.ACTION_DOWN) {

				int x = (int) event.getX();
				int y = (int) event.getY();

				// Converts view coordinates to layout coordinates: subtract padding, add scroll.
				// Example: touch x 50, left padding 16, scrollX 0 gives layout x 34.
				x -= textView.getTotalPaddingLeft();
				y -= textView.getTotalPaddingTop();

				x += textView.getScrollX();
				y += textView.getScrollY();

				Layout layout = textView.getLayout();

				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);

				// An empty range at the offset returns every span covering it; if several overlap,
				// only the first is used.
				ClickableSpan[] link = spannable.getSpans(off, off, ClickableSpan.class);

				if (link.length > 0) {
					// DOWN highlights the span's range and UP fires its click; returning true
					// consumes both so the view does not handle them.
					if (action == MotionEvent.ACTION_UP) {
						link[0].onClick(textView);
					} else {
						Selection.setSelection(spannable,
								spannable.getSpanStart(link[0]),
								spannable.getSpanEnd(link[0]));
					}
					return true;
				} else {
					// A touch outside every link clears the highlight and falls through to false.
					Selection.removeSelection(spannable);
				}
			}

			return false;
		}

		@Override
		public final boolean canSelectArbitrarily() {
			// Text can't be selected freely; the only selections are the link highlights set
			// above.
			return false;
		}
	}

	/**
	 * Draws without an underline and opens its URL through in-app navigation instead of the
	 * default URLSpan click.
	 */
	static class URLSpanNoUnderline extends URLSpan {
		public URLSpanNoUnderline(String url) {
			super(url);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			// super sets the link colour and underline first, so turning the underline off has to
			// come after it.
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			String url = getURL();
			// findNavController needs the widget to sit inside a navigation host.
			Bundle deepLinkBundle = NavigationArgs.bundleFromUriString(url);
			Navigation.findNavController(widget)
					.navigate(R.id.to_custom_tab, deepLinkBundle, null);
		}
	}

	/**
	 * Starts at 0.1 rather than 0 and reaches full opacity over 400 ms.
	 */
	public static void fadeIn(final View view) {
		ObjectAnimator
				.ofFloat(view, "alpha", 0.1f, 1f)
				.setDuration(400)
				.start();
	}

	public static void bindPostImage(final String source,
									 final View container, final ImageView imageView, final boolean isDeepLink,
									 final String videoId, final String eventId, final double aspectRatio) {

		// Clears the drawable and listener first so a reused view shows nothing stale while
		// loading.
		imageView.setImageDrawable(null);
		imageView.setOnClickListener(null);

		imageView.getResources();
		imageView.setContentDescription("image post");

		// Shown when either the source or the video id is non-empty; otherwise the container is
		// hidden.
		if (!TextUtils.isEmpty(source) || !TextUtils.isEmpty(videoId)) {
			container.setVisibility(View.VISIBLE);
			final ConstraintLayout.LayoutParams imageParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();

			// Video posts always use 16:9; other posts clamp aspectRatio to at least 1.0, so 0.75
			// becomes 1.0.
			if (videoId != null) {
				imageParams.dimensionRatio = "16:9";
			} else {
				imageParams.dimensionRatio = String.format("", Math.max(1.0, aspectRatio));
			}
			imageView.setLayoutParams(imageParams);

			ImageLoader.loadImageWithCallback(source, imageView, new ImageLoader.ImageCallback() {

				@Override
				public final void onLoadingFailed(final Exception ex) {
					// A failure with no exception is ignored.
					if (ex != null) {
						Logger.report(ex);
					}
				}

				@Override
				public final void onLoadingComplete(final Drawable drawable) {
					// Only non-video posts whose raw aspectRatio is exactly 1.0 are resized from
					// the drawable; a portrait image such as 800x1200 (height greater than width)
					// gets 1:1.
					if (videoId == null && drawable != null && 1.0 == aspectRatio) {
						ConstraintLayout.LayoutParams imageParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
						imageParams.dimensionRatio = drawable.getIntrinsicHeight() > drawable.getIntrinsicWidth() ? "1:1" : String.format("",
								drawable.getIntrinsicWidth(),
								drawable.getIntrinsicHeight());
						imageView.setLayoutParams(imageParams);
					}
					imageView.setImageBitmap(BitmapUtils.drawableToBitmap(drawable));
					// The listener is set only after a successful load, so a failed image stays
					// untappable; nothing happens if no activity is found for the view.
					imageView.setOnClickListener(v -> {
						final PrireRoActivity activity = ViewUtils.getActivity(v);
						if (activity != null) {
							if (isDeepLink) {
								openPlayer(activity, eventId, videoId);
							} else {
								openFullscreenImage(v, source);
							}
						}
					});
				}
			});
		} else {
			container.setVisibility(View.GONE);
		}
	}

	public static void openFullscreenImage(final View view, final String source) {

		Navigation.findNavController(view)
				.navigate(R.id.to_fragment_fullscreen_image, FullscreenImageFragment.fullscreenArgs(source), null);

	}

	public static void openPlayer(final PrireRoActivity activity, final String eventId, final String videoId) {
		// Dismisses every PictureInPictureActivities value through the injected manager before
		// navigating to the player.
		Injection.INSTANCE.pictureInPictureManager().dismissActivities(PictureInPictureActivities.values());
		activity.getNavController().navigate(
				R.id.to_fragment_player,
				PlayerFragment.playerArgs(videoId, eventId, true),
				null);
	}

	/**
	 * Decodes a protected string into {@code out[0]}, resolving the character transforms reflectively.
	 */
	private static void decode(byte[] flags, int[] params, boolean reverse, Object[] out) {
		// Every throwable, checked or not, leaves through rethrow as an unchecked throw.
		try {
			DecodeState holder = new DecodeState();
			// params must hold at least four ints: offset, length, shift and rotation, in that
			// order.
			int offset = params[0];
			int length = params[1];
			int shift = params[2];
			int rotation = params[3];
			// First pass: each source char goes through a one-argument static method, resolved
			// once and cached by id in ReflectionCache.methodCache.
			char[] source = encodedChars;
			Throwable error;
			decoding:
			{
				if (source != null) {
					int sourceLength = source.length;
					char[] transformed = new char[sourceLength];
					for (int index = 0; index < sourceLength; index++) {
						char current = source[index];
						char charValue;
						try {
							Object[] args = {(int) current};
							Object method = ReflectionCache.methodCache.get(-1478193351);
							if (method == null) {
								Class type = (Class) ReflectionCache.resolveClass(ExpandableListView.getPackedPositionChild(0L)
										+ 5, (char) View.resolveSizeAndState(0, 0, 0),
										TextUtils.getOffsetBefore("", 0) + 1328);
								byte start = (byte) 0;
								byte count = start;
								Object[] name = new Object[1];
								decodeName(start, count, (byte) (count + 3), name);
								method = type.getMethod((String) name[0], int.class);
								ReflectionCache.methodCache.put(-1478193351, method);
							}
							charValue = (Character) ((Method) method).invoke(null, args);
						} catch (Throwable e) {
							error = e;
							// Jumps past the success path to the unwrapping code after the block.
							break decoding;
						}
						transformed[index] = charValue;
					}
					source = transformed;
				}
				char[] chars = new char[length];
				// Keeps only length chars starting at offset.
				System.arraycopy(source, offset, chars, 0, length);
				// Second pass: each flag picks one of two two-argument transforms, fed the current
				// char and the previous decoded char, which starts at '\0'.
				if (flags != null) {
					char[] decoded = new char[length];
					holder.index = 0;
					char previous = '\0';
					// The reflective step at the end of each pass advances holder.index
					while (holder.index < length) {
						if (flags[holder.index] == 1) {
							int position = holder.index;
							char current = chars[holder.index];
							char charValue;
							try {
								Object[] args = new Object[2];
								args[1] = (int) previous;
								args[0] = (int) current;
								Object method = ReflectionCache.methodCache.get(-4906588);
								if (method == null) {
									int classId = 29 - KeyEvent.keyCodeFromString("");
									long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
									long uptimeMillis = SystemClock.uptimeMillis();
									Class type = (Class) ReflectionCache.resolveClass(classId,
											(char) (28230 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
											(uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 1278);
									byte start = (byte) 0;
									byte count = start;
									Object[] name = new Object[1];
									decodeName(start, count, (byte) (count + 2), name);
									method = type.getMethod((String) name[0], int.class, int.class);
									ReflectionCache.methodCache.put(-4906588, method);
								}
								charValue = (Character) ((Method) method).invoke(null, args);
							} catch (Throwable e) {
								error = e;
								break decoding;
							}
							decoded[position] = charValue;
						} else {
							int position = holder.index;
							char current = chars[holder.index];
							char charValue;
							try {
								Object[] args = new Object[2];
								args[1] = (int) previous;
								args[0] = (int) current;
								Object method = ReflectionCache.methodCache.get(778741041);
								if (method == null) {
									Class type = (Class) ReflectionCache.resolveClass(4
											- TextUtils.getTrimmedLength(""), (char) (61517 - Color.blue(0)),
											1004 - (KeyEvent.getMaxKeyCode() >> 16));
									byte start = (byte) 0;
									byte count = start;
									Object[] name = new Object[1];
									decodeName(start, count, count, name);
									method = type.getMethod((String) name[0], int.class, int.class);
									ReflectionCache.methodCache.put(778741041, method);
								}
								charValue = (Character) ((Method) method).invoke(null, args);
							} catch (Throwable e) {
								error = e;
								break decoding;
							}
							decoded[position] = charValue;
						}
						// Chains the passes so each output char depends on the one before it.
						previous = decoded[holder.index];
						try {
							Object[] args = {holder, holder};
							Object method = ReflectionCache.methodCache.get(1105768374);
							if (method == null) {
								int classId = 35 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
								float scrollFriction = ViewConfiguration.getScrollFriction();
								method = ((Class) ReflectionCache.resolveClass(classId,
										(char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1),
										ExpandableListView.getPackedPositionType(0L) + 136))
										.getMethod("", Object.class, Object.class);
								ReflectionCache.methodCache.put(1105768374, method);
							}
							((Method) method).invoke(null, args);
						} catch (Throwable e) {
							error = e;
							break decoding;
						}
					}
					chars = decoded;
				}
				// Rotates left by rotation. Example: "abcde" with rotation 2 gives split 3, so
				// chars becomes "cdeab".
				if (rotation > 0) {
					char[] copy = new char[length];
					System.arraycopy(chars, 0, copy, 0, length);
					int split = length - rotation;
					System.arraycopy(copy, 0, chars, split, rotation);
					System.arraycopy(copy, rotation, chars, 0, split);
				}
				// Reverses the whole array, e.g. "abc" becomes "cba".
				if (reverse) {
					char[] reversed = new char[length];
					for (holder.index = 0; holder.index < length; holder.index++) {
						reversed[holder.index] = chars[length - holder.index - 1];
					}
					chars = reversed;
				}
				// Subtracts shift from each char; with shift 3, 'd' becomes 'a'.
				if (shift > 0) {
					for (holder.index = 0; holder.index < length; holder.index++) {
						chars[holder.index] = (char) (chars[holder.index] - params[2]);
					}
				}
				out[0] = new String(chars);
				return;
			}
			// Method.invoke wraps failures in InvocationTargetException, so one level of cause is
			// unwrapped and the underlying exception is thrown.
			Throwable cause = error.getCause();
			if (cause != null) {
				throw cause;
			}
			throw error;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Builds a reflective member name from {@link #NAME_DATA} into {@code out[0]}.
	 */
	private static void decodeName(int start, int count, byte base, Object[] out) {
		// Builds bytes from a start value of 120 minus base, then adds one delta from the data per
		// extra byte, starting at index start*2+4.
		byte[] data = NAME_DATA;
		int value = 120 - base;
		int dataIndex = start * 2 + 4;
		int scaledCount = count * 4;
		// With count 0 the result holds one byte and the loop returns right after writing it,
		// without reading the data.
		byte[] result = new byte[1 - scaledCount];
		int lastIndex = 0 - scaledCount;
		int position;
		if (data == null) {
			int previousIndex = dataIndex;
			position = 0;
			dataIndex++;
			value = previousIndex + lastIndex;
		} else {
			position = 0;
		}
		while (true) {
			result[position] = (byte) value;
			if (position == lastIndex) {
				// The hibyte constructor makes each char 0x00 high byte plus the byte's low eight
				// bits.
				out[0] = new String(result, 0);
				return;
			}
			position++;
			byte delta = data[dataIndex];
			dataIndex++;
			value += delta;
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The generic cast is erased, so the checked-exception rule doesn't apply; the
		// RuntimeException return type lets callers write throw rethrow(...), though it never
		// returns.
		throw (T) thrown;
	}
}

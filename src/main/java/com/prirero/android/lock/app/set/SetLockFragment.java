/*
 * Runs the full-screen screen where the user picks a new app-lock PIN or password, acting as the
 * view for a LockSetupPresenter. onCreate builds the presenter, and onCreateView wires the fields,
 * blurs the activity behind the screen and draws the dial. onResume starts the presenter and
 * slides the top, circle and bottom parts in. Typing spins the knob, and Done or Enter hands both
 * texts to the presenter. The presenter answers through the view methods: errors blink red, while
 * dismiss blinks green, slides the parts out and only then closes the screen.
 */
package com.prirero.android.lock.app.set;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.renderscript.RenderScript;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.R;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockType;

import java.util.Random;

import o.DeviceUtils;
import o.LockSetupContract;
import o.LockSetupPresenter;
import o.MainApplication;
import shared.BlurHelper;
import common.LockDataSource;

/**
 * The presenter talks to this class only through the LockSetupContract.View methods, such as
 * showError, clearErrors, the show* text setters and dismiss.
 */
public class SetLockFragment extends DialogFragment implements LockSetupContract.View {

    /**
     * These are nested keys into the current theme's default tree. tool_bar, then
     * background_color, yields the fallback background color used when blurring fails.
     */
    private static final String BACKGROUND_COLOR = "background_color";
    private static final String TOOL_BAR = "tool_bar";
    private static final float BLUR_DOWNSCALE_FACTOR = 0.3f;
    private static final int BLUR_RADIUS = 25;
    /**
     * Each knob spin moves by a multiple of 36 degrees, a tenth of a turn. The multiple is
     * nextInt(MAX_RAND) - MIN_RAND, so it ranges from -1 to 8.
     */
    private static final int MIN_RAND = 1;
    private static final int MAX_RAND = 10;
    private static final int STEP_DEGREES = 36;

    private TextInputLayout passwordTextInputLayout;
    private TextInputEditText passwordTextInputEditText;
    private TextInputLayout passwordConfirmTextInputLayout;
    private TextInputEditText passwordConfirmTextInputEditText;
    private View lockDialBackground;
    private LockSetupContract.Presenter actionListener;
    private FrameLayout coordinator;
    private TextView title;
    private TextView subtitle;

    /**
     * Holds the angle the knob was last sent to. Every new rotation starts here, and fillAfter
     * keeps the knob at its end angle, so consecutive spins continue smoothly.
     */
    private int fromDegrees = 0;
    private View dial;
    /**
     * This flag is true while a knob rotation runs, so keystrokes during a spin do not start
     * another rotation on top of it.
     */
    private boolean isSpinning;
    private View knob;
    private View top;
    private View bottom;
    private View circle;

    private View blink;
    /**
     * Holds a color string read from the theme in onCreateView, which Color.parseColor reads only
     * on the blur fallback path.
     */
    private String navigationBarColor;
    /**
     * Both watchers only spin the knob on each text change. They are kept in fields so that
     * onDestroyView can remove the exact instances it added.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            spinCircle();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };
    private TextWatcher confirmTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            spinCircle();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };
    private MainApplication appContext = MainApplication.instance;
    /**
     * This can be replaced through setThemeHelper before onCreateView reads the navigation bar
     * color.
     */
    private ThemeHelper themeHelper = ThemeHelper.getInstance();

    public static SetLockFragment newInstance() {
        return new SetLockFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LockDataSource taskRunner = app.Injection.provideLockRepository();
        setDialogFullScreen();
        // A presenter injected earlier through setActionListener is kept; only when none exists is
        // a default one built over the injected lock repository.
        if (actionListener == null) {
            actionListener = new LockSetupPresenter(taskRunner, this);
        }
    }

    private void setDialogFullScreen() {
        // STYLE_NO_FRAME with the fullscreen theme removes the dialog frame so the screen covers
        // the whole window.
        setStyle(STYLE_NO_FRAME, R.style.Theme_PrireRo_Fullscreen);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.view.View root = inflater.inflate(R.layout.fragment_app_lock_new, container, false);

        coordinator = root.findViewById(R.id.coordinator);

        title = root.findViewById(R.id.lock_title);
        subtitle = root.findViewById(R.id.lock_description);
        passwordTextInputLayout = root.findViewById(R.id.passwordTextInputLayout);
        passwordConfirmTextInputLayout = root.findViewById(R.id.passwordConfirmTextInputLayout);
        passwordTextInputEditText = root.findViewById(R.id.password);
        passwordConfirmTextInputEditText = root.findViewById(R.id.password_confirm);
        lockDialBackground = root.findViewById(R.id.dialBackground);
        dial = root.findViewById(R.id.dial);
        knob = root.findViewById(R.id.knob);
        top = root.findViewById(R.id.top);
        bottom = root.findViewById(R.id.bottom);
        circle = root.findViewById(R.id.lockCircle);
        blink = root.findViewById(R.id.blink);
        // The color must be read before initBlurredBackground runs, because its fallback branch
        // parses this string.
        navigationBarColor = themeHelper.currentTheme().getDefault().get(TOOL_BAR).get(BACKGROUND_COLOR).asText();

        initListeners();
        initBlurredBackground();

        setLockCircleImages();
        setSoftKeyboardInputMode();

        // This blocks the back key and outside touches from closing the screen, so it only closes
        // through dismiss(DismissListener).
        this.setCancelable(false);

        return root;
    }

    private void initBlurredBackground() {
        MainApplication context = MainApplication.instance;
        // Creates the shared BlurHelper and its RenderScript on first use; later screens reuse the
        // same static instance.
        if (BlurHelper.instance == null) {
            BlurHelper.instance = new BlurHelper();
            BlurHelper.instance.renderScript = RenderScript.create(context);
        }
        try {
            BlurHelper blurHelper = BlurHelper.instance;
            if (blurHelper == null) {
                throw new RuntimeException("BlurKit not initialized!");
            }
            // Blurs the activity's main layout as the backdrop. Only an IllegalArgumentException
            // from this block switches to the flat theme color; any other exception propagates.
            Bitmap blur = blurHelper.blur(getActivity().findViewById(R.id.main_constraint_layout));
            coordinator.setBackground(new BitmapDrawable(getResources(), blur));
        } catch (IllegalArgumentException exception) {
            coordinator.setBackground(new ColorDrawable(Color.parseColor(navigationBarColor)));
        }
    }


    private void setLockCircleImages() {
        // Both the dial and knob bitmaps are wrapped as circular drawables, so each is clipped to
        // a circle in its view.
        Bitmap dialImage = BitmapFactory.decodeResource(getResources(), R.drawable.dial);
        RoundedBitmapDrawable dial = RoundedBitmapDrawableFactory.create(getResources(), dialImage);
        dial.setCircular(true);
        this.dial.setBackgroundDrawable(dial);
        Bitmap knobImage = BitmapFactory.decodeResource(getResources(), R.drawable.knob);
        RoundedBitmapDrawable knob = RoundedBitmapDrawableFactory.create(getResources(), knobImage);
        knob.setCircular(true);
        this.knob.setBackgroundDrawable(knob);
    }

    private void setSoftKeyboardInputMode() {
        Window window = getActivity().getWindow();
        // The keyboard stays hidden when the screen opens. When it does appear, the window pans
        // instead of resizing, so the dial layout is not squeezed.
        window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    private void initListeners() {
        passwordConfirmTextInputEditText.setOnEditorActionListener((textView, actionId, event) -> {
            // The save is triggered either by a hardware Enter key event or by the IME Done
            // action. Returning false leaves the event unconsumed, so the editor still runs its
            // default handling.
            if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
                String password = passwordTextInputEditText.getText().toString();
                String confirm = passwordConfirmTextInputEditText.getText().toString();
                // The presenter validates the pair and replies through showError, clearErrors or
                // dismiss.
                actionListener.savePassword(password, confirm);
            }
            return false;
        });

        passwordTextInputEditText.addTextChangedListener(textWatcher);
        passwordConfirmTextInputEditText.addTextChangedListener(confirmTextWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not once, so whatever the presenter does in start is repeated
        // when the screen returns to the front. The entry slide also replays each time.
        actionListener.start();
        slideInTopWithBottom();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void slideInTopWithBottom() {
        Animation animation = AnimationUtils.loadAnimation(appContext, R.anim.lock_slide_in_from_top);
        // The top part's animation starts the circle and bottom slides from its start callback, so
        // all three parts move in together.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                slideInLockCircle();
                slideInBottom();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        top.startAnimation(animation);
    }

    private void slideInLockCircle() {
        Animation circleAnimation = AnimationUtils.loadAnimation(appContext, R.anim.lock_slide_circle_in_from_top);
        circle.startAnimation(circleAnimation);
    }

    private void slideInBottom() {
        Animation keyboardAnimation = AnimationUtils.loadAnimation(appContext, R.anim.lock_slide_in_from_bottom);
        bottom.startAnimation(keyboardAnimation);
    }

    /**
     * PIN gives a numeric keypad. PASSWORD and any other type get a text password keyboard. Every
     * branch masks the input in both fields.
     */
    private void setKeyboardLayout(LockType type) {
        switch (type) {
            case PIN:
                passwordTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                passwordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                passwordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            case PASSWORD:
                passwordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            default:
                passwordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void dismiss(LockSetupContract.View.DismissListener listener) {
        // The activity is captured once, before the animations start, and checked for null in the
        // final callback. If it is null, nothing is closed and the listener is never called.
        PrireRoActivity activity = (PrireRoActivity) super.getActivity();

        // The steps are chained through callbacks: the green blink ends, then the slide-out ends,
        // and only then is the keyboard hidden and the dialog dismissed. The listener hears of it
        // last.
        blinkGreenOneTime(() -> slideOutTopWithBottom(() -> {
            try {
                if (activity != null) {
                    hideKeyboard();
                    // The host activity is handed to PrireRoActivity.dispatch before closing. The
                    // last argument is computed at run time from the current application's
                    // package-name length, found by reflection on ActivityThread.
                    PrireRoActivity.dispatch(new Object[]{activity}, 1127989635,
                            -1127989633,
                            ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                            .invoke(null, null)).getApplicationContext().getPackageName().length() - 1148428532);
                    dismiss();
                    listener.onDismissed();
                }
            } catch (Throwable thrown) {
                // Reflection throws checked exceptions, which the callback cannot declare, so
                // every Throwable is rethrown unchecked.
                throw sneakyThrow(thrown);
            }
        }));
    }

    private void blinkGreenOneTime(LockSetupContract.View.Callback callback) {
        // A green-tinted circle is shown over the dial for one blink animation. When it ends, the
        // circle is hidden and the callback runs.
        blink.setBackground(getResources().getDrawable(R.drawable.circle));
        blink.setBackgroundTintList(
                ColorStateList.valueOf(0xFF4CD964));
        blink.setVisibility(android.view.View.VISIBLE);
        Animation blinkAnimation = AnimationUtils.loadAnimation(appContext, R.anim.blink_green);
        blinkAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                blink.setVisibility(android.view.View.GONE);
                callback.onDone();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        blink.startAnimation(blinkAnimation);
    }

    /**
     * When the top slide ends, the top, bottom and circle parts are set to GONE before the
     * callback runs. This keeps them from reappearing once the animations end.
     */
    private void slideOutTopWithBottom(LockSetupContract.View.Callback callback) {
        Animation animation = AnimationUtils.loadAnimation(appContext, R.anim.lock_slide_out_from_top);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                slideOutLockCircle();
                slideOutBottom();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                top.setVisibility(android.view.View.GONE);
                bottom.setVisibility(android.view.View.GONE);
                circle.setVisibility(android.view.View.GONE);
                callback.onDone();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        top.startAnimation(animation);
    }

    private void slideOutLockCircle() {
        Animation circleAnimation = AnimationUtils.loadAnimation(appContext, R.anim.lock_slide_circle_out_from_top);
        circle.startAnimation(circleAnimation);
    }

    private void slideOutBottom() {
        Animation keyboardAnimation = AnimationUtils.loadAnimation(appContext, R.anim.lock_slide_out_from_bottom);
        bottom.startAnimation(keyboardAnimation);
    }

    /**
     * Example: with fromDegrees 72 and nextInt returning 4, value is 3. A true coin flip gives 72
     * + 108 = 180, and false gives 72 - 108 = -36. A value of 0 gives no turn, and -1 reverses the
     * chosen direction. The rotation pivots on the knob's center.
     */
    private void spinCircle() {
        if (!isSpinning) {
            Random rand = new Random();
            int value = rand.nextInt(MAX_RAND) - MIN_RAND;
            int toDegrees = rand.nextBoolean() ? fromDegrees + value * STEP_DEGREES : fromDegrees - value * STEP_DEGREES;
            RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(500);
            rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isSpinning = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isSpinning = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // fromDegrees is updated before the animation starts, so the next spin begins from
            // this target even if the current one has not finished drawing.
            fromDegrees = toDegrees;
            knob.startAnimation(rotateAnimation);
        }
    }

    @Override
    public void showError(LockFieldType type, String message) {
        // Any other field type sets no field error, but still triggers the red blink.
        switch (type) {
            case PASSWORD:
                passwordTextInputLayout.setErrorEnabled(true);
                passwordTextInputLayout.setError(message);
                break;
            case CONFIRM_PASSWORD:
                passwordConfirmTextInputLayout.setErrorEnabled(true);
                passwordConfirmTextInputLayout.setError(message);
                break;
        }
        blinkRedThreeTimes();
    }

    /**
     * Unlike the green blink, this sets no drawable or tint. It reuses whatever background the
     * blink view already has.
     */
    private void blinkRedThreeTimes() {
        blink.setVisibility(android.view.View.VISIBLE);
        Animation blinkAnimation = AnimationUtils.loadAnimation(appContext, R.anim.blink_red);
        blinkAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                blink.setVisibility(android.view.View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        blink.startAnimation(blinkAnimation);
    }

    @Override
    public void clearErrors() {
        // Disabling the error also removes the space the error line takes below each field.
        passwordTextInputLayout.setErrorEnabled(false);
        passwordTextInputLayout.setError("");
        passwordConfirmTextInputLayout.setErrorEnabled(false);
        passwordConfirmTextInputLayout.setError("");
    }

    private void hideKeyboard() {
        Activity activity = getActivity();
        // The fragment's root view is used as the focus view when asking to hide the keyboard.
        android.view.View focus = getView();
        DeviceUtils.hideKeyboard(activity, focus);
    }

    @Override
    public void showToastMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showKeyboard(LockType type) {
        setKeyboardLayout(type);
    }

    @Override
    public void showTitleText(String text) {
        title.setText(text);
    }

    @Override
    public void showSubtitleText(String text) {
        subtitle.setText(text);
    }

    @Override
    public void showPasswordHint(String text) {
        passwordTextInputLayout.setHint(text);
    }

    @Override
    public void showPasswordConfirmHint(String text) {
        passwordConfirmTextInputLayout.setHint(text);
    }

    public void setThemeHelper(ThemeHelper themeHelper) {
        this.themeHelper = themeHelper;
    }

    /**
     * Setting this before onCreate stops the default presenter from being created.
     */
    public void setActionListener(LockSetupContract.Presenter actionListener) {
        this.actionListener = actionListener;
    }

    public android.view.View getLockDialBackground() {
        return lockDialBackground;
    }

    public TextInputEditText getPasswordEditText() {
        return passwordTextInputEditText;
    }

    /**
     * onCreateView reassigns this field from the layout, so a value set before then is
     * overwritten.
     */
    public void setPasswordEditText(TextInputEditText passwordTextInputEditText) {
        this.passwordTextInputEditText = passwordTextInputEditText;
    }

    public TextInputEditText getPasswordConfirmEditText() {
        return passwordConfirmTextInputEditText;
    }

    public void setPasswordConfirmEditText(TextInputEditText passwordConfirmTextInputEditText) {
        this.passwordConfirmTextInputEditText = passwordConfirmTextInputEditText;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The watchers are removed before the texts are cleared. Otherwise setText(null) would
        // fire onTextChanged and spin the knob. Clearing also leaves no entered secret in the
        // views.
        passwordTextInputEditText.removeTextChangedListener(textWatcher);
        passwordConfirmTextInputEditText.removeTextChangedListener(confirmTextWatcher);
        passwordTextInputEditText.setText(null);
        passwordConfirmTextInputEditText.setText(null);
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The return type lets callers write throw sneakyThrow(x), which satisfies the compiler's
        // flow checks. The method itself never returns.
        throw (T) thrown;
    }
}

/*
 * Picks one helper by SDK level that shows or hides system UI parts chosen by a bit mask and sets
 * light or dark status bars; the public methods only delegate to it. From API 30 the platform
 * WindowInsetsController does the work. On API 20 to 29, decor-view system UI bits and window
 * flags do it, plus InputMethodManager for bit 8, and below 20 nothing happens.
 */
package o;

import androidx.collection.SimpleArrayMap;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public final class WindowInsetsControllerCompat {
    private final Impl impl;

    @Deprecated
    private WindowInsetsControllerCompat(WindowInsetsController insetsController) {
        impl = new Api30Impl(insetsController, this);
    }

    public WindowInsetsControllerCompat(Window window, View view) {
        // Example: SDK 28 gives Api26Impl, SDK 22 gives Api20Impl and SDK 19 gives the no-op Impl;
        // the view is not passed to Api30Impl.
        if (Build.VERSION.SDK_INT >= 30) {
            impl = new Api30Impl(window, this);
        } else if (Build.VERSION.SDK_INT >= 26) {
            impl = new Api26Impl(window, view);
        } else if (Build.VERSION.SDK_INT >= 23) {
            impl = new Api23Impl(window, view);
        } else if (Build.VERSION.SDK_INT >= 20) {
            impl = new Api20Impl(window, view);
        } else {
            impl = new Impl();
        }
    }

    @Deprecated
    public static WindowInsetsControllerCompat of(WindowInsetsController insetsController) {
        return new WindowInsetsControllerCompat(insetsController);
    }

    public final void show(int type) {
        impl.show(type);
    }

    public final void hide(int type) {
        impl.hide(type);
    }

    /**
     * @param isLight True if the status bar should be in a "light" mode.
     */
    public final void setLightStatusBars(boolean isLight) {
        impl.setLightStatusBars(isLight);
    }

    /**
     * Base methods do nothing; Api20Impl keeps the empty setLightStatusBars, so on API 20 to 22
     * that call has no effect.
     */
    static class Impl {
        void show(int type) {
        }

        void hide(int type) {
        }

        public void setLightStatusBars(boolean isLight) {
        }
    }

    static class Api20Impl extends Impl {

        protected final Window window;
        private final View view;

        Api20Impl(Window window, View view) {
            this.window = window;
            this.view = view;
        }

        @Override
        void show(int type) {
            // Tests the nine bits 1 to 256 and handles each set bit separately, lowest first; type
            // 9 gives showType(1) then showType(8). Bits other than 1, 2 and 8 are ignored.
            for (int i = 1; i <= 256; i <<= 1) {
                if ((type & i) != 0) {
                    showType(i);
                }
            }
        }

        private void showType(int i) {
            switch (i) {
                case 1:
                    // Showing bit 1 clears system UI bit 4 and FLAG_FULLSCREEN, while hiding it
                    // only sets bit 4.
                    clearSystemUiFlags(4);
                    clearWindowFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    break;
                case 2:
                    clearSystemUiFlags(2);
                    break;
                case 8:
                    View currentFocus = view;
                    // The stored view is focused and used only if it is in edit mode or a text
                    // editor; otherwise the window's focused view is used.
                    if (currentFocus.isInEditMode() || currentFocus.onCheckIsTextEditor()) {
                        currentFocus.requestFocus();
                    } else {
                        currentFocus = window.getCurrentFocus();
                    }

                    if (currentFocus == null) {
                        // Falls back to the content view when nothing has focus.
                        currentFocus = window.findViewById(android.R.id.content);
                    }

                    // The keyboard is requested only for a view whose window has focus, and the
                    // request is posted to run later on that view's message queue.
                    if (currentFocus != null && currentFocus.hasWindowFocus()) {
                        View focusedView = currentFocus;
                        currentFocus.post(() -> {
                            InputMethodManager imm = ((InputMethodManager) focusedView.getContext().getSystemService(Context
                                    .INPUT_METHOD_SERVICE));
                            imm.showSoftInput(focusedView, 0);
                        });
                    }
                    break;
            }
        }

        @Override
        void hide(int type) {
            for (int i = 1; i <= 256; i <<= 1) {
                if ((type & i) != 0) {
                    hideType(i);
                }
            }
        }

        private void hideType(int i) {
            switch (i) {
                case 1:
                    addSystemUiFlags(4);
                    break;
                case 2:
                    addSystemUiFlags(2);
                    break;
                case 8:
                    InputMethodManager imm = (InputMethodManager) window.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard through the decor view's window token, whichever view
                    // holds focus.
                    imm.hideSoftInputFromWindow(window.getDecorView().getWindowToken(), 0);
                    break;
            }
        }

        protected void addSystemUiFlags(int flags) {
            View decorView = window.getDecorView();
            // Read-modify-write keeps the other visibility bits; for example, 2 | 4 gives 6.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flags);
        }

        protected void clearSystemUiFlags(int flags) {
            View decorView = window.getDecorView();
            // Example: visibility 6 with flags 4 gives 6 & ~4 = 2.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~flags);
        }

        protected void addWindowFlags(int flags) {
            window.addFlags(flags);
        }

        protected void clearWindowFlags(int flags) {
            window.clearFlags(flags);
        }

    }

    static class Api23Impl extends Api20Impl {

        Api23Impl(Window window, View decorView) {
            super(window, decorView);
        }

        @Override
        public void setLightStatusBars(boolean isLight) {
            if (isLight) {
                // The light status bar flag only takes effect when the window draws system bar
                // backgrounds and is not translucent-status, so both window flags are set before
                // the bit.
                clearWindowFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                addWindowFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // And make sure that the SYSTEM_UI_FLAG_LIGHT_STATUS_BAR flag is set
                addSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                // Remove the View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR flag
                clearSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

    }

    /**
     * Adds nothing, so API 26 to 29 behave as API 23.
     */
    static class Api26Impl extends Api23Impl {

        Api26Impl(Window window, View decorView) {
            super(window, decorView);
        }

    }

    static class Api30Impl extends Impl {
        final WindowInsetsControllerCompat compat;
        final WindowInsetsController controller;
        /**
         * Null when built through of(); show and setLightStatusBars check it before use.
         */
        protected Window window;
        private final SimpleArrayMap<Object, WindowInsetsController.OnControllableInsetsChangedListener> listeners =
                new SimpleArrayMap<>();

        Api30Impl(WindowInsetsController insetsController,
                WindowInsetsControllerCompat controller) {
            this.controller = insetsController;
            compat = controller;
        }

        Api30Impl(Window window, WindowInsetsControllerCompat controller) {
            // Keeps the window as well, so decor-view flags can be updated.
            this(window.getInsetsController(), controller);
            this.window = window;
        }

        @Override
        void show(int type) {
            if (window != null && (type & 8) != 0) {
                // Below API 32 the input method manager is queried before the IME is shown.
                if (Build.VERSION.SDK_INT < 32) {
                    InputMethodManager inputMethodManager = (InputMethodManager) window.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.isActive();
                }
            }

            // The full mask, including bit 8, goes unchanged to the platform controller.
            controller.show(type);
        }

        @Override
        void hide(int type) {
            controller.hide(type);
        }

        @Override
        public void setLightStatusBars(boolean isLight) {
            if (isLight) {
                if (window != null) {
                    // Sets the legacy decor-view flag alongside the platform appearance, keeping
                    // the two in step.
                    addSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }

                // The second argument is the mask of appearance bits to change, so only the
                // light-status-bar bit is touched.
                controller.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
            } else {
                if (window != null) {
                    clearSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }

                // Passing 0 under the same mask clears only that bit.
                controller.setSystemBarsAppearance(
                        0,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
            }
        }

        /**
         * Api30Impl extends Impl, not Api20Impl, so it has its own copies of these helpers; both
         * need a non-null window.
         */
        protected void clearSystemUiFlags(int flags) {
            View view = window.getDecorView();
            view.setSystemUiVisibility(view.getSystemUiVisibility() & ~flags);
        }

        protected void addSystemUiFlags(int flags) {
            View view = window.getDecorView();
            view.setSystemUiVisibility(view.getSystemUiVisibility() | flags);
        }

    }

}

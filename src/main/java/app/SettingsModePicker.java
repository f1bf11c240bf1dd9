/*
 * A settings panel built on CardView that inflates a layout of mode buttons for page transition,
 * page layout, scroll direction and theme, plus a screen-awake switch, and reports user choices to
 * a ModeChangeListener. The four mode fields hold the current selection; each apply method changes
 * a field only when the value differs, refreshes that group's buttons, and calls the listener only
 * when its notify flag is true. Public setters pass false so they only initialise the display,
 * while the package-private Internal setters pass true. View setup and the scroll-mode update run
 * through dispatch, which derives a branch from three int codes. After each apply,
 * updateScrollModeButtons re-imposes the rule that continuous scrolling forces the auto layout and
 * disables the layout buttons.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.pspdfkit.R;
import com.pspdfkit.configuration.page.PageLayoutMode;
import com.pspdfkit.configuration.page.PageScrollDirection;
import com.pspdfkit.configuration.page.PageScrollMode;
import com.pspdfkit.configuration.settings.SettingsMenuItemType;
import com.pspdfkit.configuration.theming.ThemeMode;
import com.pspdfkit.internal.h5;
import com.pspdfkit.internal.ik;
import com.pspdfkit.utils.PdfLog;

import java.lang.reflect.Method;
import java.util.EnumSet;
import o.ReflectionCache;

@SuppressWarnings("FieldCanBeLocal")
public class SettingsModePicker extends CardView {

    /**
     * Listener to be notified when a user changes settings.
     */
    public interface ModeChangeListener {
        /**
         * Called only from applyScrollMode when its notify flag is true and the stored mode
         * actually changed.
         */
        void OnScrollModeChange(@NonNull PageScrollMode mode);

        /**
         * Called from applyScrollDirection on a notifying call that changes the direction.
         */
        void OnScrollDirectionChange(@NonNull PageScrollDirection direction);

        /**
         * Fired with the chosen layout even when continuous scrolling then overrides the layout
         * buttons' display.
         */
        void OnPageLayoutChange(@NonNull PageLayoutMode layout);

        /**
         * Called from applyTheme on a notifying call that changes the theme.
         */
        void OnThemeChange(@NonNull ThemeMode theme);

        /**
         * Receives Long.MAX_VALUE when the switch is turned on and 0 when it is turned off, as
         * mapped by setScreenTimeoutInternal.
         */
        void OnScreenTimeoutChange(long screenTimeout);
    }

    /**
     * Button and container fields stay null until initViews runs; every setter below dereferences
     * them, so initialize must have completed first.
     */
    private SettingsButton     jumpButton;
    private SettingsButton     continuousButton;
    private SettingsButton     singleLayoutButton;
    private SettingsButton     doubleLayoutButton;
    private SettingsButton     autoLayoutButton;
    private SettingsButton     horizontalScrollButton;
    private SettingsButton     verticalScrollButton;
    private SettingsButton     defaultThemeButton;
    private SettingsButton     nightThemeButton;
    private SettingsSwitch     screenAwakeSwitch;
    private View               screenAwakeSeparator;
    private LinearLayout       screenAwakeContainer;
    /**
     * The four mode fields start as null, so the first set of each always differs from the stored
     * value and always refreshes its buttons.
     */
    private PageLayoutMode     layoutMode;
    private PageScrollDirection scrollDirection;
    private PageScrollMode     scrollMode;
    private ThemeMode          themeMode;
    /**
     * Starts at 0, which counts as an allowed value, so setItemsVisibility shows the screen-awake
     * item if requested even before setScreenTimeoutMode is called.
     */
    private long               screenTimeout    = 0;
    private ModeChangeListener listener;

    /**
     * Every constructor calls initialize right after the superclass constructor, so the layout and
     * button fields exist before any public setter can be used.
     */
    public SettingsModePicker(@NonNull Context context) {
        super(context);
        initialize();
    }

    public SettingsModePicker(@NonNull Context context, @Nullable AttributeSet set) {
        super(context, set);
        initialize();
    }

    public SettingsModePicker(@NonNull Context context, @Nullable AttributeSet set, int i) {
        super(context, set, i);
        initialize();
    }

    private void initialize() {
        // With a one-element array only the initViews branch of dispatch can complete, because
        // every other branch reads args[1].
        dispatch(new Object[]{this}, -1803702815, 1803702815, System.identityHashCode(this));
    }

    /**
     * Sets which items of the settings menu are displayed.
     *
     * @param items The items that should be displayed in the settings menu.
     */
    public void setItemsVisibility(EnumSet<SettingsMenuItemType> items) {

        // This block can show the layout separator, but the PAGE_LAYOUT block below runs
        // afterwards and hides it again when layout is absent, so the separator ends up visible
        // only when both PAGE_TRANSITION and PAGE_LAYOUT are requested; for example, a set with
        // only PAGE_TRANSITION leaves it GONE.
        if (items.contains(SettingsMenuItemType.PAGE_TRANSITION)) {
            findViewById(R.id.pspdf__transition_header).setVisibility(VISIBLE);
            findViewById(R.id.pspdf__transition_container).setVisibility(VISIBLE);
            findViewById(R.id.pspdf__layout_separator).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.pspdf__transition_header).setVisibility(GONE);
            findViewById(R.id.pspdf__transition_container).setVisibility(GONE);
            findViewById(R.id.pspdf__layout_separator).setVisibility(GONE);
        }

        // Must run after the transition block because it has the final say on the shared layout
        // separator.
        if (items.contains(SettingsMenuItemType.PAGE_LAYOUT)) {
            findViewById(R.id.pspdf__layout_header).setVisibility(VISIBLE);
            findViewById(R.id.pspdf__layout_container).setVisibility(VISIBLE);
            if (items.contains(SettingsMenuItemType.PAGE_TRANSITION)) {
                findViewById(R.id.pspdf__layout_separator).setVisibility(VISIBLE);
            }
        } else {
            findViewById(R.id.pspdf__layout_header).setVisibility(GONE);
            findViewById(R.id.pspdf__layout_container).setVisibility(GONE);
            findViewById(R.id.pspdf__layout_separator).setVisibility(GONE);
        }

        // Each remaining group toggles its header, container and separator together, so a group
        // never shows its separator alone.
        if (items.contains(SettingsMenuItemType.SCROLL_DIRECTION)) {
            findViewById(R.id.pspdf__scroll_header).setVisibility(VISIBLE);
            findViewById(R.id.pspdf__scroll_container).setVisibility(VISIBLE);
            findViewById(R.id.pspdf__scroll_separator).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.pspdf__scroll_header).setVisibility(GONE);
            findViewById(R.id.pspdf__scroll_container).setVisibility(GONE);
            findViewById(R.id.pspdf__scroll_separator).setVisibility(GONE);
        }

        if (items.contains(SettingsMenuItemType.THEME)) {
            findViewById(R.id.pspdf__theme_header).setVisibility(VISIBLE);
            findViewById(R.id.pspdf__theme_container).setVisibility(VISIBLE);
            findViewById(R.id.pspdf__theme_separator).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.pspdf__theme_header).setVisibility(GONE);
            findViewById(R.id.pspdf__theme_container).setVisibility(GONE);
            findViewById(R.id.pspdf__theme_separator).setVisibility(GONE);
        }

        // The screen awake item is only shown when requested and the timeout is either off or infinite.
        if (items.contains(SettingsMenuItemType.SCREEN_AWAKE) &&
                (screenTimeout == 0 || screenTimeout == Long.MAX_VALUE)) {
            // setScreenTimeoutMode sets this same visibility from the timeout alone, so calling it
            // after this method can show the item again even if the set excluded SCREEN_AWAKE.
            screenAwakeSeparator.setVisibility(VISIBLE);
            screenAwakeContainer.setVisibility(VISIBLE);
        } else {
            screenAwakeSeparator.setVisibility(GONE);
            screenAwakeContainer.setVisibility(GONE);
        }
    }


    /**
     * Sets the listener to be notified when a setting is changed.
     *
     * @param listener The listener to be notified.
     */
    public void setOnModeChangedListener(ModeChangeListener listener) {
        // Replaces any earlier listener; passing null silences every callback because each
        // notifying path checks for null first.
        this.listener = listener;
    }

    /**
     * Sets the initial selected transition. Only used to initialize the view but does not trigger
     * a listener callback.
     *
     * @param mode The page scroll mode to be displayed as selected.
     */
    public void setTransitionMode(@NonNull PageScrollMode mode) {
        // The other setters pass a literal label as the second argument to this call.
        ik.a(mode, "transition");
        // The array holds the picker, the mode and a notify flag of false, the layout
        // applyScrollMode reads, so the buttons update without a callback.
        dispatch(new Object[]{this, mode, Boolean.valueOf(false)}, 215946774, -215946773, System.identityHashCode(this));
    }

    /**
     * Sets the initial selected layout. Only used to initialize the view but does not trigger
     * a listener callback.
     *
     * @param layout The page layout mode to be displayed as selected.
     */
    public void setPageLayoutMode(@NonNull PageLayoutMode layout) {
        ik.a(layout, "layout");
        applyLayoutMode(layout, false);
    }

    /**
     * Sets the initial selected scroll direction. Only used to initialize the view but does not trigger
     * a listener callback.
     *
     * @param direction The page scrolling direction mode to be displayed as selected.
     */
    public void setScrollMode(@NonNull PageScrollDirection direction) {
        ik.a(direction, "scroll");
        applyScrollDirection(direction, false);
    }

    /**
     * Sets the initial selected theme mode. Only used to initialize the view but does not trigger
     * a listener callback.
     *
     * @param mode The theme mode to be displayed as selected.
     */
    public void setThemeMode(@NonNull ThemeMode mode) {
        Object[] holder = new Object[1];
        // Builds the label at runtime through decodeString instead of passing a literal, and
        // interns the result before use.
        decodeString((KeyEvent.getMaxKeyCode() >> 16) + 5, new char[]{}, holder);
        ik.a(mode, ((String) holder[0]).intern());
        applyTheme(mode, false);
    }

    /**
     * Sets the the initial selected screen timeout of this view.
     *
     * @param timeout 0 shows the screen awake switch unchecked, Long.MAX_VALUE shows it checked,
     *                any other value hides the screen awake item.
     */
    public void setScreenTimeoutMode(long timeout) {
        screenTimeout = timeout;

        // The switch listener is detached before setChecked and reattached afterwards, so this
        // programmatic change does not report a timeout change back to the listener.
        if (timeout == Long.MAX_VALUE) {
            screenAwakeSeparator.setVisibility(VISIBLE);
            screenAwakeContainer.setVisibility(VISIBLE);
            screenAwakeSwitch.setOnCheckedChangeListener(null);
            screenAwakeSwitch.setChecked(true);
            screenAwakeSwitch.setOnCheckedChangeListener(createScreenAwakeListener());
        } else if (timeout == 0) {
            screenAwakeSeparator.setVisibility(VISIBLE);
            screenAwakeContainer.setVisibility(VISIBLE);
            screenAwakeSwitch.setOnCheckedChangeListener(null);
            screenAwakeSwitch.setChecked(false);
            screenAwakeSwitch.setOnCheckedChangeListener(createScreenAwakeListener());
        } else {
            screenAwakeSeparator.setVisibility(GONE);
            screenAwakeContainer.setVisibility(GONE);
            screenAwakeSwitch.setOnCheckedChangeListener(null);
        }
    }

    final void setTransitionModeInternal(@NonNull PageScrollMode mode) {
        // Same dispatch path as setTransitionMode but with notify true, so a changed mode reaches
        // OnScrollModeChange.
        dispatch(new Object[]{this, mode, Boolean.valueOf(true)}, 215946774, -215946773, System.identityHashCode(this));
    }

    final void setLayoutModeInternal(@NonNull PageLayoutMode layout) {
        applyLayoutMode(layout, true);
    }

    final void setScrollModeInternal(@NonNull PageScrollDirection direction) {
        applyScrollDirection(direction, true);
    }

    final void setThemeModeInternal(@NonNull ThemeMode theme) {
        applyTheme(theme, true);
    }

    /**
     * Only notifies; it does not update screenTimeout, so the stored value stays whatever
     * setScreenTimeoutMode last set.
     */
    final void setScreenTimeoutInternal(boolean active) {
        if (listener != null) {
            listener.OnScreenTimeoutChange(active ? Long.MAX_VALUE : 0);
        }
    }

    /**
     * Modifies the stateLists so that the current scrollMode is "clicked"
     */
    private void setPerModeListener(@NonNull PageScrollMode mode, boolean notify) {

        // Routes the mode and the caller's notify flag through the same dispatch codes as
        // setTransitionMode.
        dispatch(new Object[]{this, mode, Boolean.valueOf(notify)}, 215946774, -215946773, System.identityHashCode(this));
    }

    /**
     * Modifies the stateLists so that the current pageMode is "clicked".
     */

    private void applyLayoutMode(@NonNull PageLayoutMode newLayout, boolean notify) {
        // The final updateScrollModeButtons call runs even when nothing changed; for example, with
        // scrollMode CONTINUOUS, choosing DOUBLE first activates the double button and enables all
        // three, then the override reactivates only auto and disables them, while the listener
        // still receives DOUBLE.
        if (layoutMode != newLayout) {
            layoutMode = newLayout;
            updateLayoutButtons();
            if (notify) {
                if (listener != null) {
                    listener.OnPageLayoutChange(newLayout);
                }
            }
        }
        updateScrollModeButtons();
    }

    private void applyScrollDirection(@NonNull PageScrollDirection newDirection, boolean notify) {
        if (scrollDirection != newDirection) {
            scrollDirection = newDirection;
            // Only the continuous button's icon depends on the direction; the per-page button
            // keeps its icon.
            if (newDirection == PageScrollDirection.HORIZONTAL) {
                continuousButton.setIcon(ContextResources.getDrawable(getContext(), R.drawable.pspdf__ic_settings_continuous_horizontal));
            } else {
                continuousButton.setIcon(ContextResources.getDrawable(getContext(), R.drawable.pspdf__ic_settings_continuous_vertical));
            }
            updateScrollButtons();
            if (notify) {
                if (listener != null) {
                    listener.OnScrollDirectionChange(newDirection);
                }
            }
        }
        updateScrollModeButtons();
    }

    /**
     * Applies the scroll mode given in the arguments and updates the buttons.
     */
    private static Object applyScrollMode(@NonNull Object[] objs) {
        // Arguments arrive as an untyped array from dispatch: picker, new PageScrollMode and a
        // Boolean notify flag, so a different layout fails with a ClassCastException.
        SettingsModePicker picker = (SettingsModePicker) objs[0];
        PageScrollMode newMode = (PageScrollMode) objs[1];
        boolean notify = (Boolean) objs[2];
        if (picker.scrollMode != newMode) {
            picker.scrollMode = newMode;
            picker.updatePageScrollModeButtons();
            if (notify) {
                if (picker.listener != null) {
                    picker.listener.OnScrollModeChange(picker.scrollMode);
                }
            }
        }
        // When the mode is not continuous, the layout buttons are re-enabled and their activation
        // restored from layoutMode; for example, switching from CONTINUOUS to PER_PAGE undoes the
        // forced auto selection.
        if (!picker.updateScrollModeButtons()) {
            picker.updateLayoutButtons();
        }
        return null;
    }

    /**
     * In continuous scroll mode only the auto layout is selected and the layout buttons are disabled.
     *
     * @return Whether the continuous scroll mode is active.
     */

    private boolean updateScrollModeButtons() {
        // Activation and enabled state are set only for continuous mode; other modes leave them as
        // they are and rely on the caller to restore them.
        if (scrollMode == PageScrollMode.CONTINUOUS) {
            singleLayoutButton.setActivated(false);
            doubleLayoutButton.setActivated(false);
            autoLayoutButton.setActivated(true);
            singleLayoutButton.setEnabled(false);
            doubleLayoutButton.setEnabled(false);
            autoLayoutButton.setEnabled(false);
            return true;
        }
        return false;
    }

    private void applyTheme(@NonNull ThemeMode newTheme, boolean notify) {
        if (themeMode != newTheme) {
            themeMode = newTheme;
            updateThemeButtons();
            if (notify) {
                if (listener != null) {
                    listener.OnThemeChange(newTheme);
                }
            }
        }
        // Theme changes do not touch layout buttons, but the override is re-applied here too so
        // every apply path ends in the same layout-button state.
        updateScrollModeButtons();
    }

    private void updateLayoutButtons() {
        singleLayoutButton.setActivated(layoutMode == PageLayoutMode.SINGLE);
        doubleLayoutButton.setActivated(layoutMode == PageLayoutMode.DOUBLE);
        autoLayoutButton.setActivated(layoutMode == PageLayoutMode.AUTO);
        // Re-enables all three layout buttons, so callers in continuous mode must follow it with
        // updateScrollModeButtons to disable them again.
        singleLayoutButton.setEnabled(true);
        doubleLayoutButton.setEnabled(true);
        autoLayoutButton.setEnabled(true);
    }

    /**
     * Interactions with the page transition buttons.
     */

    private void updatePageScrollModeButtons() {
        jumpButton.setActivated(scrollMode == PageScrollMode.PER_PAGE);
        continuousButton.setActivated(scrollMode == PageScrollMode.CONTINUOUS);
    }

    private void updateScrollButtons() {
        horizontalScrollButton.setActivated(scrollDirection == PageScrollDirection.HORIZONTAL);
        verticalScrollButton.setActivated(scrollDirection == PageScrollDirection.VERTICAL);
    }

    /**
     * Creates the listener for the screenAwakeSwitch.
     *
     * @return The listener to bind to the screenAwakeSwitch.
     */
    @NonNull
    private CompoundButton.OnCheckedChangeListener createScreenAwakeListener() {
        // Returns a new instance on each call, so each reattachment in setScreenTimeoutMode binds
        // a fresh listener.
        return new ScreenAwakeListener(this);
    }

    @NonNull
    private OnClickListener createTransitionClickListener(@NonNull PageScrollMode type) {
        return new TransitionClickListener(this, type);
    }

    @NonNull
    private OnClickListener createScrollClickListener(@NonNull PageScrollDirection type) {

        // Uses dispatch with the picker and a PageScrollDirection, the shape its
        // ScrollClickListener branch expects.
        return (OnClickListener) dispatch(new Object[]{this, type}, 2060852398, -2060852395, System.identityHashCode(this));
    }

    private void updateThemeButtons() {
        defaultThemeButton.setActivated(themeMode == ThemeMode.DEFAULT);
        nightThemeButton.setActivated(themeMode == ThemeMode.NIGHT);
    }

    @NonNull
    private OnClickListener createThemeClickListener(@NonNull ThemeMode type) {

        // Uses dispatch with the picker and a ThemeMode, the shape its ThemeClickListener branch
        // expects.
        return (OnClickListener) dispatch(new Object[]{this, type}, 826285296, -826285294, System.identityHashCode(this));
    }

    /**
     * Creates the themeMode icon, colored differently in the activated and in the default state.
     *
     * @param type Type to create an icon for
     * @return The drawable suitable for use on a SettingsButton icon, or null if the type is not handled
     */
    @Nullable
    private StateListDrawable createThemeIcon(@NonNull ThemeMode type) {
        final int colorActivated   = ContextResources.getColor(getContext(), R.color.pspdf__settings_mode_picker_item_activated);
        final int colorDeactivated = ContextResources.getColor(getContext(), R.color.pspdf__settings_mode_picker_item_default);

        // The activated entry is added before the empty state set because StateListDrawable uses
        // the first entry that matches, and an empty set matches every state.
        final StateListDrawable stateList = new StateListDrawable();

        switch (type) {

            // Both theme icons share the same two colours and differ only in the Color.WHITE or
            // Color.BLACK argument.
            case DEFAULT:
                stateList.addState(
                        new int[]{android.R.attr.state_activated},
                        h5.a(getContext(), colorActivated, Color.WHITE));
                stateList.addState(
                        new int[]{},
                        h5.a(getContext(), colorDeactivated, Color.WHITE));

                break;
            case NIGHT:
                stateList.addState(
                        new int[]{android.R.attr.state_activated},
                        h5.a(getContext(), colorActivated, Color.BLACK));
                stateList.addState(
                        new int[]{},
                        h5.a(getContext(), colorDeactivated, Color.BLACK));
                break;
            // Any ThemeMode other than DEFAULT or NIGHT is logged and yields null, which initViews
            // passes straight to setImageDrawable.
            default:
                PdfLog.e("PSPDFKit.SettingsModePicker", "Theme %s mode not handled", type);
                return null;
        }

        return stateList;
    }

    /**
     * Creates the click listener for a page layout button.
     *
     * @param type Layout mode the button selects
     * @return The listener to bind to the button
     */

    @NonNull
    private OnClickListener createLayoutClickListener(@NonNull PageLayoutMode type) {

       return new LayoutClickListener(this, type);
    }

    private static Object initViews(@NonNull Object[] objs) {
        SettingsModePicker settingsModePicker = (SettingsModePicker)objs[0];
        // Inflating with attachToRoot true makes the layout's views children of this picker, so
        // the findViewById calls below find them.
        LayoutInflater.from(settingsModePicker.getContext()).inflate(R.layout.pspdf__view_settings_mode_picker, settingsModePicker, true);

        settingsModePicker.jumpButton = settingsModePicker.findViewById(R.id.pspdf__transition_jump_button);
        settingsModePicker.continuousButton = settingsModePicker.findViewById(R.id.pspdf__transition_continuous_button);

        settingsModePicker.singleLayoutButton = settingsModePicker.findViewById(R.id.pspdf__layout_single_button);
        settingsModePicker.doubleLayoutButton = settingsModePicker.findViewById(R.id.pspdf__layout_double_button);
        settingsModePicker.autoLayoutButton = settingsModePicker.findViewById(R.id.pspdf__layout_auto_button);

        settingsModePicker.horizontalScrollButton = settingsModePicker.findViewById(R.id.pspdf__scroll_horizontal_button);

        settingsModePicker.verticalScrollButton = settingsModePicker.findViewById(R.id.pspdf__scroll_vertical_button);

        settingsModePicker.defaultThemeButton = settingsModePicker.findViewById(R.id.pspdf__theme_default_button);
        settingsModePicker.nightThemeButton = settingsModePicker.findViewById(R.id.pspdf__theme_night_button);
        settingsModePicker.screenAwakeSeparator = settingsModePicker.findViewById(R.id.pspdf__screen_awake_separator);
        settingsModePicker.screenAwakeContainer = settingsModePicker.findViewById(R.id.pspdf__screen_awake_container);
        settingsModePicker.screenAwakeSwitch = settingsModePicker.findViewById(R.id.pspdf__screen_awake_switch);

        // Each button gets a listener bound to one fixed mode, so a click always requests that
        // mode regardless of the current one.
        settingsModePicker.jumpButton.setOnClickListener(settingsModePicker.createTransitionClickListener(PageScrollMode.PER_PAGE));

        settingsModePicker.continuousButton.setOnClickListener(settingsModePicker.createTransitionClickListener(PageScrollMode.CONTINUOUS));

        settingsModePicker.singleLayoutButton.setOnClickListener(settingsModePicker.createLayoutClickListener(PageLayoutMode.SINGLE));

        settingsModePicker.doubleLayoutButton.setOnClickListener(settingsModePicker.createLayoutClickListener(PageLayoutMode.DOUBLE));

        settingsModePicker.autoLayoutButton.setOnClickListener(settingsModePicker.createLayoutClickListener(PageLayoutMode.AUTO));

        // Calls dispatch directly with the same codes and argument shape as
        // createScrollClickListener and createThemeClickListener.
        settingsModePicker.horizontalScrollButton.setOnClickListener((View.OnClickListener)dispatch(new Object[]{settingsModePicker, PageScrollDirection.HORIZONTAL}, 2060852398, -2060852395, System.identityHashCode(settingsModePicker)));

        settingsModePicker.verticalScrollButton.setOnClickListener((View.OnClickListener)dispatch(new Object[]{settingsModePicker, PageScrollDirection.VERTICAL}, 2060852398, -2060852395, System.identityHashCode(settingsModePicker)));

        settingsModePicker.defaultThemeButton.setOnClickListener((View.OnClickListener)dispatch(new Object[]{settingsModePicker, ThemeMode.DEFAULT}, 826285296, -826285294, System.identityHashCode(settingsModePicker)));

        settingsModePicker.nightThemeButton.setOnClickListener((View.OnClickListener)dispatch(new Object[]{settingsModePicker, ThemeMode.NIGHT}, 826285296, -826285294, System.identityHashCode(settingsModePicker)));

        // The icon view may be absent, so the theme drawables are only set when it exists.
        if (settingsModePicker.defaultThemeButton.icon != null) {
            settingsModePicker.defaultThemeButton.icon.setImageDrawable(settingsModePicker.createThemeIcon(ThemeMode.DEFAULT));
        }
        if (settingsModePicker.nightThemeButton.icon != null) {
            settingsModePicker.nightThemeButton.icon.setImageDrawable(settingsModePicker.createThemeIcon(ThemeMode.NIGHT));
        }

        // The switch gets its listener during setup, so a user toggle reports a timeout change
        // even before setScreenTimeoutMode has run.
        settingsModePicker.screenAwakeSwitch.setOnCheckedChangeListener(settingsModePicker.createScreenAwakeListener());
        return null;
    }

    /**
     * Runs the action selected by the two codes: view setup, applying a scroll mode,
     * or creating a theme or scroll direction click listener.
     */
    public static Object dispatch(Object[] args, int first, int second, int salt) {
        int notSalt = ~salt;
        int notSecond = ~second;
        // The products and sums wrap silently in 32-bit int arithmetic, and only the final value
        // is compared against 1, 2 and 3.
        int selector = first * 758 + second * -756 + (first | notSalt) * -757 + ~(notSecond | first | salt) * 1514
                + (~(first | second | salt) | (~(notSalt | notSecond) | ~(~first | notSecond))) * 757;
        Object result;
        if (selector != 1) {
            if (selector != 2) {
                if (selector != 3) {
                    result = initViews(args);
                } else {
                    SettingsModePicker picker = (SettingsModePicker) args[0];
                    PageScrollDirection direction = (PageScrollDirection) args[1];
                    result = new ScrollClickListener(picker, direction);
                }
            } else {
                SettingsModePicker picker = (SettingsModePicker) args[0];
                ThemeMode mode = (ThemeMode) args[1];
                result = new ThemeClickListener(picker, mode);
            }
        } else {
            result = applyScrollMode(args);
        }
        return result;
    }

    /**
     * Read by buildDecodedString only after its first byte has been stored.
     */
    private static final byte[] encodedBytes = {};
    /**
     * Key and mask characters used in decodeString: the key fields are passed as the fourth
     * argument of each reflective call, and the mask fields are mixed into the shifted term.
     */
    private static char firstRoundKey = '\uefd5';
    private static char secondRoundMask = '\uf5e9';
    private static char firstRoundMask = '\u2f05';
    private static char secondRoundKey = '\ub2ca';

    /**
     * The output holds 1 - 4 * keyShift bytes, and the loop stops once index reaches -4 *
     * keyShift, so with every argument 0, as all callers pass, it stores a single byte derived
     * from offsetWords and never reads the data array.
     */
    private static void buildDecodedString(int byteCount, short keyShift, int offsetWords, Object[] outputHolder) {
        byte[] data = encodedBytes;
        int targetSize = 1 - keyShift * 4;
        int byteOffset = byteCount * 3 + 4;
        int keyIndex = 121 - offsetWords * 2;
        byte[] decoded = new byte[targetSize];
        int baseRef = 0 - keyShift * 4;
        int index = -1;
        if (data == null) {
            int next = byteOffset;
            next++;
            index = -1;
            keyIndex = -byteOffset + keyIndex;
            byteOffset = next;
        }
        while (true) {
            index = index + 1;
            // The cast keeps the low 8 bits of keyIndex; each following byte is the previous value
            // minus the next data byte.
            decoded[index] = (byte) keyIndex;
            if (index == baseRef) {
                // This String constructor turns each byte into a char with high byte 0, reading
                // the byte as unsigned.
                outputHolder[0] = new String(decoded, 0);
                return;
            }
            keyIndex += -data[byteOffset];
            byteOffset = byteOffset + 1;
        }
    }

    // Decodes the given characters pairwise in 16 rounds, using methods looked up by reflection.
    private static void decodeString(int length, char[] input, Object[] outputTracker) {
        try {
            DecodeState state = new DecodeState();
            // Processed characters go into a separate copy, so the input array is never modified.
            char[] inputCopy = new char[input.length];
            state.index = 0;
            char[] chunk = new char[2];
            while (state.index < input.length) {

                chunk[0] = input[state.index];
                // Characters are handled in pairs, so an input of odd length would read past its
                // end here.
                chunk[1] = input[state.index + 1];
                int sum = 58224;
                int round2 = 0;
                while (round2 < 16) {

                    char sh = chunk[1];
                    char firstChar = chunk[0];

                    // Because + binds tighter than ^, this is (firstChar + sum) XOR ((firstChar <<
                    // 4) + mask term), and the (char) cast keeps only the low 16 bits of the XOR
                    // with the long constant.
                    int x = firstChar + sum ^ (firstChar << 4) + (char) (int) (firstRoundMask ^ 0xa44db9540c00d49fL);
                    int shifted = firstChar >>> 5;
                    char secondResult;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) firstRoundKey;
                        args[2] = shifted;
                        args[1] = x;
                        args[0] = (int) sh;
                        // The method is looked up once and stored under this key, so later rounds
                        // and pairs reuse it without repeating the reflection.
                        Object method = ReflectionCache.methods.get(-785470933);
                        if (method == null) {
                            Class<?> owner = (Class<?>) ReflectionCache.loadClass(ExpandableListView.getPackedPositionType(0L)
                                    + 16, (char) TextUtils.indexOf("", ""),
                                    309 - (KeyEvent.getMaxKeyCode() >> 16));
                            byte zero = (byte) 0;
                            Object[] name = new Object[1];
                            buildDecodedString(zero, zero, zero, name);
                            method = owner.getMethod((String) name[0], int.class, int.class, int.class, int.class);
                            ReflectionCache.methods.put(-785470933, method);
                        }
                        // invoke with a null receiver needs a static method; its boxed Character
                        // result becomes the new second character.
                        secondResult = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        // Reflective calls wrap thrown exceptions in InvocationTargetException, so
                        // the cause is rethrown to expose the original error.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Each round first updates the second character from the first, then updates
                    // the first from that new second value.
                    chunk[1] = secondResult;
                    char first = chunk[0];
                    int y = secondResult + sum ^ (secondResult << 4) + (char) (int) (secondRoundMask ^ 0xa44db9540c00d49fL);
                    int shiftedSecond = secondResult >>> 5;
                    char firstResult;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) secondRoundKey;
                        args[2] = shiftedSecond;
                        args[1] = y;
                        args[0] = (int) first;
                        // Uses the same cache key as the first half-round, so after the first
                        // lookup this block finds the method already stored.
                        Object method = ReflectionCache.methods.get(-785470933);
                        if (method == null) {
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            Class<?> owner = (Class<?>) ReflectionCache.loadClass(17
                                    - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                    (char) Color.alpha(0), 309 - TextUtils.getOffsetAfter("", 0));
                            byte zero = (byte) 0;
                            Object[] name = new Object[1];
                            buildDecodedString(zero, zero, zero, name);
                            method = owner.getMethod((String) name[0], int.class, int.class, int.class, int.class);
                            ReflectionCache.methods.put(-785470933, method);
                        }
                        firstResult = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    chunk[0] = firstResult;
                    // sum falls by 40503 each round, from 58224 to 17721, then -22782, and so on,
                    // staying within int range across all 16 rounds.
                    sum -= 40503;
                    round2++;
                }


                // The processed pair is written back to the same two positions it was read from.
                inputCopy[state.index] = chunk[0];
                inputCopy[state.index + 1] = chunk[1];
                try {
                    Object[] args = {state, state};
                    // A separate key caches a second method taking two Object parameters; it
                    // receives the state object twice.
                    Object method = ReflectionCache.methods.get(-322230557);
                    if (method == null) {
                        Class<?> owner = (Class<?>) ReflectionCache.loadClass(56
                                - (ViewConfiguration.getTouchSlop() >> 8), (char) TextUtils.indexOf("", ""),
                                509 - View.MeasureSpec.getMode(0));
                        byte zero = (byte) 0;
                        Object[] name = new Object[1];
                        // The name for this method is built with offsetWords 1, while the
                        // per-round method uses 0.
                        buildDecodedString(zero, zero, (byte) (zero + 1), name);
                        method = owner.getMethod((String) name[0], Object.class, Object.class);
                        ReflectionCache.methods.put(-322230557, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // Only the first length characters of the processed copy form the result placed in
            // outputTracker[0].
            outputTracker[0] = new String(inputCopy, 0, length);
        } catch (Throwable thrown) {
            // Rethrows whatever escaped, checked or not, without wrapping it, even though the
            // method declares no exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

}

/*
 * Base fragment that wraps a subclass's content layout under a themed Toolbar, installs that
 * toolbar as the activity's support action bar, logs a Firebase screen-view event, and runs
 * navigation events. onCreate restores with_toolbar, show_nav_back and is_home from saved state or
 * arguments, and onSaveInstanceState writes them back under the same keys. onCreateView then
 * passes the constructor's layout id to inflateFragmentView, which builds the toolbar only when
 * hasToolbar is set. The toolbar field is shared state: setTitle, inflateMenu and clearMenu do
 * nothing while it is null, and onDestroyView clears its menu and drops it. Each lifecycle
 * callback logs itself when logLifecycle is turned on.
 */
package com.prirero.android.fragments;

import app.StringLookup;
import common.Logger;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.prirero.android.R;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;

import java.util.List;
import java.util.Map;

import common.TemplateRenderer;
import common.ToolbarContainer;
import o.ViewNameProvider;
import o.PrireRoUri;

public abstract class CoreFragment
        extends Fragment
        implements ViewNameProvider
{
    protected static final String TAG = "CoreFragment";

    /**
     * Chooses in inflateFragmentView between wrapping the content in a ToolbarContainer with a
     * Toolbar and inflating it plainly; onCreate overwrites it from saved state or arguments under
     * with_toolbar, defaulting to true.
     */
    public boolean hasToolbar   = true;

    /**
     * Passed to setDisplayHomeAsUpEnabled when the toolbar is installed; restored under
     * show_nav_back, defaulting to true.
     */
    public boolean hasNavIcon   = true;

    public   String title;

    /**
     * When true, each lifecycle callback logs its label followed by this fragment's toString.
     */
    protected boolean logLifecycle = false;
    /**
     * Mirrors the last value given to onPictureInPictureModeChanged and is read through
     * getIsInPictureInPicture.
     */
    private   boolean isInPictureInPicture = false;

    /**
     * Saved and restored under is_home, defaulting to false; nothing else in this class reads it.
     */
    public boolean isHome      = false;

    /**
     * Created by inflateFragmentView only when hasToolbar is true and nulled in onDestroyView. It
     * is therefore null before the view exists, after the view is destroyed, and in fragments
     * without a toolbar.
     */
    public Toolbar toolbar;

    /**
     * Layout inflated by the default onCreateView. The no-arg constructor leaves it at 0, so
     * inflateFragmentView returns null unless a subclass overrides onCreateView.
     */
    private int contentLayoutId;

    public CoreFragment() {
        super();
    }

    public CoreFragment(int contentLayoutId) {
        this.contentLayoutId = contentLayoutId;
    }

    /* ****************************************************************** */
    /* Analytics */
    /* ****************************************************************** */
    @CallSuper
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        logLifecycle("lifecycle onActivityCreated : ");
        // A subclass that returns null from createFirebaseAnalyticsBundle skips this event.
        sendFirebaseAnalytics();
    }

    private void sendFirebaseAnalytics() {
        Context context = getContext();
        Bundle bundle = createFirebaseAnalyticsBundle();

        // Nothing is logged while there is no context, such as when the fragment is detached, or
        // when the bundle is null.
        if (context != null && bundle != null)
        {
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        }
    }

    /**
     * Screen name and screen class both use the runtime simple class name, so a FilterFragment
     * reports itself as FilterFragment. Overrides can add to the bundle or return null to suppress
     * logging.
     */
    @Nullable
    @CallSuper
    protected Bundle createFirebaseAnalyticsBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        return bundle;
    }

    /* ****************************************************************** */
    /* Lifecycle */
    /* ****************************************************************** */
    @CallSuper
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        logLifecycle("lifecycle onCreateOptionsMenu : ");
    }

    @CallSuper
    protected View inflateFragmentView(LayoutInflater inflater, ViewGroup container, int fragmentLayoutId)
    {
        // A zero id means there is no content layout, and returning null leaves the fragment
        // without a view.
        if (fragmentLayoutId == 0) return null;

        if (hasToolbar)
        {
            // The container fills its parent and holds two children: the toolbar, then the content
            // anchored to it.
            final ToolbarContainer   toolbarContainer = new ToolbarContainer(requireContext());
            toolbarContainer.setId(R.id.fragment_toolbar_layout_id);
            toolbarContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // As a transition group, the container is animated as one unit by fragment transitions
            // instead of child by child.
            toolbarContainer.setTransitionGroup(true);

            // The toolbar is inflated without a parent, so the layout params set below are the
            // only ones it gets.
            toolbar = (Toolbar) inflater.inflate(R.layout.toolbar_fragment, null);
            toolbar.setId(R.id.fragment_toolbar_id);
            ToolbarContainer.LayoutParams toolbarLayoutParams = new ToolbarContainer.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            toolbarLayoutParams.gravity = Gravity.NO_GRAVITY;
            toolbar.setLayoutParams(toolbarLayoutParams);
            setupToolbarColor(toolbar);

            toolbarContainer.addView(toolbar);

            View view = inflater.inflate(fragmentLayoutId, null);
            // The content is anchored to the toolbar id set above; ToolbarContainer reads the zero
            // height and anchorType.
            ToolbarContainer.LayoutParams viewLayoutParams = new ToolbarContainer.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            viewLayoutParams.anchorId = toolbar.getId();
            viewLayoutParams.anchorType = 0;
            view.setLayoutParams(viewLayoutParams);

            if (view instanceof ViewGroup) {
                ((ViewGroup) view).setTransitionGroup(true);
            }

            toolbarContainer.addView(view);

            // The cast requires an AppCompatActivity host. Once the toolbar is the support action
            // bar, the up arrow follows hasNavIcon.
            AppCompatActivity activity = (AppCompatActivity) requireActivity();
            activity.setSupportActionBar(toolbar);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(hasNavIcon);


            Themer.themeToolbar(toolbar);

            setTitle();

            return toolbarContainer;
        }
        else
        {
            // Without a toolbar, the layout is inflated against the container so it gets proper
            // layout params. It is not attached, because the fragment manager adds the returned
            // view.
            return inflater.inflate(fragmentLayoutId, container, false);
        }
    }

    /**
     * Colors come from the contrast helper whenever its appearance is not Default, and otherwise
     * from the current theme's navigation_bar directives. Themer.applyNavigationBarTheme receives
     * those directives in both cases. In contrast mode, the background falls back to white and the
     * title to black. Theme colors are parsed with white as the fallback for both.
     */
    protected void setupToolbarColor(Toolbar toolbar) {
        ThemeHelper themeHelper = ThemeHelper.getInstance();
        ContrastModeHelper contrastModeHelper = app.Injection.INSTANCE.getContrastModeHelper();
        boolean useContrastMode = contrastModeHelper.getAppearance() != ContrastModeHelper.Appearance.Default;
        // Jackson's path returns a missing node instead of null, so an absent navigation_bar,
        // background_color or title key reaches asText and the fallback color rather than
        // throwing.
        JsonNode navDirectives = themeHelper.currentTheme().getDefault().path("navigation_bar");
        Themer.applyNavigationBarTheme(navDirectives);

        toolbar.setBackgroundColor(useContrastMode ?
                        contrastModeHelper.colorOrDefault(ContrastModeColor.Background3, Color.WHITE) :
                        themeHelper.parseColor(navDirectives.path("background_color").asText(), Color.WHITE));

        toolbar.setTitleTextColor(useContrastMode ?
                        contrastModeHelper.colorOrDefault(ContrastModeColor.Primary, Color.BLACK) :
                        themeHelper.parseColor(navDirectives.path("title").path("font_color").asText(), Color.WHITE));

    }

    @CallSuper
    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        logLifecycle("lifecycle onAttach : ");

    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        logLifecycle("lifecycle onCreate : ");

        // Saved state takes precedence over arguments, so flags changed after creation survive
        // recreation. Each key defaults to the same value as its field initializer.
        if (savedInstanceState != null) {
            hasToolbar = savedInstanceState.getBoolean("with_toolbar", true);
            hasNavIcon = savedInstanceState.getBoolean("show_nav_back", true);
            isHome = savedInstanceState.getBoolean("is_home", false);
        } else if ((getArguments() != null)) {
            hasToolbar = getArguments().getBoolean("with_toolbar", true);
            hasNavIcon = getArguments().getBoolean("show_nav_back", true);
            isHome = getArguments().getBoolean("is_home", false);
        }

    }

    @Nullable
    @CallSuper
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        logLifecycle("lifecycle onCreateView : " + this);

        // Uses the constructor's layout id. DocumentNavFragment and FilterFragment pass their own
        // layouts by overriding this method.
        return inflateFragmentView(inflater, container, contentLayoutId);
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        logLifecycle("lifecycle onViewCreated : " + this);
    }

    @CallSuper
    @Override
    public void onStart()
    {
        super.onStart();
        logLifecycle("lifecycle onStart : ");
    }

    @CallSuper
    @Override
    public void onResume()
    {
        super.onResume();

        logLifecycle("lifecycle onResume : ");

    }

    @CallSuper
    @Override
    public void onPause()
    {
        super.onPause();
        logLifecycle("lifecycle onPause : ");

    }

    @CallSuper
    @Override
    public void onStop()
    {
        super.onStop();
        logLifecycle("lifecycle onStop : ");

    }

    @CallSuper
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        logLifecycle("lifecycle onDestroyView : ");

        // clearMenu must run before the field is nulled, because it does nothing once toolbar is
        // null. Afterwards, setTitle and inflateMenu do nothing until a new view is created.
        if (toolbar != null)
        {
            clearMenu();
            toolbar.setOnClickListener(null);
            toolbar = null;
        }
    }

    @CallSuper
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate.
        outState.putBoolean("with_toolbar", hasToolbar);
        outState.putBoolean("show_nav_back", hasNavIcon);
        outState.putBoolean("is_home", isHome);
    }

    @CallSuper
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        logLifecycle("lifecycle onDestroy : ");

    }

    @CallSuper
    @Override
    public void onDetach()
    {
        super.onDetach();
        logLifecycle("lifecycle onDetach : ");
    }

    private void logLifecycle(String pattern)
    {
        if (logLifecycle)
        {
            Logger.log("%s%s", pattern, this);
        }
    }

    public StringLookup getTrHelper()
    {
        return app.Injection.INSTANCE.trHelper();
    }

    public ThemeHelper getThemeHelper()
    {
        return ThemeHelper.getInstance();
    }

    /* ****************************************************************** */
    /* Nav Signal */
    /* ****************************************************************** */
    public void executeEvents(List<NavEvent> events, RenderValues context)
    {
        executeEvents(events, null, context); // null --> all events
    }

    /**
     * Runs each non-null event whose type equals actionType, or every event when actionType is
     * null. The target is rendered as a template with context. If the result has a URI scheme,
     * PrireRoUri parses it into a function. If it has no scheme, the function is built from the
     * map stored under action in context. Either function is executed with this fragment.
     */
    public void executeEvents(List<NavEvent> events, NavEvent.NavEventType actionType, RenderValues context)
    {
        if (events == null)
        {
            return;
        }

        for (NavEvent navEvent: events)
        {
            if (null != navEvent &&
                    (actionType == null || navEvent.getType() == actionType))
            {
                try
                {
                    String target = navEvent.getTarget();
                    String resolvedTarget = TemplateRenderer.render(target, context);

                    Uri uri = Uri.parse(resolvedTarget);
                    if (uri.getScheme() != null)
                    {
                        PrireRoUri.parse(resolvedTarget).toFunction().execute(this);
                    }
                    else
                    {
                        // The unchecked cast throws inside the try when action is not a map, so
                        // that event is logged and the loop moves on to the next one.
                        Map<String, Object> struct = (Map<String, Object>) context.get("action");

                        PrireRoUri.fromMethodCall(struct).toFunction().execute(this);
                    }
                }
                catch (Exception e)
                {
                    Logger.logError(new Object[]{TAG, "Unable to execute event!", e},
                            543513225, -543513225, (int) System.currentTimeMillis());
                }
            }
        }
    }

    public void setTitle()
    {
        setTitle("");
    }

    public void setTitle(String title)
    {
        if (toolbar != null)
        {
            toolbar.setTitle(title);
        }
    }

    /**
     * Clones the inflater over a ContextThemeWrapper of the activity, so this layout is inflated
     * with styleRes layered on the activity theme. The fragment's own inflater is left unchanged.
     */
    protected View inflateThemedView(
            ViewGroup container,
            LayoutInflater inflater,
            int layoutId,
            int styleRes,
            boolean attachToRoot)
    {
        LayoutInflater viewLayoutInflater =
                inflater.cloneInContext(new ContextThemeWrapper(this.getActivity(), styleRes));

        return viewLayoutInflater.inflate(layoutId, container, attachToRoot);
    }

    /**
     * True only while the fragment is added and has not been detached through a fragment
     * transaction.
     */
    public boolean isActive()
    {
        return isAdded() && !isDetached();
    }

    /**
     * Returns the whole default theme node, whereas setupToolbarColor reads only its
     * navigation_bar child.
     */
    protected JsonNode getNavThemeDirectives()
    {
        return ThemeHelper.getInstance().currentTheme().getDefault();
    }

    /**
     * Hides, rather than removes, any custom action bar view. Does nothing when there is no
     * activity, action bar or custom view.
     */
    protected void clearCustomActionBar()
    {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null)
        {
            ActionBar ab = activity.getSupportActionBar();
            if (ab != null && ab.getCustomView() != null)
                ab.getCustomView().setVisibility(View.GONE);
        }
    }

    /**
     * Returns null when there is no activity, instead of throwing as requireActivity would.
     */
    public FragmentManager getActivityFragmentManager() {
        if (getActivity() == null) {
            return null;
        }
        return getActivity().getSupportFragmentManager();
    }

    /**
     * Returns null when there is no toolbar. Otherwise the resource's items are added to whatever
     * the toolbar menu already holds, and that menu is returned.
     */
    @MainThread
    @Nullable
    protected Menu inflateMenu(int menuResource)
    {
        if (toolbar == null)
            return null;

        toolbar.inflateMenu(menuResource);
        return toolbar.getMenu();
    }

    @MainThread
    public void clearMenu()
    {
        if (toolbar != null) toolbar.getMenu().clear();
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        isInPictureInPicture = isInPictureInPictureMode;
    }

    public boolean getIsInPictureInPicture() {
        return isInPictureInPicture;
    }

    @NonNull
    @Override
    public String getViewName() {
        return "";
    }
}

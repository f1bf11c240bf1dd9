package com.prirero.android.cardblock.elements.actions;

import common.Logger;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirero.android.R;
import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.cardblock.elements.CardElementMargin;

import java.util.ArrayList;
import java.util.List;

import o.DisplayUnits;
import o.FunctionDispatcher;
import o.ImageLoader;

/**
 * View for a row of clickable actions, split into a left group and a right group. The presenter
 * and callers push state through the setters. The view tree is built once, on the first getView().
 */
public class ActionsElementViewImpl extends CardElementImpl<ActionsElementConfig> implements ActionsElementContract.ActionsElementView {

    //Default margins
    public static final int ACTION_LABEL_TOP_MARGIN_DP = 5;
    /**
     * Horizontal margins only sit between neighbours. The first item drops its left margin and the
     * last drops its right, so two adjacent labels end up 8 + 8 = 16 dp apart.
     */
    public static final int ACTION_LABEL_RIGHT_MARGIN_DP = 8;
    public static final int ACTION_LABEL_BOTTOM_MARGIN_DP = 5;
    public static final int ACTION_LABEL_LEFT_MARGIN_DP = 8;

    public static final int ACTION_ICON_TOP_MARGIN_DP = 5;
    public static final int ACTION_ICON_RIGHT_MARGIN_DP = 8;
    public static final int ACTION_ICON_BOTTOM_MARGIN_DP = 5;
    public static final int ACTION_ICON_LEFT_MARGIN_DP = 8;

    /**
     * Icons get a fixed 30 x 30 dp box whatever the image size.
     */
    public static final int ACTION_ICON_WIDTH_DP = 30;
    public static final int ACTION_ICON_HEIGHT_DP = 30;

    public static final int ZERO_MARGIN = 0;


    private int backgroundColor;

    private List<ActionElementImpl> leftActions;
    private List<ActionElementImpl> rightActions;

    private boolean isLeftActionsEnabled;
    private boolean isRightActionsEnabled;

    //Main container
    private RelativeLayout mainContainer;

    //Left actions container
    private LinearLayout leftContainer;

    //Right actions container
    private LinearLayout rightContainer;

    //Margins
    private CardElementMargin cardElementMargin;

    private ActionsElementContract.ActionsElementPresenter actionsElementPresenter;

    //-----------------------------------------------------------------------------------------
    //                                  CONTRUCTOR
    //-----------------------------------------------------------------------------------------
    public ActionsElementViewImpl() {
        // The presenter keeps a reference to this view and pushes the config back into it through
        // the setters.
        this.actionsElementPresenter = new ActionsElementPresenterImpl(this);
    }

    //-----------------------------------------------------------------------------------------
    //                                  OVERRIDE
    //-----------------------------------------------------------------------------------------
    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void setMargin(CardElementMargin cardElementMargin) {
        this.cardElementMargin = cardElementMargin;
    }

    @Override
    public void setLeftActions(List<ActionElementImpl> actions) {
        this.leftActions = actions;
    }

    @Override
    public void setRightActions(List<ActionElementImpl> actions) {
        this.rightActions = actions;
    }

    @Override
    public void enableLeftActions() {
        this.isLeftActionsEnabled = true;
    }

    @Override
    public void disableLeftActions() {
        this.isLeftActionsEnabled = false;
    }

    @Override
    public void enableRightActions() {
        this.isRightActionsEnabled = true;
    }

    @Override
    public void disableRightActions() {
        this.isRightActionsEnabled = false;
    }

    /**
     * setParent must run before getView(), because every view-building method takes its Context
     * from parent.
     */
    @Override
    public void setupView(View view) {

        //Set the parent view
        setParent(view);

        //Setup the presenter
        this.actionsElementPresenter.setup(getCardElementConfig());
    }

    @Override
    public View getView() {

        // The tree is built only while mainContainer is null, and initContainer must run before
        // the margin and action steps that use it. Later calls return the same instance, so setter
        // changes made after the first build do not show unless setMainContainer(null) forces a
        // rebuild.
        if (mainContainer != null) {
            this.removeViewFromParentEventually();
        } else {

            //Init main container
            this.initContainer();

            //Set main container margins
            this.setMargins();

            //Set left actions
            this.setLefActionsEventually();

            //Set right actions
            this.setRightActionsEventually();

        }

        return mainContainer;
    }

    /**
     * At every getView() we have to remove previous layout from the parent and re-attach
     */
    private void removeViewFromParentEventually() {

        // A view can have only one parent, and adding it to another while it still has one throws
        // IllegalStateException. So it is detached here before the caller attaches it again.
        if (mainContainer.getParent() != null) {
            ((ViewGroup) mainContainer.getParent()).removeView(mainContainer);
        }

    }

    /**
     * Init the main container
     */
    public void initContainer() {

        //Init the context
        Context context = this.parent.getContext();

        //Set the container layout
        this.mainContainer = new RelativeLayout(context);
        this.mainContainer.setId(R.id.cb_actions_container);

    }

    /**
     * Set the main container margins from the ActionsElementConfig margins info
     */
    public void setMargins() {

        //Set left, top, right, bottom margins
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // cardElementMargin must be set before the first getView(), or this line throws
        // NullPointerException. The values are in dp.
        layoutParams.setMargins(DisplayUnits.dpToPx(this.cardElementMargin.getLeftMargin()), DisplayUnits.dpToPx(this.cardElementMargin.getTopMargin()), DisplayUnits.dpToPx(this.cardElementMargin.getRightMargin()), DisplayUnits.dpToPx(this.cardElementMargin.getBottomMargin()));

        //Set the layout params
        this.mainContainer.setLayoutParams(layoutParams);
    }

    /**
     * If the CardRow has the left actions then show on the left side of the view
     */
    public void setLefActionsEventually() {

        // Any exception is only logged. A null leftActions list leaves the left container out of
        // mainContainer; an action that fails to build, such as an UNKNOWN type, is skipped alone.
        try {

            //Set left actions eventually
            if (this.isLeftActionsEnabled) {

                //Init left container
                this.initLeftContainer();

                //Get the number of left actions
                int leftActionsCount = leftActions.size();
                // count is 1-based. With one action it is both first and last, so it gets no
                // horizontal margin. With three actions, only the middle one gets margins on both
                // sides.
                int count = 0;

                //Set all the views for every action in the Container
                for (ActionsElementContract.ActionElement action : leftActions) {

                    //Increment the counter
                    ++count;

                    //Set first
                    boolean isFirst = false;
                    if (count == 1) {
                        isFirst = true;
                    }

                    //Set last
                    boolean isLast = false;
                    if (leftActionsCount == count) {
                        isLast = true;
                    }

                    //Get the action view basing on the type of the action
                    try {
                        View actionView = this.getActionView(action, isFirst, isLast);
                        this.leftContainer.addView(actionView);
                    } catch (Exception e) {
                        Logger.logError(e.getMessage());
                    }
                }

                //Add the container to the main view
                mainContainer.addView(leftContainer);

            }

        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }


    }

    /**
     * Init the left actions container
     */
    public void initLeftContainer() {

        //Init the context
        Context context = this.parent.getContext();

        //Set the container layout
        this.leftContainer = new LinearLayout(context);
        this.leftContainer.setId(R.id.cb_left_actions_container);
        this.leftContainer.setGravity(Gravity.CENTER_VERTICAL);

        //Set container position constraints
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Both the start/end rules and the left/right rules are set. The start/end ones follow the
        // layout direction.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START); //Align parent start

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        // These rules point to the right container by id. RelativeLayout resolves them by id, so
        // they work even though the left container is added to mainContainer first. The left group
        // then ends where the right group begins instead of running under it.
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.cb_right_actions_container); //Align left of the right container to not overlap if needed

        layoutParams.addRule(RelativeLayout.START_OF, R.id.cb_right_actions_container); //Align current end to the right container start

        //Set the layout params
        this.leftContainer.setLayoutParams(layoutParams);

        //Set Horizontal orientation
        this.leftContainer.setOrientation(LinearLayout.HORIZONTAL);

    }

    /**
     * If the CardRow has the right actions then show on the right side of the view
     */
    public void setRightActionsEventually() {

        // Same handling as the left side. A failing action is logged and skipped; a missing list
        // leaves the right group out.
        try {

            //Set right actions eventually
            if (this.isRightActionsEnabled) {

                //Init right container
                this.initRightContainer();

                //Get the number of right actions
                int rightActionsCount = rightActions.size();
                int count = 0;

                //Set all the views for every action in the Container
                for (ActionsElementContract.ActionElement action : rightActions) {

                    //Increment the counter
                    ++count;

                    //Set isFirst
                    boolean isFirst = false;
                    if (count == 1) {
                        isFirst = true;
                    }

                    //Set isLast
                    boolean isLast = false;
                    if (rightActionsCount == count) {
                        isLast = true;
                    }

                    //Get the action view basing on the type of the action
                    try {
                        View actionView = this.getActionView(action, isFirst, isLast);
                        this.rightContainer.addView(actionView);
                    } catch (Exception e) {
                        Logger.logError(e.getMessage());
                    }
                }

                //Add the container to the main view
                mainContainer.addView(rightContainer);
            }

        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }


    }

    /**
     * Init the right actions container
     */
    public void initRightContainer() {

        //Init the context
        Context context = this.parent.getContext();

        //Set the container layout
        this.rightContainer = new LinearLayout(context);
        this.rightContainer.setId(R.id.cb_right_actions_container);
        this.rightContainer.setGravity(Gravity.CENTER_VERTICAL);

        //Set container position constraints
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END); //Align parent end

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        //Set the layout params
        this.rightContainer.setLayoutParams(layoutParams);

        //Set Horizontal orientation
        this.rightContainer.setOrientation(LinearLayout.HORIZONTAL);

    }

    /**
     * Get the action in the wanted form
     *
     * @param action   represent the action type we want to show
     * @param isFirst  if it is the first element in the list
     * @param isLast   if it is the last element in the list
     * @return The action view
     */
    public View getActionView(ActionsElementContract.ActionElement action, boolean isFirst, boolean isLast) throws Exception {

        View actionView = null;
        // UNKNOWN and any unmatched type throw. The caller's catch logs the message and skips that
        // action.
        switch (action.getActionType()) {
            case LABEL:
                actionView = this.getLabelActionView(action, isFirst, isLast);
                break;
            case ICON:
                actionView = this.getIconActionView(action, isFirst, isLast);
                break;
            case ICON_WITH_LABEL:
                actionView = this.getIconWithLabelActionView(action, isFirst, isLast);
                break;
            case UNKNOWN:
                throw new Exception("Invalid ActionType: UNKNOWN");
            default:
                throw new Exception("Invalid ActionType: UNKNOWN");
        }

        return actionView;
    }

    /**
     * Show the action as Label
     *
     * @param action   represent the action type we want to show
     * @param isFirst  if it is the first element in the list
     * @param isLast   if it is the last element in the list
     * @return The action view
     */
    public View getLabelActionView(ActionsElementContract.ActionElement action, boolean isFirst, boolean isLast) {

        TextView actionLabel = null;

        //Init the context
        Context context = this.parent.getContext();

        //Set the lable of action
        actionLabel = new TextView(context);

        //Set the layout params
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        //Left, top, right bottom
        if (isFirst && isLast) {
            //No separator
            layoutParams.setMargins(ZERO_MARGIN, DisplayUnits.dpToPx(ACTION_LABEL_TOP_MARGIN_DP), ZERO_MARGIN, DisplayUnits.dpToPx(ACTION_LABEL_BOTTOM_MARGIN_DP));
        } else if (isFirst) {
            //Only right separator
            layoutParams.setMargins(ZERO_MARGIN, DisplayUnits.dpToPx(ACTION_LABEL_TOP_MARGIN_DP), DisplayUnits.dpToPx(ACTION_LABEL_RIGHT_MARGIN_DP), DisplayUnits.dpToPx(ACTION_LABEL_BOTTOM_MARGIN_DP));
        } else if (isLast) {
            //Only left separator
            layoutParams.setMargins(DisplayUnits.dpToPx(ACTION_LABEL_LEFT_MARGIN_DP), DisplayUnits.dpToPx(ACTION_LABEL_TOP_MARGIN_DP), ZERO_MARGIN, DisplayUnits.dpToPx(ACTION_LABEL_BOTTOM_MARGIN_DP));
        } else {
            //Left and right separator
            layoutParams.setMargins(DisplayUnits.dpToPx(ACTION_LABEL_LEFT_MARGIN_DP), DisplayUnits.dpToPx(ACTION_LABEL_TOP_MARGIN_DP), DisplayUnits.dpToPx(ACTION_LABEL_RIGHT_MARGIN_DP), DisplayUnits.dpToPx(ACTION_LABEL_BOTTOM_MARGIN_DP));
        }

        //Set the layout params
        actionLabel.setLayoutParams(layoutParams);

        //Set the font style
        switch (action.getActionLabelFontStyle()) {
            // Switching on a null font style throws NullPointerException, which skips that action
            // through the caller's catch.
            case ITALIC:
                actionLabel.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                break;
            case BOLD:
                actionLabel.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                break;
            case BOLD_ITALIC:
                actionLabel.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                break;
            case NORMAL:
                actionLabel.setTypeface(Typeface.DEFAULT);
                break;
            // Styles not matched above fall back to bold, so bold, not normal, is the default.
            default:
                actionLabel.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        }

        //Set the label text
        actionLabel.setText(action.getActionLabelText());

        //Set the label text size
        actionLabel.setTextSize(action.getActionLabelFontSize());

        //Set single line
        actionLabel.setSingleLine(true);

        //Set the label text color
        actionLabel.setTextColor(action.getActionLabelColor());

        // Each action view gets its own listener. For ICON_WITH_LABEL both the icon and the label
        // carry one; the wrapping layout does not.
        this.setActionClickListener(actionLabel, action);

        return actionLabel;
    }

    /**
     * Show the action as Icon
     *
     * @param action   represent the action type we want to show
     * @param isFirst  if it is the first element in the list
     * @param isLast   if it is the last element in the list
     * @return The action view
     */
    public View getIconActionView(ActionsElementContract.ActionElement action, boolean isFirst, boolean isLast) {

        ImageView actionIcon = null;

        //Init the context
        Context context = this.parent.getContext();

        //Set the icon of action
        actionIcon = new ImageView(context);

        //Set the icon actionWidth
        int actionWidth = DisplayUnits.dpToPx(ACTION_ICON_WIDTH_DP);

        //Set the icon actionHeight
        int actionHeight = DisplayUnits.dpToPx(ACTION_ICON_HEIGHT_DP);

        //Set layout params
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(actionWidth, actionHeight);

        //Left, top, right bottom
        if (isFirst && isLast) {
            //No separator
            layoutParams.setMargins(ZERO_MARGIN, DisplayUnits.dpToPx(ACTION_ICON_TOP_MARGIN_DP), ZERO_MARGIN, DisplayUnits.dpToPx(ACTION_ICON_BOTTOM_MARGIN_DP));
        } else if (isFirst) {
            //Only right separator
            layoutParams.setMargins(ZERO_MARGIN, DisplayUnits.dpToPx(ACTION_ICON_TOP_MARGIN_DP), DisplayUnits.dpToPx(ACTION_ICON_RIGHT_MARGIN_DP), DisplayUnits.dpToPx(ACTION_ICON_BOTTOM_MARGIN_DP));
        } else if (isLast) {
            //Only left separator
            layoutParams.setMargins(DisplayUnits.dpToPx(ACTION_ICON_LEFT_MARGIN_DP), DisplayUnits.dpToPx(ACTION_ICON_TOP_MARGIN_DP), ZERO_MARGIN, DisplayUnits.dpToPx(ACTION_ICON_BOTTOM_MARGIN_DP));
        } else {
            //Left and right separator
            layoutParams.setMargins(DisplayUnits.dpToPx(ACTION_ICON_LEFT_MARGIN_DP), DisplayUnits.dpToPx(ACTION_ICON_TOP_MARGIN_DP), DisplayUnits.dpToPx(ACTION_ICON_RIGHT_MARGIN_DP), DisplayUnits.dpToPx(ACTION_ICON_BOTTOM_MARGIN_DP));
        }

        //Set the layout params
        actionIcon.setLayoutParams(layoutParams);

        //Set icon url
        ImageLoader.loadPlainImage(action.getActionIconUrl(), actionIcon);

        this.setActionClickListener(actionIcon, action);

        return actionIcon;
    }

    /**
     * The icon and the label both receive the same first/last flags. In a middle item each has 8
     * dp on both sides, so they sit 16 dp apart. In a single item they touch.
     */
    public View getIconWithLabelActionView(ActionsElementContract.ActionElement action, boolean isFirst, boolean isLast) {

        LinearLayout linearLayout = null;

        //Init the context
        Context context = this.parent.getContext();

        //Init the linear layout
        linearLayout = new LinearLayout(context);

        //Set Horizontal orientation
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        //Set Vertical gravity
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);

        //Set layout params
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        //Set the layout params
        linearLayout.setLayoutParams(layoutParams);

        //Get the Icon view
        View actionIcon = this.getIconActionView(action, isFirst, isLast);

        //Get the Label view
        View actionLabel = this.getLabelActionView(action, isFirst, isLast);

        // The icon is added before the label, so it sits on the start side.
        linearLayout.addView(actionIcon);
        linearLayout.addView(actionLabel);

        return linearLayout;
    }

    public void setActionClickListener(View view, ActionsElementContract.ActionElement action) {
        // The action values are read at tap time, not when the listener is bound.
        view.setOnClickListener(v -> {
            ArrayList<String> runScriptString = new ArrayList<>();
            runScriptString.add("prirero://runscript?" + "{\"path\":\"" + action.getActionPath() + "\",\"params\":" + action.getActionParams() + "}");
            FunctionDispatcher.dispatchTargets(runScriptString);
        });
    }


    //-----------------------------------------------------------------------------------------
    //                                  SETUPERS
    //-----------------------------------------------------------------------------------------
    public void setMainContainer(RelativeLayout mainContainer) {
        // This sets the instance getView() returns. Passing null makes the next getView() build a
        // new tree.
        this.mainContainer = mainContainer;
    }

    /**
     * Same effect as setMargin. The margin is only read when getView() builds the tree.
     */
    public void setCardElementMargin(CardElementMargin cardElementMargin) {
        this.cardElementMargin = cardElementMargin;
    }
}

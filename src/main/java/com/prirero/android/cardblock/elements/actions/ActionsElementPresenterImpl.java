/*
 * Applies an actions config to its view in a fixed order: left actions, then right actions, then
 * margins. Each side is enabled and given its list only when that list is non-empty; otherwise it
 * is disabled and a warning is logged. Margins get an 8 dp default for each missing side, or are
 * built entirely from defaults, before being passed to the view. A null config throws instead.
 */
package com.prirero.android.cardblock.elements.actions;

import common.Logger;
import com.prirero.android.cardblock.elements.CardElementMargin;

import java.util.List;


public class ActionsElementPresenterImpl implements ActionsElementContract.ActionsElementPresenter {

  private ActionsElementContract.ActionsElementView actionsElementView;

  public static final int MAIN_ACTION_CONTAINER_DEFAULT_LEFT_MARGIN_DP = 8;
  public static final int MAIN_ACTION_CONTAINER_DEFAULT_TOP_MARGIN_DP = 8;
  public static final int MAIN_ACTION_CONTAINER_DEFAULT_RIGHT_MARGIN_DP = 8;
  public static final int MAIN_ACTION_CONTAINER_DEFAULT_BOTTOM_MARGIN_DP = 8;

  public ActionsElementPresenterImpl(ActionsElementContract.ActionsElementView actionsElementView) {
    this.actionsElementView = actionsElementView;
  }

  @Override public void setup(ActionsElementConfig actionsElementConfig) {
    if (actionsElementConfig != null) {
      setupLeftActions(actionsElementConfig);
      setupRightActions(actionsElementConfig);
      setActionsMargin(actionsElementConfig);
    } else {
      // The unchecked exception is thrown before any view call, so the view is left untouched.
      throw new RuntimeException("Actions config is NULL!");
    }
  }

  public void setupLeftActions(ActionsElementConfig actionsElementConfig) {
    List<ActionElementImpl> leftActions = actionsElementConfig.getLeftActions();
    // Null and empty lists are handled alike: both disable the side and log a warning.
    if (leftActions != null && !leftActions.isEmpty()) {
      actionsElementView.enableLeftActions();

      actionsElementView.setLeftActions(leftActions);

    } else {
      actionsElementView.disableLeftActions();

      showWarningLog("Block-Card: Actions left configuration is missing!");
    }
  }

  public void setupRightActions(ActionsElementConfig actionsElementConfig) {
    List<ActionElementImpl> rightActions = actionsElementConfig.getRightActions();
    if (rightActions != null && !rightActions.isEmpty()) {
      actionsElementView.enableRightActions();

      actionsElementView.setRightActions(rightActions);

    } else {
      actionsElementView.disableRightActions();

      showWarningLog("Block-Card: Actions right configuration is missing!");
    }
  }

  public void setActionsMargin(ActionsElementConfig actionsElementConfig) {
    CardElementMargin actionsElementMargin = actionsElementConfig.getCardElementMargin();

    // The config's own margin object is changed in place, so the filled defaults stay in the
    // config. For example, left 16 with the rest null becomes 16, 8, 8, 8.
    if (actionsElementMargin != null) {
      // Set default margins if some margin is missed
      if (actionsElementMargin.getLeftMargin() == null) {
        actionsElementMargin.setLeftMargin(MAIN_ACTION_CONTAINER_DEFAULT_LEFT_MARGIN_DP);
      }
      if (actionsElementMargin.getTopMargin() == null) {
        actionsElementMargin.setTopMargin(MAIN_ACTION_CONTAINER_DEFAULT_TOP_MARGIN_DP);
      }
      if (actionsElementMargin.getRightMargin() == null) {
        actionsElementMargin.setRightMargin(MAIN_ACTION_CONTAINER_DEFAULT_RIGHT_MARGIN_DP);
      }
      if (actionsElementMargin.getBottomMargin() == null) {
        actionsElementMargin.setBottomMargin(MAIN_ACTION_CONTAINER_DEFAULT_BOTTOM_MARGIN_DP);
      }
    } else {
      // Create default set of margins if there are not any set
      actionsElementMargin = new CardElementMargin();
      actionsElementMargin.setLeftMargin(MAIN_ACTION_CONTAINER_DEFAULT_LEFT_MARGIN_DP);
      actionsElementMargin.setTopMargin(MAIN_ACTION_CONTAINER_DEFAULT_TOP_MARGIN_DP);
      actionsElementMargin.setRightMargin(MAIN_ACTION_CONTAINER_DEFAULT_RIGHT_MARGIN_DP);
      actionsElementMargin.setBottomMargin(MAIN_ACTION_CONTAINER_DEFAULT_BOTTOM_MARGIN_DP);
    }

    // In both branches all four sides are set before the view receives the margin.
    actionsElementView.setMargin(actionsElementMargin);
  }

  public void showWarningLog(String message) {
    Logger.logWarning(message);
  }
}

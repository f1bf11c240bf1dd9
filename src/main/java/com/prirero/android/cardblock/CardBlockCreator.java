/*
 * Builds and themes the view of a card block. setupBlockView fills the card once: it takes the
 * element list from the block info's embedded data, adds each element's view to the card's linear
 * layout and hides the image placeholder. themeBlockView then sets the card background color and,
 * when the embedded data carries an action, a click handler that dispatches it as a runscript
 * link. Both steps work on the inherited viewHolder, which setCardBlockViewHolder can also supply.
 */
package com.prirero.android.cardblock;

import common.Logger;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prirero.android.cardblock.data.CardBlockAction;
import com.prirero.android.cardblock.data.CardBlockContent;
import com.prirero.android.cardblock.data.CardBlockInfo;
import com.prirero.android.cardblock.elements.CardElement;
import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.NewBlockCreator;

import java.util.ArrayList;
import java.util.List;

import androidx.cardview.widget.CardView;
import app.Injection;
import o.FunctionDispatcher;

public class CardBlockCreator extends NewBlockCreator<CardBlockContent, CardBlockCreator.CardBlockViewHolder> {

  public static final String CARD_DEFAULT_WHITE_BACKGROUND_COLOR = "#ffffffff";

  private List<CardElementImpl> cardElements;

  private final ContrastModeHelper contrastModeHelper = Injection.INSTANCE.getContrastModeHelper();

  @Override public BlockCreator setupBlockView() {
    super.setupBlockView();

    // cardElements doubles as a built flag: once it is non-null, later calls skip this block, so
    // element views are not added twice. Calling setCardElements beforehand also skips the build.
    if (cardElements == null) {
      cardElements = new ArrayList<>();

      CardBlockInfo cardBlockInfo = (CardBlockInfo) getBlockInfo();

      if (cardBlockInfo.getEmbeddedBlockData() != null) {
        // If getElements returns null, the loop in addCardElementsViews throws, the exception is
        // logged there, and no element views are added.
        cardElements = cardBlockInfo.getEmbeddedBlockData().getElements();
      }

      addCardElementsViews();
      // Runs even when the list is empty, so a card with no elements still collapses to
      // wrap_content with the placeholder gone.
      hideCardPlaceHolder();
    }

    return this;
  }

  /**
   * Set up and add all card elements into root linear layout
   */
  public void addCardElementsViews() {
    try {
      // With no view holder, the elements are skipped without any log.
      if (viewHolder != null) {

        // Set each card element into main linear layout
        for (CardElement cardElement : cardElements) {
          // Each element builds its view against the card's item view before getView is read. An
          // exception from any element ends the loop, so the elements after it are not added.
          cardElement.setupView(viewHolder.itemView);

          View cardElementView = cardElement.getView();
          viewHolder.blockCardLayout.addView(cardElementView);
        }
      }
    } catch (Exception ex) {
      Logger.logException(ex);
    }
  }

  /**
   * Hide the card image placeholder and let the card layout wrap its content.
   */
  public void hideCardPlaceHolder() {
    if (viewHolder != null) {
      // Gives the card layout full width and content height, in place of the size it had while
      // showing the placeholder.
      viewHolder.blockCardLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
      viewHolder.cardBlockPlaceholder.setVisibility(android.view.View.GONE);
    }
  }

  @Override public BlockCreator themeBlockView() {

    // The background is set before the click listener; neither step depends on the other.
    setCardBackgroundColor();

    setActionClickListener();

    return this;
  }

  /**
   * Set background color for card block
   */
  public void setCardBackgroundColor() {
    try {

      CardBlockInfo cardBlockInfo = (CardBlockInfo) getBlockInfo();

      // The theme color is used only when it is non-null and non-empty. A null embedded data
      // throws here, and the catch below applies the default. In custom appearance mode the theme
      // color is ignored, and contrast Background3 is used with white #ffffffff as the fallback.
      if (cardBlockInfo.getEmbeddedBlockData().getCardBlockTheme() != null && cardBlockInfo.getEmbeddedBlockData().getCardBlockTheme().getBackgroundColor() != null
          && !cardBlockInfo.getEmbeddedBlockData().getCardBlockTheme().getBackgroundColor().isEmpty()) {

        String backgroundColor = cardBlockInfo.getEmbeddedBlockData().getCardBlockTheme().getBackgroundColor();

        ((CardView) viewHolder.rootCardView).setCardBackgroundColor(
            contrastModeHelper.isCustomAppearance() ?
                contrastModeHelper.colorOrDefault(ContrastModeColor.Background3, Color.parseColor(CARD_DEFAULT_WHITE_BACKGROUND_COLOR)) :
                ThemeHelper.getInstance().parseColor(backgroundColor, Color.parseColor(CARD_DEFAULT_WHITE_BACKGROUND_COLOR)));
      } else {
        // Set default color if no backgroundColor is specified
        ((CardView) viewHolder.rootCardView).setCardBackgroundColor(
            contrastModeHelper.isCustomAppearance() ?
                contrastModeHelper.colorOrDefault(ContrastModeColor.Background3, Color.parseColor(CARD_DEFAULT_WHITE_BACKGROUND_COLOR)) :
                Color.parseColor(CARD_DEFAULT_WHITE_BACKGROUND_COLOR));
      }
    } catch (Exception ex) {
      // The fallback repeats the default branch, so any failure still leaves the card white, or
      // contrast Background3 in custom appearance mode.
      showErrorLog("Block-Card - Exception while setting the background color card: " + ex);
      // Fall back to the default color
      ((CardView) viewHolder.rootCardView).setCardBackgroundColor(
          contrastModeHelper.isCustomAppearance() ?
              contrastModeHelper.colorOrDefault(ContrastModeColor.Background3, Color.parseColor(CARD_DEFAULT_WHITE_BACKGROUND_COLOR)) :
              Color.parseColor(CARD_DEFAULT_WHITE_BACKGROUND_COLOR));
    }
  }

  /**
   * If a card action is configured, set a click listener on the root view of the card block
   * that dispatches the action as a runscript link.
   */
  private void setActionClickListener() {
    CardBlockInfo cardBlockInfo = (CardBlockInfo) getBlockInfo();

    // Unlike setCardBackgroundColor, this step checks for null embedded data; in that case the
    // card gets no click listener.
    final CardBlockAction cardBlockAction = cardBlockInfo.getEmbeddedBlockData() != null
        ? cardBlockInfo.getEmbeddedBlockData().getCardBlockAction() : null;

    if (cardBlockAction != null) {
      viewHolder.rootCardView.setOnClickListener(view -> {

        ArrayList<String> dispach = new ArrayList<>();

        dispach.add("prirero://runscript?" + "{\"path\":" + "\"" + cardBlockAction.getActionPath() + "\"" + ",\"params\":"
            + cardBlockAction.getActionParams() + "}");

        FunctionDispatcher.dispatchTargets(dispach);
      });
    }
  }

  public void showErrorLog(String message) {
    Logger.logError(message);
  }

  public void setCardBlockViewHolder(CardBlockViewHolder viewHolder) {
    this.viewHolder = viewHolder;
  }

  public void setCardElements(List<CardElementImpl> cardElements) {
    this.cardElements = cardElements;
  }

  /**
   * Holds the card root and the layout and placeholder found inside it. setCardBackgroundColor
   * casts rootCardView to CardView.
   */
  public static class CardBlockViewHolder extends BlockCreator.BlockViewHolder {

    public ViewGroup rootCardView;
    public LinearLayout blockCardLayout;
    public ImageView cardBlockPlaceholder;

    public CardBlockViewHolder(ViewGroup rootCardView) {
      super(rootCardView);

      this.rootCardView = rootCardView;

      // Both views are looked up inside rootCardView, so the card's layout must contain both ids.
      blockCardLayout = rootCardView.findViewById(com.prirero.android.R.id.blockCardLayout);
      cardBlockPlaceholder = rootCardView.findViewById(com.prirero.android.R.id.cardBlockPlaceholder);
    }

    public LinearLayout getBlockCardLayout() {
      return blockCardLayout;
    }
  }
}

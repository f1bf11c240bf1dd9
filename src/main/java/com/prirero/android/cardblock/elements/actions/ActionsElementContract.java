/*
 * Declares the three roles of the actions element: each action's data, a presenter that takes the
 * element's config, and the view that presenter drives. The view takes the colour, the margins,
 * the two lists of actions, and shows or hides each side.
 */
package com.prirero.android.cardblock.elements.actions;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;

import java.util.List;

/** The actions element: a row of tappable actions, on its left and on its right. */
public interface ActionsElementContract {

    interface ActionElement {
        ActionElementType getActionType();

        String getActionLabelText();

        String getActionIconUrl();

        String getActionPath();

        JsonNode getActionParams();

        /**
         * The label's colour comes as an int, unlike the String colours the configs hold.
         */
        int getActionLabelColor();

        int getActionLabelFontSize();

        TextElementStyleType getActionLabelFontStyle();
    }

    interface ActionsElementPresenter {
        void setup(ActionsElementConfig actionsElementConfig);
    }

    interface ActionsElementView {
        void setBackgroundColor(int backgroundColor);

        void setMargin(CardElementMargin cardElementMargin);

        /**
         * The lists hold the concrete ActionElementImpl actions, as ActionsElementConfig stores
         * them.
         */
        void setLeftActions(List<ActionElementImpl> actions);

        void setRightActions(List<ActionElementImpl> actions);

        /**
         * Each side is shown or hidden apart from setting its actions.
         */
        void enableLeftActions();

        void disableLeftActions();

        void enableRightActions();

        void disableRightActions();
    }
}

/*
 * Declares the carousel element's parts: the detail label with its action, a presenter that takes
 * the carousel's config, and the view that presenter drives. The view splits into the title, the
 * detail and the pager of card blocks, each shown or hidden on its own, with setters for its text,
 * colour, size and style.
 */
package com.prirero.android.cardblock.elements.carousel;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.cardblock.data.CardBlockInfo;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;

import java.util.List;

/** The carousel element: a title and a detail label above a pager of cards. */
public interface CarouselElementContract {

    interface CarouselDetailAction {
        String getActionPath();

        JsonNode getActionParams();
    }

    interface CarouselDetail {
        String getLabel();

        /**
         * Unlike the view's setDetailLabelColor, which takes an int, this colour is a String.
         */
        String getLabelColor();

        int getLabelSize();

        TextElementStyleType getLabelStyle();

        /**
         * CarouselElementDetailImpl returns an ActionElementImpl here, so an action element also
         * serves as the detail's action.
         */
        CarouselDetailAction getDetailAction();
    }

    interface CarouselElementPresenter {
        void setup(CarouselElementConfig carouselElementConfig);
    }

    interface CarouselElementView {
        void disableTitle();

        void enableTitle();

        void enablePagerContainer();

        void disablePagerContainer();

        /**
         * These match the config's cardWeight (0.5 shows two cards) and cardHeight in dp.
         */
        void setChildWeight(double childWeight);

        void setChildHeight(int childHeight);

        void enableDetail();

        void disableDetail();

        void setDetailLabel(String detailLabel);

        void setDetailLabelColor(int detailLabelColor);

        void setDetailLabelFontSize(int detailLabelFontSize);

        void setDetailLabelFontStyle(TextElementStyleType detailLabelFontStyle);

        void enableDetailAction();

        void disableDetailAction();

        void setDetailAction(CarouselDetailAction carouselDetailAction);

        void setTitle(String title);

        void setTitleColor(int titleColor);

        void setTitleFontSize(int titleFontSize);

        void setTitleFontStyle(TextElementStyleType titleFontStyle);

        /**
         * Each page is a whole card block, read as a CardBlockInfo.
         */
        void setChilds(List<CardBlockInfo> cardBlockInfos);

        void setBackgroundColor(int backgroundColor);

        void setMargin(CardElementMargin margin);
    }
}

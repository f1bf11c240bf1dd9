/*
 * Declares the two interfaces that the media-text presenter works against: the view it configures
 * and the side-title action it hands to that view. For each of the image, title, subtitle and side
 * title, the presenter calls either enable followed by that part's setters, or disable alone. A
 * view therefore receives content setters only after the matching enable.
 */
package com.prirero.android.cardblock.elements.mediatext;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.CardElementPosition;
import com.prirero.android.cardblock.elements.CardElementShape;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;

/** The media-text element: an image beside a title, a subtitle and a tappable side title. */
public interface MediaTextElementContract {

    /**
     * The presenter passes the config's ActionElementImpl into setSideTitleAction, so that type is
     * assignable to this interface.
     */
    interface MediaTextSideTitleAction {
        String getActionPath();

        JsonNode getActionParams();
    }

    interface MediaTextView {
        void setBackgroundColor(int backgroundColor);

        void setMargin(CardElementMargin cardElementMargin);

        void enableImage();

        void disableImage();

        /**
         * Receives an empty string, not null, when the image shows only because fpType is
         * "person".
         */
        void setImageSrc(String imageSrc);

        void setImagePosition(CardElementPosition imagePosition);

        void setImageShape(CardElementShape imageShape);

        void setImageWidth(int imageWidth);

        void setImageHeight(int imageHeight);

        void setImageCornerRadius(int imageCornerRadius);

        void enableTitle();

        void disableTitle();

        void setTitle(String title);

        /**
         * Colour setters take packed colour ints, as returned by Color.parseColor. Size setters
         * take sp values, which the presenter defaults to 18, 16 and 14.
         */
        void setTitleColor(int titleColor);

        void setTitleFontSize(int titleFontSize);

        void setTitleFontStyle(TextElementStyleType titleStyleType);

        /**
         * Receives 0 when the config gives no positive line count.
         */
        void setTitleMaxNumOfLines(int titleMaxNumOfLines);

        void setSideTitle(String sideTitle);

        void setSideTitleFontStyle(TextElementStyleType sideTitleStyleType);

        void enableSideTitle();

        void disableSideTitle();

        void setSideTitleColor(int sideTitleColor);

        void setSideTitleFontSize(int sideTitleFontSize);

        void setSideTitlePosition(CardElementPosition sideTitlePosition);

        void enableSideTitleAction();

        void disableSideTitleAction();

        /**
         * Called only after enableSideTitleAction and only with a non-null action, whether or not
         * the side-title text is shown.
         */
        void setSideTitleAction(MediaTextSideTitleAction sideTitleAction);

        void enableSubtitle();

        void disableSubtitle();

        void setSubTitle(String subTitle);

        void setSubTitleColor(int subTitleColor);

        void setSubTitleFontSize(int subTitleFontSize);

        void setSubTitleFontStyle(TextElementStyleType subTitleStyleType);

        void setSubTitleMaxNumOfLines(int subTitleMaxNumOfLines);
    }
}

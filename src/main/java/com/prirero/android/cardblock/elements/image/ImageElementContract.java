/*
 * Declares the image element's presenter, which takes the image config, and the view it drives:
 * the image with its size and corners, the title and subtitle over it, each shown or hidden, the
 * band's colour and the margins.
 */
package com.prirero.android.cardblock.elements.image;

import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;

/** The image element: an image with a title and a subtitle over its lower part. */
public interface ImageElementContract {

    interface ImageElementPresenter {
        void setup(ImageElementConfig imageElementConfig);
    }

    interface ImageElementView {
        void enableImage();

        void disableImage();

        void setImageSrc(String imageSrc);

        /**
         * Sizes come as ints: ImageElementPresenterImpl passes 0 for a size the config leaves
         * unset or not above zero.
         */
        void setImageWidth(int imageWidth);

        void setImageHeight(int imageHeight);

        void setImageMaxWidth(int imageMaxWidth);

        void setImageCornerRadius(int imageCornerRadius);

        void setOverlayTitle(String title);

        void setOverlayTitleFontSize(int fontSize);

        void setOverlayTitleFontStyle(TextElementStyleType fontStyle);

        /**
         * Colours here are parsed int colours, not the config's Strings.
         */
        void setOverlayTitleFontColor(int fontColor);

        void setOverlayTitleMaxNumOfLines(int numOfLines);

        void enableOverlayTitle();

        void disableOverlayTitle();

        void enableOverlaySubtitle();

        void disableOverlaySubtitle();

        void setOverlaySubtitle(String subtitle);

        void setOverlaySubtitleFontSize(int fontSize);

        void setOverlaySubtitleFontStyle(TextElementStyleType fontStyle);

        void setOverlaySubtitleFontColor(int fontColor);

        /**
         * One int carries both: the band's colour in its red, green and blue parts and its opacity
         * in the alpha.
         */
        void setOverlayColorAndOpacity(int colorAndOpacity);

        void setBackgroundColor(int color);

        void setMargin(CardElementMargin margin);
    }
}

package com.prirero.android.cardblock.elements.carousel;

import common.Logger;
import android.graphics.Color;

import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;
import com.prirero.android.helpers.ThemeHelper;


/**
 * Reads a CarouselElementConfig and pushes the title, detail, pages and margins into the view. It
 * fills defaults where values are missing or out of range.
 */
public class CarouselElementPresenterImpl implements CarouselElementContract.CarouselElementPresenter {

    //Default carousel layout settings values
    public static final String CAROUSEL_TITLE_COLOR_DEFAULT = "#808080";
    public static final int CAROUSEL_TITLE_DEFAULT_FONT_SIZE_SP = 18;
    public static final TextElementStyleType CAROUSEL_TITLE_DEFAULT_FONT_STYLE = TextElementStyleType.BOLD;

    public static final double DEFAULT_CHILD_WEIGHT = 0.5;

    public static final String CAROUSEL_DETAIL_LABEL_COLOR_DEFAULT = "#808080";
    public static final int CAROUSEL_DETAIL_LABEL_SIZE_DEFAULT = 14;
    public static final TextElementStyleType CAROUSEL_DETAIL_LABEL_DEFAULT_FONT_STYLE = TextElementStyleType.NORMAL;

    //Default container margins values
    public static final int CONTAINER_DEFAULT_TOP_MARGIN_DP = 8;
    public static final int CONTAINER_DEFAULT_RIGHT_MARGIN_DP = 0;
    public static final int CONTAINER_DEFAULT_BOTTOM_MARGIN_DP = 8;
    public static final int CONTAINER_DEFAULT_LEFT_MARGIN_DP = 0;

    private ThemeHelper themeHelper;

    private CarouselElementContract.CarouselElementView carouselElementView;

    /**
     * Wrapper for the CarouselElementView
     *
     * @param carouselElementView
     */
    public CarouselElementPresenterImpl(CarouselElementContract.CarouselElementView carouselElementView) {

        // The ThemeHelper singleton is taken once here; setThemeHelper replaces it for later color
        // parsing.
        this.themeHelper = ThemeHelper.getInstance();

        this.carouselElementView = carouselElementView;
    }

    /**
     * We will check the CarouselElementConfig and then manage the CarouselElementView based on its values
     *
     * @param carouselElementConfig to be showed
     */
    @Override
    public void setup(CarouselElementConfig carouselElementConfig) {

        // Only a null config throws. Every missing field either falls back to a default or
        // disables its part of the view.
        if (carouselElementConfig == null) {
            throw new RuntimeException("Carousel config is NULL!");
        }

        //Setup the title
        this.setupTitle(carouselElementConfig);

        //Setup the font size of the title
        this.setupTitleSize(carouselElementConfig);

        //Setup the color of the title
        this.setupTitleColor(carouselElementConfig);

        //Setup the title text style of the title
        this.setupTitleTextStyle(carouselElementConfig);

        //Setup the weight taken by carousel elements
        this.setupChildsWeight(carouselElementConfig);

        //Setup the carousel height
        this.setupChildsHeight(carouselElementConfig);

        //Setup the action detail
        this.setupDetail(carouselElementConfig);

        //Setup the CarouselElements
        this.setupChilds(carouselElementConfig);

        //Setup the margin
        this.setupMargin(carouselElementConfig);
    }

    /**
     * Setup a Label view with the Title (optional)
     *
     * @param carouselElementConfig to be showed
     */
    public void setupTitle(CarouselElementConfig carouselElementConfig) {

        String title = carouselElementConfig.getTitle();
        // A null or empty title disables the title and logs a warning.
        if (title != null && !title.isEmpty()) {
            this.carouselElementView.enableTitle();
            this.carouselElementView.setTitle(title);
        } else {
            this.carouselElementView.disableTitle();
            this.showWarningLog("Block-Card: Carousel title configuration is missing, disable it");
        }

    }

    /**
     * Setup the font size of the Title (optional)
     *
     * @param carouselElementConfig to be showed
     */
    public void setupTitleSize(CarouselElementConfig carouselElementConfig) {

        Integer titleSize = carouselElementConfig.getTitleSize();
        // A null, zero or negative size falls back to 18 sp.
        if (titleSize != null && titleSize > 0) {
            this.carouselElementView.setTitleFontSize(titleSize);
        } else {
            this.carouselElementView.setTitleFontSize(CarouselElementPresenterImpl.CAROUSEL_TITLE_DEFAULT_FONT_SIZE_SP);
        }

    }

    /**
     * Setup the text color of the Title (optional)
     *
     * @param carouselElementConfig to be showed
     */
    public void setupTitleColor(CarouselElementConfig carouselElementConfig) {

        String titleColor = carouselElementConfig.getTitleColor();

        if (titleColor != null && !titleColor.isEmpty()) {
            // The default color is passed to parseColor as its fallback, and it is also used
            // directly when no color is given.
            this.carouselElementView.setTitleColor(this.themeHelper.parseColor(titleColor, Color.parseColor(CarouselElementPresenterImpl.CAROUSEL_TITLE_COLOR_DEFAULT)));
        } else {
            this.carouselElementView.setTitleColor(Color.parseColor(CarouselElementPresenterImpl.CAROUSEL_TITLE_COLOR_DEFAULT));
        }


    }

    /**
     * Setup the text style of the Title (optional)
     *
     * @param carouselElementConfig to be showed
     */
    public void setupTitleTextStyle(CarouselElementConfig carouselElementConfig) {

        String titleStyle = carouselElementConfig.getTitleStyle();
        if (titleStyle != null && !titleStyle.isEmpty()) {
            this.carouselElementView.setTitleFontStyle(TextElementStyleType.fromString(titleStyle));
        } else {
            this.carouselElementView.setTitleFontStyle(CarouselElementPresenterImpl.CAROUSEL_TITLE_DEFAULT_FONT_STYLE);
        }

    }

    /**
     * Setup weight of each child element
     *
     * @param carouselElementConfig to be showed
     */
    public void setupChildsWeight(CarouselElementConfig carouselElementConfig) {

        Double cardWeight = carouselElementConfig.getCardWeight();
        // Written as !(x <= 0), so NaN is not <= 0 and reaches the view as is. Null, 0 and
        // negative values fall back to 0.5, half the pager width per card.
        if (cardWeight != null && !(cardWeight <= 0)) {
            this.carouselElementView.setChildWeight(cardWeight);
        } else {
            this.carouselElementView.setChildWeight(DEFAULT_CHILD_WEIGHT);
        }

    }

    /**
     * Setup the carousel height
     *
     * @param carouselElementConfig to be showed
     */
    public void setupChildsHeight(CarouselElementConfig carouselElementConfig) {

        Integer cardHeight = carouselElementConfig.getCardHeight();
        // There is no else branch. Without a positive height, the view's child height is left as
        // it was.
        if(cardHeight != null && cardHeight > 0) {
            this.carouselElementView.setChildHeight(cardHeight);
        }
    }

    /**
     * Setup the Detail of the carousel (optional)
     *
     * @param carouselElementConfig to be showed
     */
    public void setupDetail(CarouselElementConfig carouselElementConfig) {

        //Set the Detail object
        CarouselElementDetailImpl detail = carouselElementConfig.getDetail();

        //If there is the detail object
        if (detail != null && detail.isSet()) {

            //Enable the detail
            this.carouselElementView.enableDetail();

            //Setup detail label
            this.setupDetailLabel(detail);

            //Setup detail label color
            this.setupDetailLabelColor(detail);

            //Setup detail label size
            this.setupDetailLabelSize(detail);

            //Setup detail label style
            this.setupDetailLabelStyle(detail);

            //Setup the detailAction
            this.setupDetailAction(detail);
        } else {

            //Disable the detail
            this.carouselElementView.disableDetail();
        }


    }

    /**
     * Setup the detail label if needed
     *
     * @param carouselDetail to be showed
     */
    public void setupDetailLabel(CarouselElementContract.CarouselDetail carouselDetail) {

        // A null or empty label leaves the view's label untouched. Unlike color, size and style,
        // it has no default.
        if (carouselDetail.getLabel() != null && !carouselDetail.getLabel().isEmpty()) {
            this.carouselElementView.setDetailLabel(carouselDetail.getLabel());
        }

    }

    /**
     * Setup the detail label color if needed
     *
     * @param carouselDetail to be showed
     */
    public void setupDetailLabelColor(CarouselElementContract.CarouselDetail carouselDetail) {

        if (carouselDetail.getLabelColor() != null && !carouselDetail.getLabelColor().isEmpty()) {
            this.carouselElementView.setDetailLabelColor(this.themeHelper.parseColor(carouselDetail.getLabelColor(), Color.parseColor(CarouselElementPresenterImpl.CAROUSEL_DETAIL_LABEL_COLOR_DEFAULT)));
        } else {
            this.carouselElementView.setDetailLabelColor(Color.parseColor(CAROUSEL_DETAIL_LABEL_COLOR_DEFAULT));
        }

    }

    /**
     * Setup the detail label size if needed
     *
     * @param carouselDetail to be showed
     */
    public void setupDetailLabelSize(CarouselElementContract.CarouselDetail carouselDetail) {

        // Sizes below 1 fall back to 14.
        if (carouselDetail.getLabelSize() >= 1) {
            this.carouselElementView.setDetailLabelFontSize(carouselDetail.getLabelSize());
        } else {
            this.carouselElementView.setDetailLabelFontSize(CarouselElementPresenterImpl.CAROUSEL_DETAIL_LABEL_SIZE_DEFAULT);
        }

    }

    /**
     * Setup the detail label font style if needed
     *
     * @param carouselDetail to be showed
     */
    public void setupDetailLabelStyle(CarouselElementContract.CarouselDetail carouselDetail) {

        if (carouselDetail.getLabelStyle() != null) {
            this.carouselElementView.setDetailLabelFontStyle(carouselDetail.getLabelStyle());
        } else {
            this.carouselElementView.setDetailLabelFontStyle(CarouselElementPresenterImpl.CAROUSEL_DETAIL_LABEL_DEFAULT_FONT_STYLE);
        }

    }

    /**
     * Setup the detail label action if needed
     *
     * @param carouselDetail to be showed
     */
    public void setupDetailAction(CarouselElementContract.CarouselDetail carouselDetail) {

        // The detail is tappable only when its action is non-null.
        if (carouselDetail.getDetailAction() != null) {
            this.carouselElementView.enableDetailAction();
            this.carouselElementView.setDetailAction(carouselDetail.getDetailAction());
        } else {
            this.carouselElementView.disableDetailAction();
        }

    }

    /**
     * Setup the ElementView that we want to show inside the Carousel
     *
     * @param carouselElementConfig to be showed
     */
    public void setupChilds(CarouselElementConfig carouselElementConfig) {

        // A null or empty list of block infos disables the pager and logs a warning.
        if (carouselElementConfig.getCardBlockInfos() != null && !carouselElementConfig.getCardBlockInfos().isEmpty()) {
            this.carouselElementView.enablePagerContainer();
            this.carouselElementView.setChilds(carouselElementConfig.getCardBlockInfos());
        } else {
            this.carouselElementView.disablePagerContainer();
            this.showWarningLog("Block-Card: Carousel elements configuration is missing, disable it");
        }


    }

    /**
     * Setup main container margins OPTIONAL
     *
     * @param carouselElementConfig
     */
    public void setupMargin(CarouselElementConfig carouselElementConfig) {

        //Set the container to be send
        CardElementMargin resultMargin = carouselElementConfig.getCardElementMargin();

        //In case we have some data about the margins
        if (resultMargin != null) {

            // Only the null sides are filled, and the fill writes into the config's own margin
            // object. The config is changed in place, so a second setup finds no nulls. For
            // example, if only top=4 is given, the result is left 0, top 4, right 0, bottom 8.
            Integer containerDefaultLeft = CarouselElementPresenterImpl.CONTAINER_DEFAULT_LEFT_MARGIN_DP;
            Integer containerDefaultTop = CarouselElementPresenterImpl.CONTAINER_DEFAULT_TOP_MARGIN_DP;
            Integer containerDefaultRight = CarouselElementPresenterImpl.CONTAINER_DEFAULT_RIGHT_MARGIN_DP;
            Integer containerDefaultBottom = CarouselElementPresenterImpl.CONTAINER_DEFAULT_BOTTOM_MARGIN_DP;

            //Left margin
            if (resultMargin.getLeftMargin() == null) {
                resultMargin.setLeftMargin(containerDefaultLeft);
            }

            //Top margin
            if (resultMargin.getTopMargin() == null) {
                resultMargin.setTopMargin(containerDefaultTop);
            }

            //Right margin
            if (resultMargin.getRightMargin() == null) {
                resultMargin.setRightMargin(containerDefaultRight);
            }

            //Bottom margin
            if (resultMargin.getBottomMargin() == null) {
                resultMargin.setBottomMargin(containerDefaultBottom);
            }

        } else { //Otherwise use the default ones

            //Distance from the left container
            int marginLeft = CarouselElementPresenterImpl.CONTAINER_DEFAULT_LEFT_MARGIN_DP;

            //Distance from the top container
            int marginTop = CarouselElementPresenterImpl.CONTAINER_DEFAULT_TOP_MARGIN_DP;

            //Distance from the right container
            int marginRight = CarouselElementPresenterImpl.CONTAINER_DEFAULT_RIGHT_MARGIN_DP;

            //Distance from the bottom container
            int marginBottom = CarouselElementPresenterImpl.CONTAINER_DEFAULT_BOTTOM_MARGIN_DP;

            //Create the new margin with the default values
            resultMargin = new CardElementMargin();

            // The defaults are 0 dp left and right and 8 dp top and bottom.
            resultMargin.setLeftMargin(marginLeft);
            resultMargin.setTopMargin(marginTop);
            resultMargin.setRightMargin(marginRight);
            resultMargin.setBottomMargin(marginBottom);

        }

        //Send the info to the view implementing this presenter in a view friendly object
        this.carouselElementView.setMargin(resultMargin);
    }

    public void showWarningLog(String message) {
        Logger.logWarning(message);
    }

    //-----------------------------------------------------------------------------------------
    //                                         SETTERS
    //-----------------------------------------------------------------------------------------

    public void setThemeHelper(ThemeHelper themeHelper) {
        // Replaces the ThemeHelper taken in the constructor. Only colors parsed after this call
        // use the new one.
        this.themeHelper = themeHelper;
    }
}

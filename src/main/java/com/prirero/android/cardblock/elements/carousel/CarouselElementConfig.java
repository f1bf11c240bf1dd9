package com.prirero.android.cardblock.elements.carousel;

import com.prirero.android.cardblock.data.CardBlockInfo;
import com.prirero.android.cardblock.elements.CardElementConfig;

import java.util.List;

/** A carousel element's config: its title, its detail, and the cards of its pager with their size. */
public class CarouselElementConfig extends CardElementConfig {
    private static final long serialVersionUID = 1L;

    protected String title;
    protected Integer titleSize;
    protected String titleColor;
    protected String titleStyle;
    /** The part of the pager's width a card takes (0.5: two cards show). */
    protected Double cardWeight;
    /** The cards' height in dp. */
    protected Integer cardHeight;
    protected CarouselElementDetailImpl detail;
    protected List<CardBlockInfo> cardBlockInfos;

    public String getTitle() {
        return title;
    }

    public Integer getTitleSize() {
        return titleSize;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getTitleStyle() {
        return titleStyle;
    }

    public Double getCardWeight() {
        return cardWeight;
    }

    public Integer getCardHeight() {
        return cardHeight;
    }

    public CarouselElementDetailImpl getDetail() {
        return detail;
    }

    public List<CardBlockInfo> getCardBlockInfos() {
        return cardBlockInfos;
    }
}

/*
 * Feeds a ViewPager with card blocks. Each page is built on demand from its CardBlockCreator by
 * setting up, fetching and theming the block view, then adding it to the pager container. Card
 * height and width fraction are set from outside and read when pages are built. The view returned
 * by instantiateItem is the page key, so isViewFromObject compares by identity and destroyItem
 * removes that same view.
 */
package com.prirero.android.cardblock.elements.carousel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.prirero.android.cardblock.CardBlockCreator;

import java.util.ArrayList;

import o.DisplayUnits;

public class CarouselElementPagerAdapter extends PagerAdapter {

    private ArrayList<CardBlockCreator> cardBlockCreators = new ArrayList<>();
    private int cardHeight;
    private double cardWeight;

    public CarouselElementPagerAdapter(ArrayList<CardBlockCreator> cardBlockCreators) {
        // The caller's list is copied element by element, so later changes to it do not change the
        // page count.
        this.cardBlockCreators.clear();
        this.cardBlockCreators.addAll(cardBlockCreators);
    }

    public void setCardWeight(double cardWeight) {
        this.cardWeight = cardWeight;
    }

    public void setCardHeight(int cardHeight) {
        this.cardHeight = cardHeight;
    }

    @Override
    public int getCount() {
        return cardBlockCreators.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        //Get the card block creator
        CardBlockCreator cardBlockCreator = cardBlockCreators.get(position);

        //Setup the block view
        cardBlockCreator.setupBlockView();

        //Get the card block created with the info
        ViewGroup cardBlock = cardBlockCreator.viewHolder.getBlockView();

        //Make themed block card
        cardBlockCreator.themeBlockView();

        container.addView(cardBlock);

        // Zero, the field default when setCardHeight is never called, means wrap content;
        // otherwise the dp height is converted to pixels.
        if(this.cardHeight != 0) {
            container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DisplayUnits.dpToPx(this.cardHeight)));
        } else {
            container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }

        return cardBlock;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public float getPageWidth(int position) {
        // Fraction of the pager width each page takes; for example, 0.5 fits two cards side by
        // side.
        return (float) this.cardWeight;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }
}

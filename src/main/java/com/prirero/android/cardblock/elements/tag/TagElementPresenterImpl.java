/*
 * Maps one TagElementConfig onto a TagElementView in three independent enable-or-disable steps
 * (title, tag list, selectability), then sets the margin. It keeps only the view, so setup can be
 * called again with a new config, and each step replaces what the previous call set.
 */
package com.prirero.android.cardblock.elements.tag;

import com.prirero.android.cardblock.elements.CardElementMargin;

/**
 * Pushes a tag config into the view: the title and the tags show when given; margins are 8 dp on
 * top and bottom by default.
 */
public class TagElementPresenterImpl {

    public static final int CONTAINER_DEFAULT_VERTICAL_MARGIN_DP = 8;

    private final TagElementContract.TagElementView tagElementView;

    public TagElementPresenterImpl(TagElementContract.TagElementView tagElementView) {
        this.tagElementView = tagElementView;
    }

    public void setup(TagElementConfig config) {
        if (config == null) {
            throw new RuntimeException("Tag config is NULL!");
        }

        // A null title and an empty title both disable the title.
        if (config.getTitle() != null && !config.getTitle().isEmpty()) {
            tagElementView.enableTitle();
            tagElementView.setTitle(config.getTitle());
        } else {
            tagElementView.disableTitle();
        }

        // A null or empty list disables the list, while selectability is still set from the config
        // either way.
        if (config.getTags() != null && !config.getTags().isEmpty()) {
            tagElementView.enableList();
            tagElementView.setList(config.getTags());
        } else {
            tagElementView.disableList();
        }

        if (config.isSelectable()) {
            tagElementView.enableSelectable();
        } else {
            tagElementView.disableSelectable();
        }

        tagElementView.setMargin(CardElementMargin.orDefault(config.getCardElementMargin(), 0,
                CONTAINER_DEFAULT_VERTICAL_MARGIN_DP, 0, CONTAINER_DEFAULT_VERTICAL_MARGIN_DP));
    }
}

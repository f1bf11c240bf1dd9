package com.prirero.android.models.block;

import java.io.Serializable;

/**
 * What a block shows ("content" of its data), with the title every block type shows; each block
 * type has its own content class.
 */
public class BlockContent implements Serializable {
    private static final long serialVersionUID = 1L;

    protected String titleText;

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }
}

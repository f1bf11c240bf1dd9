package com.prirero.android.models.block;

import java.io.Serializable;

/**
 * What a block shows ("content" of its data); each block type has its own content class.
 */
public class BlockContent implements Serializable {
    private static final long serialVersionUID = 1L;
}

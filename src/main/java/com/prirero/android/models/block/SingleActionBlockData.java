package com.prirero.android.models.block;

import com.prirero.android.models.AppScriptInfo;

/**
 * Block data whose one action is the app script a tap runs.
 */
public class SingleActionBlockData<C extends BlockContent> extends BlockData<C, AppScriptInfo> {
    private static final long serialVersionUID = 1L;
}

package com.prirero.android.models.block;

import com.prirero.android.models.AppScriptButton;
import com.prirero.android.models.AppScriptInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Block data with a tap action and rows of buttons (left, moderator).
 */
public class MultipleActionBlockData<C extends BlockContent> extends BlockData<C, MultipleActionBlockData<C>.Actions> {
    private static final long serialVersionUID = 1L;

    public class Actions implements Serializable {
        private static final long serialVersionUID = 1L;
        protected AppScriptInfo blockAction;
        protected List<AppScriptButton> leftActions = new ArrayList<>();
        protected List<AppScriptButton> moderatorActions = new ArrayList<>();

        public AppScriptInfo getBlockAction() {
            return blockAction;
        }

        public List<AppScriptButton> getLeftActions() {
            return leftActions != null ? leftActions : new ArrayList<>();
        }

        public List<AppScriptButton> getModeratorActions() {
            return moderatorActions != null ? moderatorActions : new ArrayList<>();
        }
    }
}

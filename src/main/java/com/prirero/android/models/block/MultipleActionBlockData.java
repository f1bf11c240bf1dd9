/*
 * Holds block data whose actions come as one Actions object: a tap action, three button lists, and
 * feed parts (toolbar, menu, profile tap, link action, load-previous and a supplementary script).
 * The getters for the three lists and the toolbar never return null and substitute a new empty
 * object instead. The single scripts, menu and load-previous action may be null, so callers must
 * check them, as NewBlockCreator does with blockAction before setting a click listener.
 */
package com.prirero.android.models.block;

import com.prirero.android.models.actions.LoadPreviousAction;
import com.prirero.android.models.AppScriptButton;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.modules.feed.data.FeedContextualMenu;
import com.prirero.android.modules.feed.data.FeedToolbarActions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Block data with a tap action and rows of buttons (left, right, moderator); a feed block's also
 * has its footer, its menu, the tap on its author and the action of the links in its text.
 */
public class MultipleActionBlockData<C extends BlockContent> extends BlockData<C, MultipleActionBlockData<C>.Actions> {
    private static final long serialVersionUID = 1L;

    /**
     * An inner, non-static class, so each Actions object belongs to an instance of the enclosing
     * data.
     */
    public class Actions implements Serializable {
        private static final long serialVersionUID = 1L;
        protected AppScriptInfo blockAction;
        /**
         * These start empty; should one be set to null, the getters below still return a list.
         */
        protected List<AppScriptButton> leftActions = new ArrayList<>();
        protected List<AppScriptButton> moderatorActions = new ArrayList<>();
        protected List<AppScriptButton> rightActions = new ArrayList<>();
        protected FeedToolbarActions feedToolbarActions;
        protected FeedContextualMenu feedContextualMenu;
        protected AppScriptInfo feedProfile;
        protected AppScriptInfo links;
        protected LoadPreviousAction loadPrevious;
        protected AppScriptInfo supplementary;

        public AppScriptInfo getBlockAction() {
            return blockAction;
        }

        public List<AppScriptButton> getLeftActions() {
            // The fallback is a new list on each call, so adding to it changes nothing held here.
            return leftActions != null ? leftActions : new ArrayList<>();
        }

        public List<AppScriptButton> getModeratorActions() {
            return moderatorActions != null ? moderatorActions : new ArrayList<>();
        }

        public List<AppScriptButton> getRightActions() {
            return rightActions != null ? rightActions : new ArrayList<>();
        }

        public FeedToolbarActions getFeedToolbarActions() {
            // Likewise a fresh default object on each call when none is set.
            return feedToolbarActions != null ? feedToolbarActions : new FeedToolbarActions();
        }

        public FeedContextualMenu getFeedContextualMenu() {
            return feedContextualMenu;
        }

        public AppScriptInfo getFeedProfile() {
            return feedProfile;
        }

        public AppScriptInfo getLinks() {
            return links;
        }

        public LoadPreviousAction getLoadPrevious() {
            return loadPrevious;
        }

        public AppScriptInfo getSupplementary() {
            return supplementary;
        }
    }
}

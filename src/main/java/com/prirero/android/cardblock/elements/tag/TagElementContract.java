package com.prirero.android.cardblock.elements.tag;

import com.prirero.android.cardblock.elements.CardElementMargin;

import java.util.List;

/** The tag element: a title above a row of tags, of which one may be selected. */
public interface TagElementContract {

    interface TagElementView {
        void setMargin(CardElementMargin cardElementMargin);

        void enableTitle();

        void disableTitle();

        void setTitle(String title);

        void enableList();

        void disableList();

        void setList(List<TagElementImpl> tagElements);

        void enableSelectable();

        void disableSelectable();

        void setBackgroundColor(int color);
    }
}

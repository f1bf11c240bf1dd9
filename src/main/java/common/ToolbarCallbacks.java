package common;

/** The PDF screen's toolbar: what its buttons tell the screen, and what the screen asks of its presenter. */
public interface ToolbarCallbacks {
    interface Callbacks {
        void onSearchClicked();

        void onGridClicked();

        void onEditClicked();

        void onQnAClicked();

        void onShareClicked();
    }

    interface ActionsListener {
        void start();

        void resume();

        void pause();

        void stop();

        /** True when the press closed one of the screen's panels. */
        boolean onBackPressed();

        void onSearch();

        void onGrid();

        void onEdit();

        void onShare();
    }
}

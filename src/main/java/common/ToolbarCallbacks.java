package common;

/** The PDF screen's toolbar: what its buttons tell the screen, and what the screen asks of its presenter. */
public interface ToolbarCallbacks {
    /** What the buttons tell the screen (o.ToolbarActions.ActionListener). */
    interface Callbacks extends o.ToolbarActions.ActionListener {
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

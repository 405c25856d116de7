package blob.host;

import blob.abr.InputDialog;
import blob.aoc.HostActivity;

public final class UiExtras {
    public final Dialogs dialogs = new Dialogs();

    public static final class Dialogs {
        /**
         * Only creates the dialog; show must be called to display it.
         */
        public final InputDialog createInput(HostActivity host, String title, String message, String text, String button) {
            return new InputDialog(host, title, message, text, button);
        }
    }
}

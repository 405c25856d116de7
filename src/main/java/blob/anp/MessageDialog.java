package blob.anp;

import blob.aoc.HostActivity;

public class MessageDialog {
    public interface Listener {
        void onClick(MessageDialog dialog);
    }

    private final HostActivity host;
    private String title = "";
    private String message = "";
    private String positive;
    private String negative;
    private Listener onPositive;
    private Listener onNegative;

    public MessageDialog(HostActivity host) {
        this.host = host;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setPositiveButton(String label, Listener listener) {
        positive = label;
        onPositive = listener;
    }

    /** @param listener - may be null */
    public final void setNegativeButton(String label, Listener listener) {
        negative = label;
        onNegative = listener;
    }

    /** Closes on a line that names a button */
    public final void show() {
        // A button left unset prints as "null".
        host.show(title + "\n" + message + "\n[" + positive + "/" + negative + "]");
        host.takeInput(line -> {
            // Labels match ignoring case; if both labels are equal, the positive button wins.
            boolean yes = line.equalsIgnoreCase(positive);
            // Any other line keeps this dialog open and on top.
            if (!yes && !line.equalsIgnoreCase(negative)) return false;
            // onDismiss runs before the button's listener.
            onDismiss();
            Listener listener = yes ? onPositive : onNegative;
            // A null listener just closes the dialog.
            if (listener != null) listener.onClick(this);
            return true;
        });
    }

    /**
     * Subclass hook, called once when a button line closes the dialog.
     */
    public void onDismiss() {
    }
}

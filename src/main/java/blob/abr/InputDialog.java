package blob.abr;

import blob.aoc.HostActivity;

import java.util.function.Predicate;

/**
 * A console prompt; an empty line submits the preset text instead of itself.
 */
public final class InputDialog {
    private final HostActivity host;
    private final String prompt;
    private final String text;
    private Predicate<String> onSubmit;

    public InputDialog(HostActivity host, String title, String message, String text, String button) {
        this.host = host;
        // Example: title "Name", message "" and button "OK" give "Name [OK]".
        this.prompt = title + (message.isEmpty() ? "" : ": " + message) + " [" + button + "]";
        this.text = text;
    }

    /** @param onSubmit - takes the text and returns true to close the dialog */
    public final void setOnSubmit(Predicate<String> onSubmit) {
        this.onSubmit = onSubmit;
    }

    public final void show() {
        host.show(prompt);
        // setOnSubmit must be called before a line arrives; the dialog stays on top until onSubmit
        // returns true.
        host.takeInput(line -> onSubmit.test(line.isEmpty() ? text : line));
    }
}

package blob.amf;

import blob.aoc.HostActivity;

public final class NoticeDialog {
    private final HostActivity host;
    private String text;
    private boolean shown;

    public NoticeDialog(HostActivity host) {
        this.host = host;
    }

    public final void show() {
        shown = true;
        if (text != null) host.show(text);
    }

    /**
     * Text set after show is printed at once; text set before waits for show.
     */
    public final void setText(String text) {
        this.text = text;
        if (shown) host.show(text);
    }
}

package blob.context;

import blob.arw.Navigator;
import blob.child.ChildContext;
import blob.host.UiHost;
import blob.routing.Component;
import blob.routing.Node;

/**
 * Fields are fixed after construction; childContexts is the caller's array, not a copy.
 */
public final class Context<T extends Component> {
    public final UiHost host;
    public final ChildContext[] childContexts;
    /** May be null */
    public final SourceChannel sourceChannel;
    public final T component;
    private final Navigator navigator;

    public Context(UiHost host, ChildContext[] childContexts, SourceChannel sourceChannel, T component, Navigator navigator) {
        this.host = host;
        this.childContexts = childContexts;
        this.sourceChannel = sourceChannel;
        this.component = component;
        this.navigator = navigator;
    }

    public final Navigator navigator() {
        return navigator;
    }

    /** The channel whose source is chosen by index */
    public static class SourceChannel extends Node {
        public int index;

        /**
         * Only stores the index; nothing is notified.
         */
        public void setSourceChannelIndex(int index) {
            this.index = index;
        }
    }
}

package blob.routing;

/**
 * A node whose children follow a list: attached while it is activated, refreshed when activated again
 */
public abstract class ItemList extends Node {
    /**
     * Tracks whether onAttach has run since the last onDetach.
     */
    private boolean attached;

    protected abstract void onAttach();

    protected abstract void onDetach();

    protected abstract void onRefresh();

    protected abstract void disposeChildren();

    /**
     * The first activation attaches and later ones refresh, so onAttach never runs twice without
     * an onDetach between.
     */
    @Override public final void activate(int depth) {
        super.activate(depth);
        if (attached) {
            onRefresh();
        } else {
            attached = true;
            onAttach();
        }
    }

    /**
     * Detaches only while attached, so a repeated deactivate does nothing.
     */
    @Override public final void deactivate(int depth) {
        super.deactivate(depth);
        if (attached) {
            attached = false;
            onDetach();
        }
    }

    /**
     * Children are disposed through disposeChildren, not the per-child loop in Node.
     */
    @Override public final void dispose() {
        disposeChildren();
    }

    public final Routable marker(String name) {
        return childNode(name);
    }

    public final void replaceChild(Routable old, Node child) {
        // An old child that is present keeps its slot; a missing one makes this an append with no
        // removal hook.
        int i = children.indexOf(old);
        child.setParent(this);
        if (i < 0) {
            children.add(child);
        } else {
            children.set(i, child);
            onChildRemoved(old, false);
        }
        onChildAdded(child, true);
    }

    /** Routes this list's path so that targets know */
    protected final void childrenChanged() {
        route(this, path());
    }
}

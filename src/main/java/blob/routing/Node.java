package blob.routing;

import blob.attrs.Attrs;
import blob.context.Context;
import blob.host.UiExtras;
import blob.util.function.Func2;
import blob.vars.Var;
import blob.visit.Visitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A node of the route tree. Routes, registrations and posts pass up to the root Router.
 * Depth 0 names this node only, a negative depth its whole subtree.
 */
public abstract class Node implements Component {
    /**
     * childRoutes returns this list itself, so changes made through it change the tree.
     */
    protected final List<Routable> children = new ArrayList<>();
    private Node parent;
    private Attrs attrs = new Attrs();
    private Var<?> var;

    @Override public void bind(Context<?> context, UiExtras extra) {
        for (Routable r : children) r.bind(context, extra);
    }

    public Routable root() {
        // Walks parents up to the node that has none.
        return getParent() == null ? this : getParent().root();
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public final void addChild(Node child, boolean initialBind) {
        // The parent is set before the hook runs, so the child's path already includes this node
        // when the hook fires.
        children.add(child);
        child.setParent(this);
        onChildAdded(child, initialBind);
    }

    public void onChildAdded(Routable target, boolean initialBind) {
        // Hooks pass up to the root; a node with no parent drops them.
        if (getParent() != null) getParent().onChildAdded(target, initialBind);
    }

    protected void onChildRemoved(Routable target, boolean callHooks) {
        if (getParent() != null) getParent().onChildRemoved(target, callHooks);
    }

    protected void route(Routable origin, String command) {
        // With no parent, routes are dropped, and so are registrations and posts below.
        if (getParent() != null) getParent().route(origin, command);
    }

    @Override public void register(Target target, String pattern) {
        if (getParent() != null) getParent().register(target, pattern);
    }

    @Override public void unregister(Target target, String pattern) {
        if (getParent() != null) getParent().unregister(target, pattern);
    }

    public void post(Runnable task) {
        if (getParent() != null) getParent().post(task);
    }

    @Override public String path() {
        // The root adds nothing to paths. For example, root, then "mix", then "main" gives
        // "mix.main", not ".mix.main".
        if (getParent() == null) return "";
        String parentPath = getParent().path();
        return parentPath.isEmpty() ? name() : parentPath + "." + name();
    }

    @Override public String name() {
        return attributes().name;
    }

    @Override public String typeName() {
        return getClass().getSimpleName();
    }

    @Override public String description() {
        return path();
    }

    @Override public Attrs attributes() {
        return attrs;
    }

    public void setAttributes(Attrs attrs) {
        this.attrs = attrs;
    }

    @Override public List<Routable> childRoutes() {
        return children;
    }

    private Routable child(String name) {
        // The first child with an equal name wins, so a later duplicate can never be found.
        for (Routable r : childRoutes()) {
            if (name.equals(r.name())) return r;
        }
        return null;
    }

    @Override public Routable find(String path) {
        // A leading dot is stripped because the recursive call below passes the rest of the path
        // starting with its dot.
        if (path.startsWith(".")) path = path.substring(1);
        // An empty path means this node.
        if (path.isEmpty()) return this;
        int dot = path.indexOf('.');
        Routable child = child(dot < 0 ? path : path.substring(0, dot));
        // "mix.main.lvl" finds child "mix" and then asks it for ".main.lvl". Any missing segment
        // gives null.
        return child == null || dot < 0 ? child : child.find(path.substring(dot));
    }

    @Override public Node findNode(String path) {
        Routable r = find(path);
        // Gives null both for a missing path and for a match that is not a Node.
        return r instanceof Node ? (Node) r : null;
    }

    @Override public Node childNode(String name) {
        Routable r = child(name);
        return r instanceof Node ? (Node) r : null;
    }

    @Override public Routable lookup(Object... sources) {
        // For example, ("ch", 1, "lvl") becomes "ch.1.lvl". A null source becomes the segment
        // "null".
        return find(Arrays.stream(sources).map(String::valueOf).collect(Collectors.joining(".")));
    }

    @SuppressWarnings("unchecked")
    @Override public <T extends Component> T component(Key<T> key) {
        // The cast is unchecked, so a wrong type fails only where the caller uses the result.
        return (T) find(key.name);
    }

    @Override public void traverse(Func2<Boolean, Routable, String> traverser) {
        // Each node receives its path with a trailing dot, for example "mix.main.".
        traverse(traverser, getParent() == null ? "" : getParent().path() + ".");
    }

    @Override public void traverse(Func2<Boolean, Routable, String> traverser, String pathToSelf) {
        pathToSelf += name() + ".";
        // Returning false skips this node's whole subtree.
        if (!traverser.get(this, pathToSelf)) return;
        for (Routable r : childRoutes()) r.traverse(traverser, pathToSelf);
    }

    @Override public void activate(int depth) {
        // Only a negative depth reaches the children. A depth of 0 or more does nothing here.
        if (depth < 0) for (Routable r : children) r.activate(depth);
    }

    @Override public void deactivate(int depth) {
        if (depth < 0) for (Routable r : children) r.deactivate(depth);
    }

    @Override public void dispose() {
        for (Routable r : children) r.dispose();
    }

    public void accept(Visitor visitor) {
        accept(visitor, path());
    }

    protected final void accept(Visitor visitor, String path) {
        // Only this node uses the given path. Node children compute their own, and other children
        // are skipped.
        visitor.visit(this, path);
        for (Routable r : children) {
            if (r instanceof Node) ((Node) r).accept(visitor);
        }
    }

    /** Adds a leaf that holds the var */
    @Override public Attrs addVar(String path, Var<?> var) {
        // The path becomes the name of one new leaf. A dotted path is not split, so find cannot
        // reach it by its segments.
        Node leaf = new RouteGroup();
        leaf.attrs.name = path;
        leaf.var = var;
        addChild(leaf, false);
        // The leaf's attributes are returned so the caller can set more on them.
        return leaf.attrs;
    }

    @Override public <T> Attrs addVar(Key<T> key, Var<T> var) {
        return addVar(key.name, var);
    }

    @SuppressWarnings("unchecked")
    @Override public <T> Var<T> value() {
        return (Var<T>) var;
    }

    @Override public <T> Var<T> var(String path) {
        Node leaf = findNode(path);
        // Gives null when no Node is at the path, or when the node holds no var.
        return leaf == null ? null : leaf.value();
    }

    @Override public <T> Var<T> var(Key<T> key) {
        return var(key.name);
    }
}

/*
 * Wraps a Component as a node with its own attributes and name. Its child routes are its own
 * children followed by the wrapped component's, and its variable, lookup and search calls go to
 * the wrapped component. The wrapped component's path at construction becomes a prefix; attach
 * registers "prefix.*" (or "*" for an empty prefix) through the parent, and dispose unregisters
 * it. Incoming routes are rewritten from that prefix to this node's own path and passed to the
 * parent. A parent must be set before path, route, register or parentless traverse are used.
 */
package blob.routing;

import blob.attrs.Attrs;
import blob.attrs.NodeAttrs;
import blob.util.function.Func2;
import blob.vars.Var;
import blob.visit.Visitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a 'scoped' node, ie a set of Routes that have the same/a common key prefix
 * and expose this as a child of another node instead
 */
public class ScopedNode<N extends Component> extends Node implements Target {

    public final N node;
    private final String prefix;
    final NodeAttrs attrs;
    private Node parent;
    private boolean attached;

    public ScopedNode(N node) {
        this.node = node;
        // The prefix is fixed here, so a later change to the wrapped node's path does not change
        // the registered pattern.
        prefix = node.path();
        attrs = new NodeAttrs(node.attributes());
    }

    @Override
    public final void dispose() {
        super.dispose();
        // Unregisters only after attach, using the same pattern, since the prefix never changes.
        if (attached) node.unregister(this, fullPattern());
    }

    public final void attach() {
        attached = true;
        node.register(this, fullPattern());
    }

    private String fullPattern() {
        // Prefix "a.b" gives "a.b.*"; an empty prefix gives "*".
        return prefix.isEmpty() ? "*" : prefix + ".*";
    }

    /**
     * Takes over the wrapped node's current name
     */
    public final void syncPath() {
        attrs.name = node.name();
    }

    @Override
    public final void onRoute(Routable origin, String route, Object msg) {
        // Trace: prefix "ctl", this path "ch.0", route "ctl.vol" gives ".vol" and then "ch.0.vol";
        // route "ctlx" gives "x", which becomes ".x"; route "ctl" gives "" and then "ch.0".
        String trimmed = route.startsWith(prefix) ? route.substring(prefix.length()) : route;
        if (!trimmed.isEmpty() && !trimmed.startsWith("."))
            trimmed = "." + trimmed;
        String fullPath = path() + trimmed;
        parent.route(origin, fullPath);
    }

    @Override
    public final String name() {
        return attrs.name;
    }

    @Override
    public final String typeName() {
        return node.typeName();
    }

    @Override
    public String description() {
        return node.description();
    }

    @Override
    public final void setAttributes(Attrs p) {
    }

    @Override
    public final String path() {
        String parentPath = parent.path() + ".";
        // The parent path is "." only when the parent's path is empty; in that case this node's
        // path is just its name, and otherwise it is "parentPath.name".
        if (parentPath.length() == 1) return attrs.name;
        else return parentPath + attrs.name;
    }

    @Override
    public final void activate(int depth) {
        node.activate(depth);
        // Depth 0 also activates this wrapper's subtree with depth -1; other depths reach only the
        // wrapped component.
        if (depth == 0) super.activate(-1);
    }

    @Override
    public final void deactivate(int depth) {
        node.deactivate(depth);
        // At depth 0, only the children held by this wrapper are deactivated, at depth 1.
        if (depth == 0) {
            for (Routable r : children) {
                r.deactivate(1);
            }
        }
    }

    @Override
    public final <T> Var<T> value() {
        return node.value();
    }

    @Override
    public final Node getParent() {
        return parent;
    }

    @Override
    public final void setParent(Node parent) {
        this.parent = parent;
    }

    @Override
    public final List<Routable> childRoutes() {
        //Combine the child Routes of the wrapped node with any nodes added
        //to the ScopedNode wrapper
        List<Routable> combined;
        // A new list is built on each call, so callers can iterate it without holding the lock.
        synchronized (this) {
            combined = new ArrayList<>(super.childRoutes());
            combined.addAll(node.childRoutes());
        }
        return combined;
    }

    @Override
    public final void traverse(Func2<Boolean, Routable, String> traverser) {
        // A parent path of "ch" starts the walk at "ch.", so this node is reported as "ch.name.".
        traverse(traverser, parent.path() + ".");
    }

    @Override
    public final void traverse(Func2<Boolean, Routable, String> traverser, String pathToSelf) {
        //Path of this node is the given path with its name appended
        pathToSelf += (attrs.name + ".");
        // When the traverser returns false, the walk does not descend below this node.
        if (!traverser.get(this, pathToSelf)) return;
        for (Routable route : childRoutes()) {
            route.traverse(traverser, pathToSelf);
        }
    }

    @Override
    public final void accept(Visitor visitor) {
        accept(visitor, path());
    }

    @Override
    public final void register(Target target, String pattern) {
        // Registration is forwarded to the parent, so patterns reach the node above this wrapper.
        parent.register(target, pattern);
    }

    @Override
    public final void unregister(Target target, String pattern) {
        parent.unregister(target, pattern);
    }

    @Override
    public final Node findNode(String path) {
        return node.findNode(path);
    }

    @Override
    public final Node childNode(String path) {
        return node.childNode(path);
    }

    @Override
    public final <T extends Component> T component(Key<T> key) {
        return node.component(key);
    }

    @Override
    public final Attrs addVar(String path, Var<?> var) {
        return node.addVar(path, var);
    }

    @Override
    public final <T> Attrs addVar(Key<T> key, Var<T> var) {
        return node.addVar(key, var);
    }

    @Override
    public final <T> Var<T> var(String path) {
        return node.var(path);
    }

    @Override
    public final Routable lookup(Object... sources) {
        return node.lookup(sources);
    }

    @Override
    public final <T> Var<T> var(Key<T> key) {
        return node.var(key);
    }

    @Override
    public String toString() {
        return attrs.name;
    }

    @Override
    public final Attrs attributes() {
        return attrs;
    }

}

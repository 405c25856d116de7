package blob.routing;

import blob.attrs.Attrs;
import blob.vars.Var;

import java.util.List;

/**
 * Member of the route tree that has attributes and may hold a var, looked up by dotted paths.
 */
public interface Component extends Routable {
    Attrs attributes();

    void register(Target target, String pattern);

    void unregister(Target target, String pattern);

    String typeName();

    String description();

    <T> Var<T> value();

    List<Routable> childRoutes();

    Node findNode(String path);

    Node childNode(String name);

    <T extends Component> T component(Key<T> key);

    Attrs addVar(String path, Var<?> var);

    <T> Attrs addVar(Key<T> key, Var<T> var);

    <T> Var<T> var(String path);

    <T> Var<T> var(Key<T> key);

    /**
     * Node joins the sources into one dotted path and finds it.
     */
    Routable lookup(Object... sources);
}

package blob.routing;

import blob.context.Context;
import blob.host.UiExtras;
import blob.util.function.Func2;

/**
 * Anything that can sit in the route tree. A depth of 0 means the node alone, and a negative depth
 * its subtree.
 */
public interface Routable {
    void bind(Context<?> context, UiExtras extra);

    String path();

    String name();

    Routable find(String path);

    void traverse(Func2<Boolean, Routable, String> traverser);

    void traverse(Func2<Boolean, Routable, String> traverser, String pathToSelf);

    void activate(int depth);

    void deactivate(int depth);

    void dispose();
}

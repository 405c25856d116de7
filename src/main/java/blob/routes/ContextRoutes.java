package blob.routes;

import blob.child.ChildContext;
import blob.context.Context;
import blob.routing.Node;

public final class ContextRoutes extends Node {
    public ContextRoutes(ChildContext child, Context<?> context) {
        // Appears under the name "context" in its parent's paths.
        attributes().name = "context";
    }
}

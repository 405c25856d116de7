package blob.routes;

import blob.child.ChildContext;
import blob.context.Context;
import blob.routing.Node;

public final class ChildRoutes extends Node {
    public ChildRoutes(ChildContext child, Context<?> context) {
        // Appears under the name "children" in its parent's paths.
        attributes().name = "children";
    }
}

package blob.routes;

import blob.arw.Navigator;
import blob.routing.Node;

public final class NavigationRoutes extends Node {
    public NavigationRoutes(Navigator navigator) {
        // Appears under the name "nav" in its parent's paths.
        attributes().name = "nav";
    }
}

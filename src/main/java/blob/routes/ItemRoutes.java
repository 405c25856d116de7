package blob.routes;

import blob.items.Item;
import blob.routing.Node;

public final class ItemRoutes extends Node {
    public ItemRoutes(Item item) {
        // Appears under the name "item" in its parent's paths.
        attributes().name = "item";
    }
}

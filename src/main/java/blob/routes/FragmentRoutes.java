package blob.routes;

import blob.fragments.FragmentStack;
import blob.routing.Node;

public final class FragmentRoutes extends Node {
    public FragmentRoutes(FragmentStack stack) {
        // Appears under the name "fragments" in its parent's paths.
        attributes().name = "fragments";
    }
}

package blob.visit;

import blob.routing.Node;

public interface Visitor {
    /**
     * Called once for each Node with that node's dotted path.
     */
    void visit(Node node, String path);
}

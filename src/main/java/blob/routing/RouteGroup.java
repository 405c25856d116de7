package blob.routing;

/**
 * A node with no behavior of its own, used for groups and var leaves.
 */
public final class RouteGroup extends Node {
}

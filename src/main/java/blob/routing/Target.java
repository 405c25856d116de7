package blob.routing;

public interface Target {
    /**
     * Receives each route whose string matches a pattern it was registered with.
     */
    void onRoute(Routable origin, String route, Object msg);
}

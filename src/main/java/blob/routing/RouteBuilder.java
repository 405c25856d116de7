/*
 * Builds the route tree under a Router for one context when start is called; the constructor only
 * stores references. start binds the router, then adds a "ch" group of child-context nodes, a list
 * node that mirrors the item provider, an optional source-channel node, scoped wrappers for
 * qualifying child components of the context's component, and optional navigation and fragment
 * nodes. ListBinding keeps its children in step with the provider by posting rebuilds to the host
 * scheduler. Each child context or item becomes a ScopedNode that holds context routes plus child
 * or item routes.
 */
package blob.routing;

import blob.child.ChildContext;
import blob.context.Context;
import blob.delegate.DelegateVar;
import blob.fragments.FragmentStack;
import blob.host.UiHost;
import blob.items.Item;
import blob.items.ItemProvider;
import blob.routes.ChildRoutes;
import blob.routes.ContextRoutes;
import blob.routes.FragmentRoutes;
import blob.routes.ItemRoutes;
import blob.routes.NavigationRoutes;
import blob.sched.Scheduler;
import blob.util.ArrayUtils;

import java.util.Arrays;
import java.util.List;

public final class RouteBuilder {

    final Router router;
    final UiHost source;
    final Scheduler scheduler;
    final Context<?> context;
    private final ItemProvider provider;

    /**
     * List node that holds one ScopedNode per provider item, named by the item's index as a
     * string, so the item at index 3 sits under the name "3".
     */
    public static final class ListBinding extends ItemList implements ItemProvider.Listener {

        private final ItemProvider provider;
        private final Context<?> context;

        public ListBinding(ItemProvider provider, Context<?> context) {
            this.provider = provider;
            this.context = context;
        }

        @Override
        protected final void onRefresh() {
            reload();
        }

        @Override
        protected final void onAttach() {
            // Listening starts before the first reload, so a change reported after attach still
            // schedules a rebuild.
            provider.addListener(this);
            reload();
        }

        @Override
        protected final void onDetach() {
            provider.removeListener(this);
            // Children are only deactivated here and stay in the list; they are disposed at the
            // next reload.
            for (Routable node : children) node.deactivate(1);
        }

        @Override
        protected final void disposeChildren() {
            for (Routable node : children) node.dispose();
        }

        @Override
        public final void onItemsChanged() {
            // The rebuild is posted to the host scheduler instead of running inside the callback,
            // so it runs in the scheduler's order with the other routing work.
            context.host.scheduler().post(this::reload);
        }

        @Override
        public final void onItemAdded(Item item, int idx) {
            context.host.scheduler().post(() -> addItem(item, idx));
        }

        /**
         * Disposes and drops every current child, then creates one node per item in provider
         * order, adds each without the initial-bind flag and reports a single change at the end;
         * an empty item list leaves the node with no children.
         */
        final void reload() {
            disposeChildren();
            children.clear();
            List<Item> items = provider.items;
            for (int i = 0; i < items.size(); i++) {
                Item item = items.get(i);
                ScopedNode node = createNode(item);
                node.attributes().name = String.valueOf(i);
                addChild(node, false);
            }
            childrenChanged();
        }

        /**
         * Swaps the child returned by marker for the index name with a fresh node for the item
         * (idx 2 replaces the child named "2"), then attaches it so it registers its pattern.
         */
        private void addItem(Item item, int idx) {
            Routable marker = marker(String.valueOf(idx));
            ScopedNode node = createNode(item);
            node.attributes().name = String.valueOf(idx);
            replaceChild(marker, node);
            node.attach();
        }

        /**
         * Each item node gets two children: context routes for the item and item routes named
         * "idca".
         */
        private ScopedNode<?> createNode(Item item) {
            Component c = item.component;
            ScopedNode<?> node = new ScopedNode<>(c);
            node.addChild(new ContextRoutes(item, context), false);
            ItemRoutes itemRoutes = new ItemRoutes(item);
            itemRoutes.attributes().name = "idca";
            node.addChild(itemRoutes, false);
            return node;
        }

    }

    /**
     * The host and its scheduler are read from the context here, so context.host must already be
     * set.
     */
    public RouteBuilder(Context<?> context, ItemProvider provider, Router router) {
        this.context = context;
        this.provider = provider;
        this.router = router;
        source = context.host;
        scheduler = source.scheduler();
    }

    public final void start() {
        router.bind(context, source.extras());
        //Root children with these names are not wrapped in a scope
        final String[] reserved = {"ch", "rta", "routing"};
        RouteGroup rootRoutes = new RouteGroup();
        rootRoutes.attributes().name = "ch";
        // Each child context becomes an attached scoped node inside the "ch" group (see
        // addRoutes).
        addRoutes(Arrays.asList(context.childContexts), rootRoutes);
        router.addChild(rootRoutes, false);
        ListBinding list = new ListBinding(provider, context);
        list.attributes().name = "idca";
        router.addChild(list, false);
        if (context.sourceChannel != null) {
            ScopedNode base = new ScopedNode<>(context.sourceChannel);
            // The variable always reads back 0, and each write is passed on to
            // setSourceChannelIndex.
            base.addVar("setSrcChIdx", new DelegateVar(() -> 0, index -> context.sourceChannel.setSourceChannelIndex(index)));
            base.syncPath();
            router.addChild(base, false);
        }
        List<Routable> roots = context.component.childRoutes();
        for (Routable rt : roots) {
            // A root child gets its own wrapper only if it is a Component, its name is not
            // reserved and it has child routes; a component named "rta" is skipped even if it has
            // children.
            if (rt instanceof Component && !ArrayUtils.contains(reserved, rt.name())
                    && !((Component) rt).childRoutes().isEmpty()) {
                ScopedNode base = new ScopedNode<>((Component) rt);
                base.syncPath();
                router.addChild(base, false);
                // Attaching happens after the wrapper is in the tree, because ScopedNode forwards
                // registration to its parent.
                base.attach();
            }
        }
        if (context.navigator() != null) {
            NavigationRoutes navCtx = new NavigationRoutes(context.navigator());
            router.addChild(navCtx, false);
        }
        FragmentStack fragMgr;
        if ((fragMgr = source.fragmentStack()) != null) {
            FragmentRoutes fragmentRoutes;
            (fragmentRoutes = new FragmentRoutes(fragMgr)).attributes().name = "rf";
            router.addChild(fragmentRoutes, false);
        }
    }

    /**
     * Each child context gets a scoped node with context routes and child routes, which is added
     * to the group and then attached; an empty list adds nothing.
     */
    private void addRoutes(List<ChildContext> childContexts, RouteGroup base) {
        for (ChildContext child : childContexts) {
            Component routeClass = child.component;
            ScopedNode<?> node = new ScopedNode<>(routeClass);
            node.addChild(new ContextRoutes(child, context), false);
            node.addChild(new ChildRoutes(child, context), false);
            base.addChild(node, false);
            node.attach();
        }
    }

}

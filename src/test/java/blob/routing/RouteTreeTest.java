package blob.routing;

import blob.arw.Navigator;
import blob.child.ChildContext;
import blob.context.Context;
import blob.fragments.FragmentStack;
import blob.host.UiExtras;
import blob.host.UiHost;
import blob.items.Item;
import blob.items.ItemProvider;
import blob.routes.ContextRoutes;
import blob.routes.NavigationRoutes;
import blob.sched.Scheduler;
import org.junit.Test;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import static org.junit.Assert.*;

public class RouteTreeTest {
    /**
     * Routers and the host post work here, and nothing runs until drain.
     */
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final Router router = new Router(tasks::add);
    /**
     * The model tree that items and contexts point into, apart from the routed tree.
     */
    private final Router model = new Router(tasks::add);
    private final ItemProvider provider = new ItemProvider();
    private final UiHost host = new UiHost() {
        @Override public Scheduler scheduler() {
            return tasks::add;
        }

        @Override public UiExtras extras() {
            return new UiExtras();
        }

        @Override public FragmentStack fragmentStack() {
            return new FragmentStack();
        }
    };

    private void drain() {
        // Also runs tasks queued by earlier tasks, until the queue is empty.
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    private static <N extends Node> N add(Node parent, String name, N node) {
        // The name is set before addChild, so paths are already right when the hooks fire.
        node.attributes().name = name;
        parent.addChild(node, false);
        return node;
    }

    private static Node add(Node parent, String name) {
        return add(parent, name, new RouteGroup());
    }

    private static Target into(List<String> routes) {
        return (origin, route, msg) -> routes.add(route);
    }

    @Test public void deliversRoutesToMatchingTargets() {
        Node main = add(add(router, "mix"), "main");
        RouteBuilder.ListBinding list = add(router, "idca", new RouteBuilder.ListBinding(provider, null));
        // Added to the list directly without notifying, so the binding sees it only when it
        // attaches during drain.
        provider.items.add(new Item(add(model, "a")));
        List<String> prefix = new ArrayList<>(), pattern = new ArrayList<>(), all = new ArrayList<>(), items = new ArrayList<>();
        // Registered before drain, so the list's own "idca" route, which is also deferred, still
        // reaches it.
        router.register(into(items), "idca");
        drain();
        assertNotNull(router.find("idca.0"));
        assertEquals(List.of("idca"), items);

        Target everything = into(all);
        // A pattern hears routes equal to it or to one of its ancestors: "mix.main" gets "mix" but
        // not "mix.main.lvl".
        router.register(into(prefix), "mix.main");
        // "*" stands for one segment here, so "mix" alone does not match.
        router.register(into(pattern), "mix.*.lvl");
        router.register(everything, "*");
        drain();

        main.route(main, "mix.main.lvl");
        main.route(main, "mix");
        main.route(main, "fx.1");
        drain();
        assertEquals(List.of("mix"), prefix);
        assertEquals(List.of("mix.main.lvl"), pattern);
        // A lone "*" matches every route, including the earlier "idca" from the list.
        assertEquals(List.of("idca", "mix.main.lvl", "mix", "fx.1"), all);

        router.unregister(everything, "*");
        drain();
        main.route(main, "mix");
        drain();
        assertEquals(4, all.size());
        assertEquals(List.of("mix", "mix"), prefix);

        // Registered for a path that does not exist yet.
        router.register(into(prefix), "in.gain");
        drain();
        Node in = new RouteGroup();
        add(in, "gain", new RouteBuilder.ListBinding(provider, null));
        // A list inside a subtree that joins later is attached as well.
        add(router, "in", in);
        drain();
        assertNotNull(router.find("in.gain.0"));
    }

    @Test public void changesMadeDuringDeliveryWaitForIt() {
        // Runnable::run makes every post run at once instead of being queued.
        Router direct = new Router(Runnable::run);
        List<String> routes = new ArrayList<>(), others = new ArrayList<>();
        Target[] once = new Target[1];
        once[0] = (origin, route, msg) -> {
            routes.add(route);
            // The target unregisters itself during delivery. It still misses "b", while the other
            // target gets both routes.
            direct.unregister(once[0], "*");
        };
        direct.register(once[0], "*");
        direct.register(into(others), "*");
        direct.route(direct, "a");
        direct.route(direct, "b");
        assertEquals(List.of("a"), routes);
        assertEquals(List.of("a", "b"), others);
    }

    @Test public void buildsTheRouteTreeOfAContext() {
        Node inputs = add(model, "in");
        Node lvl = add(add(inputs, "1"), "lvl");
        add(add(model, "mix"), "main");
        // Setting the var "setSrcChIdx" below writes through to this channel's index.
        Context.SourceChannel source = add(inputs, "src", new Context.SourceChannel());
        provider.items.add(new Item(add(model, "a")));
        // The child context wraps the model node "in.1", whose routes then appear under "ch.1".
        ChildContext[] children = {new ChildContext(inputs.findNode("1"))};
        new RouteBuilder(new Context<>(host, children, source, model, new Navigator() {}), provider, router).start();
        List<String> routes = new ArrayList<>(), items = new ArrayList<>();
        router.register(into(routes), "ch.1.lvl");
        router.register(into(items), "idca");
        drain();

        assertTrue(router.find("ch.1.context") instanceof ContextRoutes);
        // The tree holds the model node itself, not a copy.
        assertSame(lvl, router.find("ch.1.lvl"));
        assertNotNull(router.find("mix.main"));
        assertTrue(router.find("nav") instanceof NavigationRoutes);
        assertNotNull(router.find("rf"));
        ((Component) router.find("src")).var("setSrcChIdx").set(3);
        assertEquals(3, source.index);

        // A route raised under the model path "in.1.lvl" arrives under the tree path "ch.1.lvl".
        lvl.route(lvl, "in.1.lvl");
        drain();
        assertEquals(List.of("ch.1.lvl"), routes);

        Node b = add(model, "b"), bus = add(b, "bus");
        Item added = new Item(b);
        // add notifies listeners, so the new item appears at idca.1 after drain.
        provider.add(added);
        router.register(into(items), "idca.1.*");
        drain();
        assertSame(added.component, ((ScopedNode<?>) router.find("idca.1")).node);
        // The model route "b.bus" arrives as "idca.1.bus".
        bus.route(bus, "b.bus");
        drain();
        assertEquals(List.of("idca", "idca.1.bus"), items);
        // Removal triggers a general change, so the list is rebuilt and b moves from idca.1 to
        // idca.0.
        provider.remove(provider.items.get(0));
        drain();
        assertSame(added.component, ((ScopedNode<?>) router.find("idca.0")).node);
        assertNull(router.find("idca.1"));
    }
}

/*
 * Root of the route tree; it keeps a list of matchers and delivers route strings to their targets.
 * register and unregister add or remove matchers on the scheduler, and the list's callbacks then
 * activate or deactivate the matching nodes, with "*" reaching every node. Adding or removing a
 * child posts work that activates, routes or disposes it. route itself is posted, so delivery
 * follows the scheduler's order. Only the first bind takes effect.
 */
package blob.routing;

import blob.collect.CallbackList;
import blob.context.Context;
import blob.host.UiExtras;
import blob.sched.Scheduler;
import blob.util.function.Func2;

import java.io.IOException;
import java.util.regex.Pattern;

/**
 * Root node that delivers routes to the targets registered for matching patterns
 */
public final class Router extends Node {

    private Context<?> context;
    private UiExtras extra;
    /**
     * Adding a matcher to this list calls applyMatcher, and removing one calls removeMatcher.
     */
    private final CallbackList<RouteMatcher> matchers = new CallbackList<>(this::applyMatcher, this::removeMatcher);
    private final Scheduler scheduler;

    public Router(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void bind(Context<?> context, UiExtras extra) {
        if (this.context != null) return;
        this.context = context;
        this.extra = extra;
        super.bind(context, extra);
    }

    @Override
    public final Routable root() {
        return this;
    }

    /**
     * As the root, the router keeps no parent, so calls to setParent are ignored.
     */
    @Override
    public final void setParent(Node parent) {
    }

    @Override
    public final void onChildAdded(Routable target, boolean initialBind) {
        // A child added before the router is bound gets no bind here.
        if (context != null) target.bind(context, extra);
        scheduler.post(() -> {
            String path = target.path();
            // If any matcher is a wildcard, every node under the new child is activated and the
            // other matchers are skipped; otherwise only the first matcher that matches the
            // child's path activates one node.
            boolean hasWildcard = false;
            for (RouteMatcher m : matchers.items) {
                if (m instanceof WildcardMatcher) {
                    target.traverse((node, pathToSelf) -> {
                        node.activate(-1);
                        return true;
                    });
                    hasWildcard = true;
                    break;
                }
            }
            if (!hasWildcard) for (RouteMatcher matcher : matchers.items) {
                if (matcher.matches(path)) {
                    // Trace: pattern "a.b.c" and child path "a.b" match by prefix, so matchPath is
                    // ".c" and is looked up under the child; a pattern that does not start with
                    // the path is looked up whole.
                    String matchPath = matcher.pattern.startsWith(path) ? matcher.pattern.substring(path.length()) : matcher.pattern;
                    Routable match;
                    if ((match = target.find(matchPath)) != null)
                        match.activate(0);
                    break;
                }
            }
            // Only children added with initialBind also send their own path as a route, with the
            // child as origin.
            if (!initialBind) return;
            route(target, path);
        });
    }

    @Override
    protected final void onChildRemoved(Routable target, boolean callHooks) {
        // Removal deactivates and disposes the child, and when callHooks is set it routes the
        // child's path with no origin.
        scheduler.post(() -> {
            target.deactivate(0);
            target.dispose();
            if (callHooks) route(null, target.path());
        });
    }

    @Override
    protected final void route(Routable origin, String command) {
        scheduler.post(() -> {
            //Delivers the route to every matching target
            try (CallbackList<RouteMatcher>.Lock lock = matchers.lock()) {
                for (RouteMatcher matcher : lock.list.items) {
                    if (matcher.matches(command)) {
                        // Every matching matcher gets the route, not only the first, and the
                        // router is passed as the message.
                        matcher.target.onRoute(origin, command, this);
                    }
                }
            } catch (IOException e) {
                // An IOException from closing the lock is rethrown unchecked inside the posted
                // task.
                throw new RuntimeException(e);
            }
        });
    }

    @Override
    public final void register(Target target, String pattern) {
        // "*" gives a WildcardMatcher, "a.*" a PatternMatcher, and "a.b" a PrefixMatcher;
        // registering the same pair twice adds a second matcher.
        scheduler.post(() -> {
            //Pick the matcher by whether the pattern is a full or partial wildcard
            if (pattern.equals("*")) matchers.add(new WildcardMatcher(target, pattern));
            else if (pattern.indexOf('*') != -1) matchers.add(new PatternMatcher(target, pattern));
            else matchers.add(new PrefixMatcher(target, pattern));
        });
    }

    final void applyMatcher(RouteMatcher matcher) {
        if ("*".equals(matcher.pattern)) {
            //If wildcard - traverse root node and its children and set as 'can receive' handler
            traverse((node, pathToSelf) -> {
                node.activate(-1);
                return true;
            });
        } else {
            Routable match;
            // For a non-wildcard matcher, only the node found at the exact pattern is activated,
            // at depth 0; if nothing is found, nothing changes.
            if ((match = find(matcher.pattern)) != null)
                match.activate(0);
        }
    }

    @Override
    public final void unregister(Target target, String pattern) {
        // Removes every matcher with the same target instance and an equal pattern; if none
        // matches, the list is unchanged.
        scheduler.post(() -> matchers.removeWhere(m -> m.target == target && m.pattern.equals(pattern)));
    }

    final void removeMatcher(RouteMatcher matcher) {
        if ("*".equals(matcher.pattern)) {
            //If wildcard - traverse root node and its children and deactivate them
            traverse((node, pathToSelf) -> {
                node.deactivate(-1);
                return true;
            });
        } else {
            Routable match;
            if ((match = find(matcher.pattern)) != null)
                match.deactivate(0);
        }
    }

    @Override
    public final void traverse(Func2<Boolean, Routable, String> traverser, String pathToSelf) {
        // Each top-level child starts its walk from the same pathToSelf while the router's lock is
        // held.
        synchronized (this) {
            for (Routable route : childRoutes()) {
                route.traverse(traverser, pathToSelf);
            }
        }
    }

    @Override
    public final void post(Runnable task) {
        scheduler.post(task);
    }

    static abstract class RouteMatcher {
        final Target target;
        final String pattern;

        RouteMatcher(Target target, String pattern) {
            this.target = target;
            this.pattern = pattern;
        }

        public abstract boolean matches(String string);
    }

    static final class PrefixMatcher extends RouteMatcher {

        PrefixMatcher(Target target, String pattern) {
            super(target, pattern);
        }

        @Override
        public final boolean matches(String string) {
            // Matches when the pattern begins with the route: pattern "a.b.c" matches "a" and
            // "a.b" but not "a.b.c.d".
            return pattern.startsWith(string);
        }

    }

    static final class PatternMatcher extends RouteMatcher {
        private final Pattern regex;

        PatternMatcher(Target target, String pattern) {
            super(target, pattern);
            //Dots are literal, each '*' stands for one or more characters
            regex = Pattern.compile(pattern.replace(".", "\\.").replace("*", ".+"));
        }

        @Override
        public final boolean matches(String string) {
            // Example: "ch.*" compiles to "ch\..+", which matches "ch.x" and "ch.x.y" but not
            // "ch." or "ch".
            return regex.matcher(string).matches();
        }

    }

    static final class WildcardMatcher extends RouteMatcher {
        WildcardMatcher(Target target, String pattern) {
            super(target, pattern);
        }

        @Override
        public final boolean matches(String string) {
            // Accepts every route string.
            return true;
        }
    }

}

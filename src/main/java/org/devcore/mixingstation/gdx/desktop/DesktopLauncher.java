package org.devcore.mixingstation.gdx.desktop;

import blob.aaz.FlagStore;
import blob.abz.AppRoot;
import blob.amb.UpdateActivity;
import blob.anm.SecretMode;
import blob.aoc.HostActivity;
import blob.child.ChildContext;
import blob.cl.AndroidApp;
import blob.context.Context;
import blob.items.ItemProvider;
import blob.routing.RouteBuilder;
import blob.routing.Router;

import java.io.InputStream;
import java.io.PrintStream;

public final class DesktopLauncher {
    public static void main(String[] args) throws InterruptedException {
        // Blocks in run until the host's input ends.
        start(System.in, System.out).run();
    }

    /** Builds the app in a console host window, which runs it */
    public static HostActivity start(InputStream in, PrintStream out) {
        HostActivity host = new HostActivity(in, out);
        // Must be set before anything posts through AndroidApp.handler, as UpdateChecker does from
        // its thread.
        AndroidApp.handler = host.scheduler();
        AppRoot app = new AppRoot(host);
        UpdateActivity activity = new UpdateActivity(app);
        // The navigator is in place before routes are built or an update is offered.
        host.navigator = activity;
        Context<Router> context = new Context<>(host, new ChildContext[0], null, new Router(host.scheduler()), activity);
        // This router holds the route tree. The context's own router is the separate model it is
        // built from.
        new RouteBuilder(context, new ItemProvider(), new Router(host.scheduler())).start();
        // Licences load before the update check, so their report is printed first.
        app.getEnvironment().getLicenseStore().loadLicenses();
        activity.checkForUpdate();
        // Opens only when the flag is set.
        if (FlagStore.get("secretMode", false)) new SecretMode(host).openSecretMode();
        return host;
    }
}

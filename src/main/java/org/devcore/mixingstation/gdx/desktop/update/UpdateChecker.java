package org.devcore.mixingstation.gdx.desktop.update;

import blob.afs.Prefs;
import blob.anj.UpdateClient;
import blob.apf.LicenseStore;
import blob.are.UpdateInfo;
import blob.cl.AndroidApp;

import java.io.IOException;

public final class UpdateChecker {
    private final UpdateClient client;
    private final UpdateListener listener;
    private final String app;
    private final String track;

    public UpdateChecker(Prefs prefs, UpdateClient client, UpdateListener listener, LicenseStore licenses, String app, String track) {
        this.client = client;
        this.listener = listener;
        this.app = app;
        this.track = track;
    }

    /** Asks for the newest release off the UI thread and hands it to the listener on the UI thread */
    public final void start() {
        // The fetch runs on its own thread. Only the result is posted, so the listener runs where
        // posted tasks run.
        Thread thread = new Thread(() -> {
            try {
                UpdateInfo update = client.fetch(app, track);
                AndroidApp.handler.post(() -> listener.onUpdateInfo(update));
            } catch (IOException e) {
                // A failed check is only logged, and the listener is not called.
                System.err.println("Update check failed: " + e);
            }
        }, "update-check");
        // Daemon, so a pending check does not keep the JVM alive at exit.
        thread.setDaemon(true);
        thread.start();
    }
}

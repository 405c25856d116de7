package blob.ann;

import blob.abz.AppRoot;
import blob.afc.Environment;
import blob.afs.AppState;
import blob.aoc.HostActivity;
import blob.arw.Navigator;

public abstract class BaseActivity implements Navigator {
    protected final AppRoot app;
    protected final AppState state;
    protected final Environment environment;
    protected final HostActivity activity;

    /**
     * State, environment and host are read once here, so the app must be fully built before a
     * subclass is created.
     */
    protected BaseActivity(AppRoot app) {
        this.app = app;
        state = app.getState();
        environment = app.getEnvironment();
        activity = app.getHost();
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void checkForUpdate() {
    }

    public final void showScreen(int screen) {
        activity.show("Screen " + screen);
    }
}

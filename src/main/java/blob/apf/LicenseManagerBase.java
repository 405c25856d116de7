package blob.apf;

import blob.ae.Callbacks;

public abstract class LicenseManagerBase {
    private final Callbacks callbacks;

    protected LicenseManagerBase(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    protected final void dispatch(Object event) {
        // Passes every event straight through; a null callbacks throws here.
        callbacks.onEvent(event);
    }
}

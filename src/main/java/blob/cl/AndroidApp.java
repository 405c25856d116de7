package blob.cl;

import blob.sched.Scheduler;

public final class AndroidApp {
    /** The UI thread, set by the start */
    public static Scheduler handler;
}

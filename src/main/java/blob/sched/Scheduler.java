package blob.sched;

public interface Scheduler {
    /**
     * Takes a task to run; the implementation decides when and where.
     */
    void post(Runnable task);
}

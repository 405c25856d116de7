package blob.aoc;

import blob.abz.AppRoot;
import blob.arw.Navigator;
import blob.fragments.FragmentStack;
import blob.host.UiExtras;
import blob.host.UiHost;
import blob.sched.Scheduler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Predicate;

/**
 * The host window, a console: prints what the app shows and hands each line typed to the dialog on top.
 * UI work runs in order on the thread that runs it; the window closes when its input ends.
 */
public final class HostActivity implements UiHost {
    public final UiExtras ui = new UiExtras();
    public Navigator navigator;
    public AppRoot app;
    private final BufferedReader in;
    private final PrintStream out;
    /**
     * Filled by the input thread and by scheduler(); drained only by run(), so every task and
     * every dialog runs on the thread that calls run.
     */
    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    /**
     * Newest dialog first: push puts it on top and peek returns the most recent.
     */
    private final Deque<Predicate<String>> dialogs = new ArrayDeque<>();
    private boolean open = true;

    public HostActivity(InputStream in, PrintStream out) {
        this.in = new BufferedReader(new InputStreamReader(in));
        this.out = out;
    }

    public final void show(String text) {
        out.println(text);
    }

    /** The dialog takes each line typed until it returns true */
    public final void takeInput(Predicate<String> dialog) {
        // Call only from tasks on the run thread, since ArrayDeque is not thread-safe.
        dialogs.push(dialog);
    }

    public final void run() throws InterruptedException {
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = in.readLine()) != null; ) {
                    String typed = line;
                    tasks.add(() -> {
                        Predicate<String> dialog = dialogs.peek();
                        // Lines typed with no dialog open are dropped. remove(dialog) finds this
                        // instance even if test pushed a newer dialog above it.
                        if (dialog != null && dialog.test(typed)) dialogs.remove(dialog);
                    });
                }
            } catch (IOException e) {
                // A read error ends input just as end of stream does.
                e.printStackTrace();
            }
            // Queued behind the lines already read, so all typed input is handled before the
            // window closes.
            tasks.add(() -> open = false);
        }, "input");
        // Daemon, so a reader blocked on input does not keep the JVM alive after run returns.
        reader.setDaemon(true);
        reader.start();
        while (open) tasks.take().run();
    }

    @Override public final Scheduler scheduler() {
        // Any thread may schedule; the work runs later on the run thread.
        return tasks::add;
    }

    @Override public final UiExtras extras() {
        return ui;
    }

    @Override public final FragmentStack fragmentStack() {
        // The console has no fragment stack; callers always get null.
        return null;
    }
}

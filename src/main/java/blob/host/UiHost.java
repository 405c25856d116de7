package blob.host;

import blob.fragments.FragmentStack;
import blob.sched.Scheduler;

public interface UiHost {
    Scheduler scheduler();

    UiExtras extras();

    FragmentStack fragmentStack();
}

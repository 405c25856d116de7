package blob.ex;

import java.util.ArrayList;
import java.util.List;

public final class ModuleGroup {
    public final String name;
    /**
     * Filled in file order by the registry.
     */
    public final List<Module> modules = new ArrayList<>();

    public ModuleGroup(String name) {
        this.name = name;
    }
}

package blob.ex;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** A mixer module */
public final class Module implements ModuleInfo {
    /**
     * Built on first use and kept for the life of the process.
     */
    private static Registry registry;
    public final int id;
    public final String name;

    public Module(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override public final int getId() {
        return id;
    }

    /** @return - the modules the app knows, grouped by maker, from modules.txt ("Maker: id name, id name") */
    public static synchronized Registry registry() {
        // synchronized, so concurrent first calls build only one registry.
        if (registry == null) registry = new Registry();
        return registry;
    }

    public static final class Registry {
        public final List<ModuleGroup> groups = new ArrayList<>();

        private Registry() {
            // Looked up next to Module in blob.ex; a missing resource gives a null stream and
            // fails.
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    Module.class.getResourceAsStream("modules.txt"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    // Splits at the first colon only: "Maker: 1 A, 2 B" gives group "Maker" with
                    // modules 1 "A" and 2 "B".
                    String[] parts = line.split(":", 2);
                    ModuleGroup group = new ModuleGroup(parts[0].trim());
                    // Every line, blank ones included, must contain a colon, or parts[1] throws.
                    for (String entry : parts[1].split(",")) {
                        // Splits at the first space only, so names may contain spaces; the id must
                        // parse as an int.
                        String[] idName = entry.trim().split(" ", 2);
                        group.modules.add(new Module(Integer.parseInt(idName[0]), idName[1]));
                    }
                    groups.add(group);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}

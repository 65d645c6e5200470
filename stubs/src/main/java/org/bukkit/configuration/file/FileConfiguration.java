// Stands in for the server's API (see README.md): only what the plug-in calls.
package org.bukkit.configuration.file;

import java.util.Map;
import java.util.Objects;

public class FileConfiguration {
    private final Map<String, Object> values;

    public FileConfiguration(Map<String, Object> values) {
        this.values = values;
    }

    public String getString(String path) {
        // Only top-level keys are found; Bukkit also follows dotted paths into nested sections.
        return Objects.toString(values.get(path), null);
    }

    /** A missing key, or one that holds no boolean, reads as false. */
    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(values.get(path));
    }
}

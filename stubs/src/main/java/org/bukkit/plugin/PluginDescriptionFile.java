// Stands in for the server's API (see README.md): only what the plug-in calls.
package org.bukkit.plugin;

import java.util.Map;

/** The plug-in's plugin.yml, as the server read it. */
public class PluginDescriptionFile {
    private final Map<String, Object> yaml;

    public PluginDescriptionFile(Map<String, Object> yaml) {
        this.yaml = yaml;
    }

    public String getVersion() {
        // A missing version gives the text null; Bukkit rejects such a plugin.yml.
        return String.valueOf(yaml.get("version"));
    }
}

// Stands in for the server's API (see README.md): only what the plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private File configFile;
    private PluginDescriptionFile description;
    private FileConfiguration config;

    /** The server's part: called once, before onEnable. */
    public void init(File dataFolder, PluginDescriptionFile description) {
        this.configFile = new File(dataFolder, "config.yml");
        this.description = description;
    }

    public void onEnable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    /** Copies the bundled config.yml into the data folder when no file is there yet. */
    public void saveDefaultConfig() {
        if (configFile.exists()) {
            return;
        }
        try (InputStream bundled = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            configFile.getParentFile().mkdirs();
            Files.copy(bundled, configFile.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Loads the config file from disk the first time it is asked for. */
    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /** Reads the config file again, so an edit made on disk shows from then on. */
    public void reloadConfig() {
        // Unlike Bukkit, missing keys get no defaults from the bundled config.yml, and a missing
        // file throws rather than loading empty.
        try (InputStream in = Files.newInputStream(configFile.toPath())) {
            config = new FileConfiguration(new Yaml().load(in));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

/*
 * Each test enables the plug-in through StandInServer into a fresh temporary plugins folder, sends
 * commands straight to onCommand, and collects the replies in got. Expected lines are rebuilt from
 * the plug-in's own config values, colour-translated, so the tests follow the config text rather
 * than fixed strings.
 */
package powering.powerlink;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInServer;

/** Loads the plug-in as the stand-in server does, into a temporary plugins folder. */
class mainTest {
    static final String RULE = "§8§m===========================";
    @TempDir File plugins;
    Path config;
    JavaPlugin plugin;
    final List<String> got = new ArrayList<>();
    /**
     * Holds only powerlink.info, and its messages land in got.
     */
    final CommandSender player = new StandInServer.OnlinePlayer(List.of("powerlink.info"), got::add);

    @BeforeEach
    void enable() throws Exception {
        plugin = new StandInServer(plugins).plugin;
        // Must match the data folder init builds from the name in plugin.yml.
        config = plugins.toPath().resolve("PowerLink/config.yml");
    }

    List<String> send(CommandSender sender, String label, String... args) {
        // Clearing first makes each call return only its own replies; the copy keeps them after
        // the next clear.
        got.clear();
        // A false return would make a server print the command's usage line instead.
        assertTrue(plugin.onCommand(sender, new Command(), label, args));
        return List.copyOf(got);
    }

    /** The configured texts of these keys, joined and colour-translated. */
    String text(String... keys) {
        String joined = "";
        for (String key : keys) {
            joined += plugin.getConfig().getString(key);
        }
        // For example "&9Edited " becomes "§9Edited ".
        return ChatColor.translateAlternateColorCodes('&', joined);
    }

    void edit(String regex, String replacement) throws Exception {
        // The pattern is a regex, and the replacement treats $ and backslash specially.
        Files.writeString(config, Files.readString(config).replaceAll(regex, replacement));
    }

    @Test
    void enablingWritesTheBundledConfigAndKeepsOneThatIsThere() throws Exception {
        assertArrayEquals(main.class.getResourceAsStream("/config.yml").readAllBytes(), Files.readAllBytes(config));
        Files.writeString(config, "Prefix: kept\n");
        // A second enable finds the file already there, and saveDefaultConfig leaves it untouched.
        new StandInServer(plugins);
        assertEquals("Prefix: kept\n", Files.readString(config));
    }

    @Test
    void summaryShowsTheVersionAndHelpLineAndAnUnknownArgumentNothing() {
        List<String> screen = send(player, "powerlink");
        assertEquals("§7Version: §a1.0", screen.get(2));
        assertEquals(List.of(RULE, text("HelpCommands")), screen.subList(4, 6));
        assertEquals(List.of(), send(player, "powerlink", "nothing"));
    }

    @Test
    void cmdShowsTheTitleAndFourHelpLines() {
        assertEquals(List.of(RULE, text("HelpCommandsLabel"), RULE, text("HelpPl"), text("HelpCmd"), text("HelpVersion"), text("HelpReload")),
                send(player, "PowerLink", "CMD"));
    }

    @Test
    void versionShowsTheVersionScreen() {
        List<String> screen = send(player, "powerlink", "version");
        assertEquals("§3§lPowerLink §8/ §7Version: §a1.0", screen.get(1));
        assertEquals(6, screen.size());
    }

    @Test
    void reloadConfirmsFromTheOldConfigThenShowsTheEdit() throws Exception {
        // Reading the texts here loads and caches the config before the edit.
        String before = text("Prefix", "ReloadPlugin");
        edit("(?m)^Prefix: .*", "Prefix: '&9Edited '");
        // The first reply still carries the old prefix; the reload it triggers re-reads the file,
        // so the second reply shows the edit.
        assertEquals(List.of(before), send(player, "powerlink", "reload"));
        assertEquals(List.of("§9Edited " + text("ReloadPlugin")), send(player, "powerlink", "reload"));
    }

    @Test
    void powerlinkWithoutPermissionOrFromTheConsole() {
        assertEquals(List.of(text("Prefix", "DontHavePerm")), send(new StandInServer.OnlinePlayer(List.of(), got::add), "powerlink"));
        // A null permission list holds every permission, yet the console still gets nothing.
        assertEquals(List.of(), send(new StandInServer.Console(null, got::add), "powerlink"));
    }

    @Test
    void linkCommandsSendTheirOwnLinesToPlayersWhileEnabled() throws Exception {
        String[] labels = "web vote forums shop voice dynmap wiki facebook twitter google instagram".split(" ");
        // Paired by index with labels, so dynmap reads map1, map2 and map3.
        String[] keys = "web vote forums shop voice map wiki faceb twitter google insta".split(" ");
        for (int i = 0; i < labels.length; i++) {
            assertEquals(List.of(text(keys[i] + 1), text(keys[i] + 2), text(keys[i] + 3)), send(player, labels[i]), labels[i]);
            assertEquals(List.of(), send(new StandInServer.Console(null, got::add), labels[i]), labels[i]);
        }
        // replaceAll turns every Enabled flag off, and reloadConfig is needed because getConfig
        // keeps the cached copy.
        edit("Enabled: true", "Enabled: false");
        plugin.reloadConfig();
        for (String label : labels) {
            assertEquals(List.of(), send(player, label), label);
        }
    }
}

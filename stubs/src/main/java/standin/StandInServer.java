// Stands in for the server that loads the plug-in (see README.md): it enables the plug-in named by
// plugin.yml and hands it the commands typed on standard input.
package standin;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.function.Consumer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
    private final Map<String, Object> descriptor;
    public final JavaPlugin plugin;

    /** Reads plugin.yml, creates the class its main names with the data folder plugins/<name>/ and enables it. */
    public StandInServer(File pluginsFolder) throws Exception {
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            descriptor = new Yaml().load(in);
        }
        plugin = (JavaPlugin) Class.forName((String) descriptor.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(pluginsFolder, (String) descriptor.get("name")), new PluginDescriptionFile(descriptor));
        plugin.onEnable();
    }

    /** Sends what it is given to the output; holds the permissions listed, or all of them when null. */
    public static class Console implements CommandSender {
        private final List<String> permissions;
        private final Consumer<String> output;

        public Console(List<String> permissions, Consumer<String> output) {
            this.permissions = permissions;
            this.output = output;
        }

        public void sendMessage(String message) {
            output.accept(message);
        }

        public boolean hasPermission(String name) {
            return permissions == null || permissions.contains(name);
        }
    }

    public static class OnlinePlayer extends Console implements Player {
        public OnlinePlayer(List<String> permissions, Consumer<String> output) {
            super(permissions, output);
        }
    }

    /** The arguments are the player's permissions; a line that begins with / is typed by the player, any other at the console. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("plugins"));
        @SuppressWarnings("unchecked")
        Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) server.descriptor.get("commands");
        CommandSender player = new OnlinePlayer(List.of(args), System.out::println);
        CommandSender console = new Console(null, System.out::println);
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine().trim();
            if (line.isEmpty()) {
                continue;
            }
            CommandSender sender = line.startsWith("/") ? player : console;
            String[] words = line.replaceFirst("^/", "").split("\\s+");
            // Only the lowercase name is looked up; unlike Bukkit, aliases in plugin.yml are not
            // matched.
            Map<String, Object> command = commands.get(words[0].toLowerCase());
            if (command == null) {
                sender.sendMessage("Unknown command.");
            } else if (!server.plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length))) {
                sender.sendMessage(String.valueOf(command.get("usage")).replace("<command>", words[0]));
            }
        }
    }
}

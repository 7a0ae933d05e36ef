// Stand-in for a Minecraft server and the Bukkit API's Server: it loads the plugin jars in plugins/, enables them,
// and plays their players from console lines (README); `stop` or the end of input disables them.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
  public final PrintStream out;
  private final File dir;
  private final Path playersFile;
  private final Set<String> played = new HashSet<>();
  private final Map<String, Player> online = new HashMap<>();
  private final Map<String, Command> commands = new HashMap<>();
  private final List<JavaPlugin> plugins = new ArrayList<>();
  private final PluginManager pluginManager = new PluginManager();

  public Server(File dir, PrintStream out) throws IOException {
    this.dir = dir;
    this.out = out;
    playersFile = new File(dir, "players.txt").toPath();
    if (Files.exists(playersFile)) {
      played.addAll(Files.readAllLines(playersFile));
    }
    // Each new server replaces the one Bukkit hands out; Bukkit's own setServer refuses a second
    // server.
    Bukkit.server = this;
  }

  public PluginManager getPluginManager() {
    return pluginManager;
  }

  public OfflinePlayer getOfflinePlayer(String name) {
    return online.containsKey(name) ? online.get(name) : new OfflinePlayer(name, played.contains(name));
  }

  public void load(ClassLoader loader) throws Exception {
    YamlConfiguration description = YamlConfiguration.loadConfiguration(
        new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
    for (String name : description.getConfigurationSection("commands").getKeys(false)) {
      commands.put(name, new Command(name));
    }
    JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
    plugin.init(new File(dir, "plugins/" + description.getString("name")), commands);
    plugins.add(plugin);
    plugin.onEnable();
  }

  public void disable() {
    plugins.forEach(JavaPlugin::onDisable);
  }

  /** One console line: join NAME, hold NAME MATERIAL, break NAME MATERIAL, or NAME /COMMAND [ARGS...]
   * (console /COMMAND for the server console). */
  public void console(String line) throws Exception {
    String[] words = line.trim().split("\\s+");
    switch (words[0]) {
      case "join":
        online.put(words[1], new Player(words[1]));
        if (played.add(words[1])) {
          Files.writeString(playersFile, words[1] + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        break;
      case "hold":
        online.get(words[1]).getInventory().setItemInHand(new ItemStack(Material.valueOf(words[2])));
        break;
      case "break":
        pluginManager.callEvent(new BlockBreakEvent(new Block(Material.valueOf(words[2])), online.get(words[1])));
        break;
      default:
        // An unknown command name or an unset executor fails with an exception here; Bukkit
        // reports unknown commands and falls back to the plugin as executor.
        String label = words[1].substring(1);
        Command command = commands.get(label);
        CommandSender sender = words[0].equals("console")
            ? message -> out.println("[console] " + message) : online.get(words[0]);
        // The result of onCommand is dropped; Bukkit sends the usage text from plugin.yml when it
        // is false.
        command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 2, words.length));
    }
  }

  public static void main(String[] args) throws Exception {
    Server server = new Server(new File("."), new PrintStream(System.out, true, StandardCharsets.UTF_8));
    for (File jar : new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"))) {
      server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
    }
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
      try {
        server.console(line);
      } catch (Exception e) {
        server.out.println("could not do '" + line + "': " + e);
      }
    }
    server.disable();
  }
}

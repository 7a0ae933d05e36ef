// Stand-in for the Bukkit API: the plugin's main class, given its data folder and commands by the stand-in server.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
  private File dataFolder;
  private Map<String, Command> commands;

  public final void init(File dataFolder, Map<String, Command> commands) {
    this.dataFolder = dataFolder;
    this.commands = commands;
  }

  public File getDataFolder() {
    return dataFolder;
  }

  public Command getCommand(String name) {
    return commands.get(name);
  }

  public Logger getLogger() {
    return Logger.getLogger(dataFolder.getName());
  }

  public void onEnable() {
  }

  public void onDisable() {
  }
}

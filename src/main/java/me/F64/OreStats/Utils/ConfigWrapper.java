/*
 * Binds one YAML file in the plugin's data folder to a configuration that getConfig loads lazily
 * on first use and reloadConfig rereads. createFile saves the current values with a header only if
 * the file does not exist yet, and saveConfig logs I/O failures instead of throwing them.
 */
package me.F64.OreStats.Utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ConfigWrapper
{
  private final JavaPlugin plugin;
  private final File file;
  private FileConfiguration config;

  public ConfigWrapper(JavaPlugin instance, String folderName, String fileName)
  {
    this.plugin = instance;
    File folder = instance.getDataFolder();
    // A null folderName puts the file straight in the data folder.
    this.file = new File(folderName == null ? folder : new File(folder, folderName), fileName);
  }

  public void createFile(String message, String header)
  {
    if (file.exists()) {
      return;
    }
    getConfig().options().header(header);
    saveConfig();
    if (message != null) {
      plugin.getLogger().info(message);
    }
  }

  public FileConfiguration getConfig()
  {
    if (config == null) {
      reloadConfig();
    }
    return config;
  }

  public void reloadConfig()
  {
    config = YamlConfiguration.loadConfiguration(file);
  }

  public void saveConfig()
  {
    try {
      getConfig().save(file);
    } catch (IOException e) {
      plugin.getLogger().severe("Could not save " + file + ": " + e);
    }
  }
}

// Stand-in for the Bukkit API: hands every call on to org.bspfsystems.yamlconfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class FileConfiguration {
  final org.bspfsystems.yamlconfiguration.file.YamlConfiguration yaml;

  /**
   * Bukkit's FileConfiguration is abstract, but this stub is concrete and can only be built inside
   * its package.
   */
  FileConfiguration(org.bspfsystems.yamlconfiguration.file.YamlConfiguration yaml) {
    this.yaml = yaml;
  }

  public void addDefault(String path, Object value) {
    yaml.addDefault(path, value);
  }

  public void set(String path, Object value) {
    yaml.set(path, value);
  }

  public boolean contains(String path) {
    return yaml.contains(path);
  }

  public int getInt(String path) {
    return yaml.getInt(path);
  }

  public String getString(String path) {
    return yaml.getString(path);
  }

  public List<String> getStringList(String path) {
    return yaml.getStringList(path);
  }

  public FileConfigurationOptions options() {
    return new FileConfigurationOptions(yaml.getOptions());
  }

  public void save(File file) throws IOException {
    file.getParentFile().mkdirs();
    yaml.save(file);
  }
}

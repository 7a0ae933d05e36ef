// Stand-in for the Bukkit API: hands every call on to org.bspfsystems.yamlconfiguration.
package org.bukkit.configuration.file;

import java.util.List;

import org.bspfsystems.yamlconfiguration.file.YamlConfigurationOptions;

public class FileConfigurationOptions {
  private final YamlConfigurationOptions options;

  FileConfigurationOptions(YamlConfigurationOptions options) {
    this.options = options;
  }

  public FileConfigurationOptions copyDefaults(boolean value) {
    options.setCopyDefaults(value);
    return this;
  }

  public FileConfigurationOptions header(String value) {
    // List.of throws on a null header; Bukkit accepts null.
    options.setHeader(List.of(value));
    return this;
  }
}

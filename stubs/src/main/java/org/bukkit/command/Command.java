// Stand-in for the Bukkit API: a command named in plugin.yml, with the executor the plugin sets.
package org.bukkit.command;

public class Command {
  private final String name;
  private CommandExecutor executor;

  public Command(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public CommandExecutor getExecutor() {
    return executor;
  }

  public void setExecutor(CommandExecutor executor) {
    this.executor = executor;
  }
}

// Stand-in for the Bukkit API: only what OreStats calls. A sender that isn't a Player is the server console.
package org.bukkit.command;

public interface CommandSender {
  void sendMessage(String message);

  default String getName() {
    return "CONSOLE";
  }
}

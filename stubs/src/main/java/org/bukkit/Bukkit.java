// Stand-in for the Bukkit API: only what OreStats calls.
package org.bukkit;

public final class Bukkit {
  static Server server;

  public static Server getServer() {
    return server;
  }

  public static OfflinePlayer getOfflinePlayer(String name) {
    return server.getOfflinePlayer(name);
  }
}

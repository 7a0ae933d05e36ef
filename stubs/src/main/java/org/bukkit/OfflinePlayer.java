// Stand-in for the Bukkit API: a player known by name; the UUID is fixed by the name, as on an offline-mode server.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class OfflinePlayer {
  private final String name;
  private final boolean playedBefore;

  public OfflinePlayer(String name, boolean playedBefore) {
    this.name = name;
    this.playedBefore = playedBefore;
  }

  public String getName() {
    return name;
  }

  public UUID getUniqueId() {
    return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
  }

  public boolean hasPlayedBefore() {
    return playedBefore;
  }
}

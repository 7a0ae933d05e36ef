// Stand-in for the Bukkit API: only what OreStats calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Lacks Bukkit's Cancellable interface, experience and drop settings.
 */
public class BlockBreakEvent {
  private final Block block;
  private final Player player;
  private boolean cancelled;

  public BlockBreakEvent(Block block, Player player) {
    this.block = block;
    this.player = player;
  }

  public Block getBlock() {
    return block;
  }

  public Player getPlayer() {
    return player;
  }

  public boolean isCancelled() {
    return cancelled;
  }

  public void setCancelled(boolean cancel) {
    cancelled = cancel;
  }
}

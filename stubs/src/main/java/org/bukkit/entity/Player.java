// Stand-in for the Bukkit API: an online player of the stand-in server, who sees what is sent on its console.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends OfflinePlayer implements CommandSender {
  private final PlayerInventory inventory = new PlayerInventory();

  public Player(String name) {
    super(name, true);
  }

  public PlayerInventory getInventory() {
    return inventory;
  }

  public void sendMessage(String message) {
    Bukkit.getServer().out.println("[" + getName() + "] " + message);
  }

  public void updateInventory() {
    ItemStack hand = inventory.getItemInHand();
    sendMessage("in hand: " + hand.getType());
    if (hand.hasItemMeta() && hand.getItemMeta().hasLore()) {
      hand.getItemMeta().getLore().forEach(line -> sendMessage("  " + line));
    }
  }
}

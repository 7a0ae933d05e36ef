// Stand-in for the Bukkit API: only what OreStats and the stand-in server call.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
  private ItemStack hand = new ItemStack(Material.AIR);

  public ItemStack getItemInHand() {
    return hand;
  }

  public void setItemInHand(ItemStack item) {
    hand = item;
  }
}

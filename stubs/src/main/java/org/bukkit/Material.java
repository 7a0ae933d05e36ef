// Stand-in for the Bukkit API: the materials OreStats names, with air and stone.
package org.bukkit;

public enum Material {
  AIR, STONE, COAL_ORE, IRON_ORE, GOLD_ORE, LAPIS_ORE, REDSTONE_ORE, GLOWING_REDSTONE_ORE, DIAMOND_ORE, EMERALD_ORE,
  QUARTZ_ORE, WOOD_PICKAXE, STONE_PICKAXE, IRON_PICKAXE, GOLD_PICKAXE, DIAMOND_PICKAXE
}

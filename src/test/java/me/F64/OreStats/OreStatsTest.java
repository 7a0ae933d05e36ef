package me.F64.OreStats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OreStatsTest
{
  /**
   * JUnit makes a fresh folder per test; as the server root it keeps players.txt and
   * plugins/OreStats across restarts within a test.
   */
  @TempDir
  File dir;
  ByteArrayOutputStream out = new ByteArrayOutputStream();
  Server server;

  void start(String... lines) throws Exception
  {
    if (server != null) {
      server.disable();
    }
    server = new Server(dir, new PrintStream(out, true, StandardCharsets.UTF_8));
    server.load(getClass().getClassLoader());
    run(lines);
  }

  String run(String... lines) throws Exception
  {
    out.reset();
    for (String line : lines) {
      server.console(line);
    }
    return out.toString(StandardCharsets.UTF_8);
  }

  YamlConfiguration yml(String name)
  {
    return YamlConfiguration.loadConfiguration(new File(dir, "plugins/OreStats/" + name));
  }

  void editConfig(String path, Object value) throws Exception
  {
    YamlConfiguration c = yml("Config.yml");
    c.set(path, value);
    c.save(new File(dir, "plugins/OreStats/Config.yml"));
  }

  @Test
  void startWritesDefaultsKeepsEditsAndStopKeepsCounts() throws Exception
  {
    start("join Steve", "break Steve COAL_ORE");
    YamlConfiguration c = yml("Config.yml");
    assertEquals(List.of("Edit all messages to do with OreStats"), c.getOptions().getHeader());
    // getKeys(true) counts nested keys as well as sections, so a section such as messages.ores and
    // its child messages.ores.enabled count as two of the ten.
    assertEquals(10, c.getConfigurationSection("messages").getKeys(true).size());
    assertTrue(new File(dir, "plugins/OreStats/Stats.yml").exists());

    // After the restart, &cNo %player% here is sent as §cNo Nobody here: the & code becomes a §
    // code and %player% becomes the name asked for.
    editConfig("messages.doesnt_exist", "&cNo %player% here");
    start("join Steve");
    assertEquals("[Steve] §cNo Nobody here\n", run("Steve /ores Nobody"));
    // Steve's one coal from before the restart is still counted.
    assertTrue(run("Steve /ores").contains("[Steve] §8- §aCoal §8=§2 1\n"));
  }

  @Test
  void everyOreCountsAndOtherBlocksDoNot() throws Exception
  {
    start("join Steve");
    // STONE adds nothing, coal is broken twice, and GLOWING_REDSTONE_ORE adds to Redstone, giving
    // Redstone 2; QUARTZ_ORE is stored under Netherquartz.
    for (String ore : List.of("COAL_ORE", "IRON_ORE", "GOLD_ORE", "LAPIS_ORE", "REDSTONE_ORE", "GLOWING_REDSTONE_ORE",
        "DIAMOND_ORE", "EMERALD_ORE", "QUARTZ_ORE", "STONE", "COAL_ORE")) {
      run("break Steve " + ore);
    }
    // Coal staying at 2 shows this cancelled break, sent straight to the plugin manager, is not
    // counted.
    BlockBreakEvent cancelled = new BlockBreakEvent(new Block(Material.COAL_ORE), (Player) Bukkit.getOfflinePlayer("Steve"));
    cancelled.setCancelled(true);
    server.getPluginManager().callEvent(cancelled);
    String uuid = Bukkit.getOfflinePlayer("Steve").getUniqueId().toString();
    assertEquals(Map.of("Coal", 2, "Iron", 1, "Gold", 1, "Lapis", 1, "Redstone", 2, "Diamond", 1, "Emerald", 1,
        "Netherquartz", 1), yml("Stats.yml").getConfigurationSection("ores." + uuid).getValues(false));
  }

  @Test
  void oresShowsOwnCountsUnlessDisabled() throws Exception
  {
    start("join Steve", "break Steve REDSTONE_ORE", "break Steve QUARTZ_ORE");
    String shown = run("Steve /ores");
    assertTrue(shown.contains("[Steve]    §aSteve §2Ore Stats\n[Steve] §8- §aCoal §8=§2 0\n"));
    assertTrue(shown.contains("[Steve] §8- §aRedstone §8=§2 1\n"));
    assertTrue(shown.contains("[Steve] §8- §aQuartz §8=§2 1\n"));

    editConfig("messages.ores.enabled", false);
    start("join Steve");
    // With the ores message disabled, neither form of the command sends anything.
    assertEquals("", run("Steve /ores", "Steve /ores Steve"));
  }

  @Test
  void oresNameShowsAnotherPlayersCounts() throws Exception
  {
    start("join Steve", "join Alex", "break Alex DIAMOND_ORE", "break Steve EMERALD_ORE");
    String shown = run("console /ores Alex");
    assertTrue(shown.contains("[console]    §aAlex §2Ore Stats\n"));
    assertTrue(shown.contains("[console] §8- §aDiamond §8=§2 1\n[console] §8- §aEmerald §8=§2 0\n"));
    assertEquals("[Steve] §8[§eOreStats§8] §cPlayer §bBob §cdoes not exist!\n", run("Steve /ores Bob"));
  }

  @Test
  void resetoresStartsCountsAgainFromZero() throws Exception
  {
    start("join Steve", "join Alex", "break Alex GOLD_ORE", "break Alex GOLD_ORE");
    assertEquals("[console] §8[§eOreStats§8] §cYou have reset Alex OreStats!\n", run("console /resetores Alex"));
    assertTrue(run("Steve /ores Alex").contains("[Steve] §8- §aGold §8=§2 0\n"));
    // Counting resumes from zero after a reset: one more gold gives 1.
    run("break Alex GOLD_ORE");
    assertTrue(run("Steve /ores Alex").contains("[Steve] §8- §aGold §8=§2 1\n"));

    assertEquals("[Steve] §8[§eOreStats§8] §cYou must use /resetores <player>\n", run("Steve /resetores"));
    assertEquals("[Steve] §8[§eOreStats§8] §cPlayer §bBob §cdoes not exist!\n", run("Steve /resetores Bob"));
  }

  @Test
  void pickaxeLoreShowsCountsAndKeepsOtherLines() throws Exception
  {
    start("join Steve", "hold Steve IRON_PICKAXE");
    ItemStack pickaxe = ((Player) Bukkit.getOfflinePlayer("Steve")).getInventory().getItemInHand();
    ItemMeta meta = new ItemMeta();
    meta.setLore(List.of("Sharp"));
    pickaxe.setItemMeta(meta);
    run("break Steve LAPIS_ORE", "break Steve STONE");
    List<String> lore = pickaxe.getItemMeta().getLore();
    // Sharp stays first, the heading sits at index 2, and Lapis shows 1 after one lapis and one
    // stone break.
    assertEquals(14, lore.size());
    assertEquals("Sharp", lore.get(0));
    assertEquals("§h§7§m------§r §bOre Stats §7§m------", lore.get(2));
    assertEquals("§h §9Lapis: §d1", lore.get(7));

    // A freshly held stone item has no meta, and breaking stone with it leaves it without any.
    run("hold Steve STONE", "break Steve STONE");
    assertFalse(((Player) Bukkit.getOfflinePlayer("Steve")).getInventory().getItemInHand().hasItemMeta());

    editConfig("messages.tool.enabled", false);
    start("join Steve", "hold Steve DIAMOND_PICKAXE");
    assertEquals("", run("break Steve COAL_ORE"));
  }
}

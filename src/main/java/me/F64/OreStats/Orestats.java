/*
 * Counts the ore blocks each player breaks and stores them in Stats.yml under
 * "ores.<uuid>.<Type>". It shows the counts in chat through /ores and as lore on the held pickaxe.
 * The constructor builds the two static config wrappers, seeds Config.yml with message defaults
 * and writes both files. onBreak reads the breaker's counts, increments the one for the broken ore
 * and saves at once; onBlockBreak reads the same in-memory counts to rebuild the pickaxe lore;
 * onCommand reloads Stats.yml from disk before reading.
 */
package me.F64.OreStats;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import me.F64.OreStats.Utils.Color;
import me.F64.OreStats.Utils.ConfigWrapper;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Orestats
  implements CommandExecutor, Listener
{
  Main plugin = null;
  /**
   * Static so ResetOrestats can reach the message templates and counts; every constructor call
   * replaces both wrappers.
   */
  static ConfigWrapper OreConfig;
  static ConfigWrapper OreSaver;

  public Orestats(Main instance)
  {
    this.plugin = instance;

    // Stats.yml holds the counts, Config.yml the message templates.
    OreSaver = new ConfigWrapper(instance, null, "Stats.yml");
    OreConfig = new ConfigWrapper(instance, null, "Config.yml");

    OreConfig.createFile(null, "Edit all messages to do with OreStats");

    FileConfiguration c = OreConfig.getConfig();
    FileConfiguration c1 = OreSaver.getConfig();

    // %player% in this and the other templates is replaced with a name when the message is sent.
    c.addDefault("messages.doesnt_exist", "&8[&eOreStats&8] &cPlayer &b%player% &cdoes not exist!");

    // Stored as a boolean but later checked through getString(...).equals("true"), which matches
    // because Bukkit returns the value's string form; any other value makes the command send
    // nothing.
    c.addDefault("messages.ores.enabled", true);
    c.addDefault("messages.ores.command", Arrays.asList("&8&m-----------------------------------------------------", "   &a%player% &2Ore Stats", "&8- &aCoal &8=&2 %coal%", "&8- &aIron &8=&2 %iron%", "&8- &aGold &8=&2 %gold%", "&8- &aLapis &8=&2 %lapis%", "&8- &aRedstone &8=&2 %redstone%", "&8- &aDiamond &8=&2 %diamond%", "&8- &aEmerald &8=&2 %emerald%", "&8- &aQuartz &8=&2 %quartz%", "&8&m-----------------------------------------------------"));

    c.addDefault("messages.tool.enabled", true);
    c.addDefault("messages.tool.lore", Arrays.asList("", "&7&m------&r &bOre Stats &7&m------", "", " &8Coal: &d%coal%", " &7Iron: &d%iron%", " &6Gold: &d%gold%", " &9Lapis: &d%lapis%", " &cRedstone: &d%redstone%", " &bDiamond: &d%diamond%", " &aEmerald: &d%emerald%", " &fQuartz: &d%quartz%", "", "&7&m---------------------"));

    c.addDefault("messages.resetcommand.usage", "&8[&eOreStats&8] &cYou must use /resetores <player>");
    c.addDefault("messages.resetcommand.success", "&8[&eOreStats&8] &cYou have reset %player% OreStats!");

    // With copyDefaults on, the save below writes missing default keys into the file and the
    // reload reads the merged result back, so user edits stay and new keys appear.
    c.options().copyDefaults(true);
    c1.options().copyDefaults(true);

    OreConfig.saveConfig();
    OreConfig.reloadConfig();

    OreSaver.saveConfig();
    OreSaver.reloadConfig();
  }

  public boolean onCommand(CommandSender p, Command cmd, String commandLabel, String[] args) {
    // A console sender gets a null UUID, so its own lookups hit "ores.null..." paths and read 0.
    UUID pn = p instanceof Player ? ((Player)p).getUniqueId() : null;

    if (cmd.getName().equalsIgnoreCase("ores"))
    { OreSaver.reloadConfig();

      FileConfiguration c = OreConfig.getConfig();
      FileConfiguration c1 = OreSaver.getConfig();

      // getInt returns 0 for a player or ore type with no entry.
      int Coal = c1.getInt("ores." + pn + ".Coal");
      int Iron = c1.getInt("ores." + pn + ".Iron");
      int Gold = c1.getInt("ores." + pn + ".Gold");
      int Lapis = c1.getInt("ores." + pn + ".Lapis");
      int Redstone = c1.getInt("ores." + pn + ".Redstone");
      int Diamond = c1.getInt("ores." + pn + ".Diamond");
      int Emerald = c1.getInt("ores." + pn + ".Emerald");
      int Netherquartz = c1.getInt("ores." + pn + ".Netherquartz");

      // With a name argument the target's counts are shown instead; further arguments are ignored.
      if (args.length != 0) {
        OfflinePlayer check = Bukkit.getOfflinePlayer(args[0]);
        // Names that have never joined get the doesnt_exist message instead of a table of zeros.
        if (!check.hasPlayedBefore()) {
          p.sendMessage(Color.color(c.getString("messages.doesnt_exist").replace("%player%", args[0])));
          return true;
        }

        OfflinePlayer t = Bukkit.getOfflinePlayer(args[0]);
        UUID tn = t.getUniqueId();

        int Coal1 = c1.getInt("ores." + tn + ".Coal");
        int Iron1 = c1.getInt("ores." + tn + ".Iron");
        int Gold1 = c1.getInt("ores." + tn + ".Gold");
        int Lapis1 = c1.getInt("ores." + tn + ".Lapis");
        int Redstone1 = c1.getInt("ores." + tn + ".Redstone");
        int Diamond1 = c1.getInt("ores." + tn + ".Diamond");
        int Emerald1 = c1.getInt("ores." + tn + ".Emerald");
        int Netherquartz1 = c1.getInt("ores." + tn + ".Netherquartz");

        // With the flag off nothing is sent, but true is still returned.
        if (c.getString("messages.ores.enabled").equals("true")) {
          for (String messages : c.getStringList("messages.ores.command"))
          {
            // Colour codes are translated before the placeholders are filled, so names and numbers
            // go in as plain text.
            p.sendMessage(Color.color(messages).replace("%player%", t.getName()).replace("%coal%", Integer.toString(Coal1)).replace("%iron%", Integer.toString(Iron1)).replace("%gold%", Integer.toString(Gold1)).replace("%lapis%", Integer.toString(Lapis1)).replace("%redstone%", Integer.toString(Redstone1)).replace("%diamond%", Integer.toString(Diamond1)).replace("%emerald%", Integer.toString(Emerald1)).replace("%quartz%", Integer.toString(Netherquartz1)));
          }
          return true;
        }
        return true;
      }
      if (c.getString("messages.ores.enabled").equals("true")) {
        for (String messages : c.getStringList("messages.ores.command"))
        {
          p.sendMessage(Color.color(messages).replace("%player%", p.getName()).replace("%coal%", Integer.toString(Coal)).replace("%iron%", Integer.toString(Iron)).replace("%gold%", Integer.toString(Gold)).replace("%lapis%", Integer.toString(Lapis)).replace("%redstone%", Integer.toString(Redstone)).replace("%diamond%", Integer.toString(Diamond)).replace("%emerald%", Integer.toString(Emerald)).replace("%quartz%", Integer.toString(Netherquartz)));
        }
        return true;
      }
    }

    // Always true, so Bukkit never prints the command's usage text.
    return true;
  }

  /**
   * ignoreCancelled skips breaks another plugin cancelled, so they are not counted.
   */
  @EventHandler(ignoreCancelled = true)
  public void onBreak(BlockBreakEvent e) { Player p = e.getPlayer();
    UUID pb = p.getUniqueId();

    FileConfiguration c1 = OreSaver.getConfig();
    int Coal = c1.getInt("ores." + pb + ".Coal");
    int Iron = c1.getInt("ores." + pb + ".Iron");
    int Gold = c1.getInt("ores." + pb + ".Gold");
    int Lapis = c1.getInt("ores." + pb + ".Lapis");
    int Redstone = c1.getInt("ores." + pb + ".Redstone");
    int Diamond = c1.getInt("ores." + pb + ".Diamond");
    int Emerald = c1.getInt("ores." + pb + ".Emerald");
    int Netherquartz = c1.getInt("ores." + pb + ".Netherquartz");

    if (e.getBlock().getType() == Material.COAL_ORE)
    {
      // With no section yet for the player the count starts at 1; otherwise it is the stored value
      // plus one, e.g. 5 coal becomes 6. A missing key inside an existing section reads as 0, so
      // it also becomes 1.
      if (c1.contains("ores." + pb)) {
        c1.set("ores." + pb + ".Coal", Coal + 1);
        // The file is written on every counted break.
        OreSaver.saveConfig();
      } else {
        c1.set("ores." + pb + ".Coal", 1);
        OreSaver.saveConfig();
      }
    }
    else if (e.getBlock().getType() == Material.IRON_ORE)
    {
      if (c1.contains("ores." + pb)) {
        c1.set("ores." + pb + ".Iron", Iron + 1);
        OreSaver.saveConfig();
      } else {
        c1.set("ores." + pb + ".Iron", 1);
        OreSaver.saveConfig();
      }
    }
    else if (e.getBlock().getType() == Material.GOLD_ORE)
    {
      if (c1.contains("ores." + pb)) {
        c1.set("ores." + pb + ".Gold", Gold + 1);
        OreSaver.saveConfig();
      } else {
        c1.set("ores." + pb + ".Gold", 1);
        OreSaver.saveConfig();
      }
    }
    else if (e.getBlock().getType() == Material.LAPIS_ORE)
    {
      if (c1.contains("ores." + pb)) {
        c1.set("ores." + pb + ".Lapis", Lapis + 1);
        OreSaver.saveConfig();
      } else {
        c1.set("ores." + pb + ".Lapis", 1);
        OreSaver.saveConfig();
      }
    }
    else if ((e.getBlock().getType() == Material.REDSTONE_ORE) || (e.getBlock().getType() == Material.GLOWING_REDSTONE_ORE))
    {
      if (c1.contains("ores." + pb)) {
        c1.set("ores." + pb + ".Redstone", Redstone + 1);
        OreSaver.saveConfig();
      } else {
        c1.set("ores." + pb + ".Redstone", 1);
        OreSaver.saveConfig();
      }
    }
    else if (e.getBlock().getType() == Material.DIAMOND_ORE)
    {
      if (c1.contains("ores." + pb)) {
        c1.set("ores." + pb + ".Diamond", Diamond + 1);
        OreSaver.saveConfig();
      } else {
        c1.set("ores." + pb + ".Diamond", 1);
        OreSaver.saveConfig();
      }
    }
    else if (e.getBlock().getType() == Material.EMERALD_ORE)
    {
      if (c1.contains("ores." + pb)) {
        c1.set("ores." + pb + ".Emerald", Emerald + 1);
        OreSaver.saveConfig();
      } else {
        c1.set("ores." + pb + ".Emerald", 1);
        OreSaver.saveConfig();
      }
    }
    else if (e.getBlock().getType() == Material.QUARTZ_ORE)
    {
      if (c1.contains("ores." + pb)) {
        c1.set("ores." + pb + ".Netherquartz", Netherquartz + 1);
        OreSaver.saveConfig();
      } else {
        c1.set("ores." + pb + ".Netherquartz", 1);
        OreSaver.saveConfig();
      }
    }
  }

  /**
   * Without ignoreCancelled this also runs for cancelled breaks; nothing here sets an order
   * between the two handlers, so the lore may not yet include this break.
   */
  @EventHandler
  public void onBlockBreak(BlockBreakEvent e) { FileConfiguration c = OreConfig.getConfig();
    FileConfiguration c1 = OreSaver.getConfig();

    // Same string check as the /ores flag; with it off the held item is left alone.
    if (c.getString("messages.tool.enabled").equals("true")) {
      Player p = e.getPlayer();

      String pb = p.getUniqueId().toString();

      ItemStack is = p.getInventory().getItemInHand();

      // Only the five pickaxe materials in isPickaxe get lore; other tools and empty hands are
      // skipped.
      if (isPickaxe(is)) {
        int Coal = c1.getInt("ores." + pb + ".Coal");
        int Iron = c1.getInt("ores." + pb + ".Iron");
        int Gold = c1.getInt("ores." + pb + ".Gold");
        int Lapis = c1.getInt("ores." + pb + ".Lapis");
        int Redstone = c1.getInt("ores." + pb + ".Redstone");
        int Diamond = c1.getInt("ores." + pb + ".Diamond");
        int Emerald = c1.getInt("ores." + pb + ".Emerald");
        int Netherquartz = c1.getInt("ores." + pb + ".Netherquartz");

        ItemMeta im = is.getItemMeta();
        List<String> lore = new ArrayList<>();

        // Lines prefixed with "§h" were added by this plugin; keep only the others
        if ((is.hasItemMeta()) && (is.getItemMeta().hasLore()))
          for (String line : is.getItemMeta().getLore()) {
            // Dropping the old generated lines stops a fresh stats block piling up under the
            // previous one on every break.
            if (!line.startsWith("§h")) {
              lore.add(line);
            }
          }

        for (String str : c.getStringList("messages.tool.lore")) {
          // This prefix is what the filter above matches on the next break.
          str = "§h" + str;
          lore.add(Color.color(str).replace("%player%", p.getName()).replace("%coal%", Integer.toString(Coal)).replace("%iron%", Integer.toString(Iron)).replace("%gold%", Integer.toString(Gold)).replace("%lapis%", Integer.toString(Lapis)).replace("%redstone%", Integer.toString(Redstone)).replace("%diamond%", Integer.toString(Diamond)).replace("%emerald%", Integer.toString(Emerald)).replace("%quartz%", Integer.toString(Netherquartz)));
        }
        // getItemMeta hands back a copy, so the edited meta must be written back and the inventory
        // pushed to the client for the new lore to show.
        im.setLore(lore);
        is.setItemMeta(im);
        p.updateInventory();
        return;
      }
    }
  }

  private Boolean isPickaxe(ItemStack is)
  {
    if ((is.getType() == Material.WOOD_PICKAXE) || (is.getType() == Material.STONE_PICKAXE) || (is.getType() == Material.IRON_PICKAXE) || (is.getType() == Material.GOLD_PICKAXE) || (is.getType() == Material.DIAMOND_PICKAXE))
    {
      return true;
    }

    return false;
  }
}

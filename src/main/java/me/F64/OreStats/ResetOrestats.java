/*
 * Handles /resetores <player>: checks the name, reports success, then clears that player's counts
 * in the stats file through Orestats' static wrappers.
 */
package me.F64.OreStats;

import java.util.UUID;

import me.F64.OreStats.Utils.Color;
import me.F64.OreStats.Utils.ConfigWrapper;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.Listener;

public class ResetOrestats implements CommandExecutor, Listener {
  Main plugin = null;
  static ConfigWrapper OreConfig;
  static ConfigWrapper OreSaver;

  public ResetOrestats(Main instance)
  {
    this.plugin = instance;
  }

  public boolean onCommand(CommandSender p, Command cmd, String commandLabel, String[] args) {

    if (cmd.getName().equalsIgnoreCase("resetores")) {
      FileConfiguration c = Orestats.OreConfig.getConfig();
      FileConfiguration c1 = Orestats.OreSaver.getConfig();

      // Without a name argument only the usage message is sent.
      if (args.length != 0) {
        OfflinePlayer check = Bukkit.getOfflinePlayer(args[0]);
        if (!check.hasPlayedBefore()) {
          p.sendMessage(Color.color(c.getString("messages.doesnt_exist").replace("%player%", args[0])));
          return true;
        }

        OfflinePlayer t = Bukkit.getOfflinePlayer(args[0]);
        UUID tn = t.getUniqueId();

        // The success message goes out before the counts are cleared.
        p.sendMessage(Color.color(c.getString("messages.resetcommand.success")).replace("%player%", t.getName()));

        // Replaces the whole "ores.<uuid>" section with an empty string, so every count for that
        // player then reads as 0 through getInt; saving at once lets /ores, which reloads from
        // disk, see it.
        c1.set("ores." + tn, "");
        Orestats.OreSaver.saveConfig();

        return true;
      }

      p.sendMessage(Color.color(c.getString("messages.resetcommand.usage")));
    }

    return true;
  }
}

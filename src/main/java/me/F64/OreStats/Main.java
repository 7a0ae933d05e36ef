/*
 * Wires the ore-stat listener and the /ores and /resetores executors on enable, and saves the
 * stats file on disable.
 */
package me.F64.OreStats;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main
  extends JavaPlugin
  implements Listener
{
    public static Plugin plugin = null;

    public void onEnable() {
        plugin = this;

        Bukkit.getServer().getPluginManager().registerEvents(new Orestats(this), this);

        // Constructing a second Orestats replaces the static wrappers the first one set.
        getCommand("ores").setExecutor(new Orestats(this));

        getCommand("resetores").setExecutor(new ResetOrestats(this));

        Orestats.OreSaver.reloadConfig();
    }

    public void onDisable() {
        Orestats.OreSaver.saveConfig();
    }
}

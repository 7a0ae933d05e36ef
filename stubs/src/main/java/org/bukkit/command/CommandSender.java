// Stand-in for the Bukkit API: only what OreStats calls.
package org.bukkit.command;

public interface CommandSender {
}

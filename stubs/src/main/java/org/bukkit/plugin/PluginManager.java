// Stand-in for the Bukkit API: keeps the registered listeners and hands each event to their @EventHandler methods.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class PluginManager {
  private final List<Listener> listeners = new ArrayList<>();

  public void registerEvents(Listener listener, Plugin plugin) {
    listeners.add(listener);
  }

  public void callEvent(BlockBreakEvent event) throws ReflectiveOperationException {
    for (Listener listener : listeners) {
      // No priority order, and handler errors propagate; Bukkit sorts by priority and logs errors.
      for (Method method : listener.getClass().getMethods()) {
        EventHandler handler = method.getAnnotation(EventHandler.class);
        if (handler != null && !(handler.ignoreCancelled() && event.isCancelled())) {
          method.invoke(listener, event);
        }
      }
    }
  }
}

// Stand-in for the Bukkit API's PluginManager: the registered listeners and the permissions that plugins declare.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
   private final List<Object[]> handlers = new ArrayList<>();
   private final Map<String, Map<String, Boolean>> children = new HashMap<>();

   public void registerEvents(Listener listener, JavaPlugin plugin) {
      for(Method m : listener.getClass().getMethods()) {
         if(m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes().length == 1
               && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
            handlers.add(new Object[]{listener, m});
         }
      }
   }

   /** Calls each registered handler whose parameter accepts the event, in the order they were registered. */
   public void callEvent(Event event) {
      for(Object[] h : handlers) {
         Method m = (Method) h[1];
         if(m.getParameterTypes()[0].isInstance(event)) {
            try {
               m.invoke(h[0], event);
            } catch(InvocationTargetException e) {
               throw new RuntimeException("Could not pass " + event.getClass().getSimpleName() + " to " + m, e.getCause());
            } catch(IllegalAccessException e) {
               throw new IllegalStateException(e);
            }
         }
      }
   }

   /** Declares a permission node with its children (child node to granted or not), as plugin.yml lists them. */
   public void addPermission(String node, Map<String, Boolean> nodeChildren) {
      Map<String, Boolean> lower = new HashMap<>();
      nodeChildren.forEach((child, value) -> lower.put(child.toLowerCase(Locale.ROOT), value));
      children.put(node.toLowerCase(Locale.ROOT), lower);
   }

   /** Whether holding the node grants the wanted node: it is that node, or a child set true leads to it. */
   public boolean grants(String node, String wanted) {
      if(node.equals(wanted)) {
         return true;
      }
      for(Map.Entry<String, Boolean> child : children.getOrDefault(node, new HashMap<>()).entrySet()) {
         if(child.getValue() && grants(child.getKey(), wanted)) {
            return true;
         }
      }
      return false;
   }
}

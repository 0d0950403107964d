// Stand-in for the Bukkit API's FileConfiguration: a plugin's config.yml, read with SnakeYAML, over the bundled defaults.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {
   private final Map<String, Object> values;
   private final Map<String, Object> defaults;
   private final Options options = new Options();

   public FileConfiguration(Map<String, Object> values, Map<String, Object> defaults) {
      this.values = values;
      this.defaults = defaults;
   }

   /** The file's value, else the bundled default, else null. */
   public String getString(String path) {
      Object value = values.containsKey(path) ? values.get(path) : defaults.get(path);
      return value == null ? null : value.toString();
   }

   public Options options() {
      return options;
   }

   public static class Options {
      /** Defaults would be written into the file by a save; nothing here saves the configuration. */
      public Options copyDefaults(boolean value) {
         return this;
      }
   }
}

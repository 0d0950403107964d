// Stand-in for the Bukkit API's JavaPlugin: the base of a plugin, with its server, data folder and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
   private Server server;
   private File dataFolder;
   private ClassLoader loader;
   private FileConfiguration config;

   /** Called by the server that loads the plugin, before onEnable. */
   public void init(Server server, File dataFolder, ClassLoader loader) {
      this.server = server;
      this.dataFolder = dataFolder;
      this.loader = loader;
   }

   public Server getServer() {
      return server;
   }

   public void onEnable() {
   }

   public void onDisable() {
   }

   /** Reads <data folder>/config.yml once, falling back to the bundled config.yml for the keys it lacks. */
   public FileConfiguration getConfig() {
      if(config == null) {
         File file = new File(dataFolder, "config.yml");
         try(InputStream bundled = loader.getResourceAsStream("config.yml")) {
            Map<String, Object> values = file.exists() ? load(Files.newInputStream(file.toPath())) : new HashMap<>();
            config = new FileConfiguration(values, bundled == null ? new HashMap<>() : load(bundled));
         } catch(IOException e) {
            throw new UncheckedIOException(e);
         }
      }
      return config;
   }

   /** Copies the bundled config.yml into the data folder, only if no config.yml is there yet. */
   public void saveDefaultConfig() {
      File file = new File(dataFolder, "config.yml");
      if(file.exists()) {
         return;
      }
      try(InputStream bundled = loader.getResourceAsStream("config.yml")) {
         if(bundled == null) {
            throw new IllegalArgumentException("The plugin holds no config.yml");
         }
         dataFolder.mkdirs();
         Files.copy(bundled, file.toPath());
      } catch(IOException e) {
         throw new UncheckedIOException(e);
      }
   }

   private static Map<String, Object> load(InputStream in) throws IOException {
      try(InputStream stream = in) {
         Map<String, Object> map = new Yaml().load(stream);
         return map == null ? new HashMap<>() : map;
      }
   }
}

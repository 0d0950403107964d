// Stand-in for a Minecraft server and the Bukkit API's Server: it loads a plugin from its plugin.yml.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
   private final File folder;
   private final PluginManager pluginManager = new PluginManager();
   private final Properties properties = new Properties();

   /** folder is the server's own: it may hold server.properties, and plugins/ goes in it. */
   public Server(File folder) {
      this.folder = folder;
      File file = new File(folder, "server.properties");
      if(file.exists()) {
         try(InputStream in = Files.newInputStream(file.toPath())) {
            properties.load(in);
         } catch(IOException e) {
            throw new UncheckedIOException(e);
         }
      }
   }

   public PluginManager getPluginManager() {
      return pluginManager;
   }

   /** The server-ip of server.properties, empty when it is not set. */
   public String getIp() {
      return properties.getProperty("server-ip", "");
   }

   /**
    * Reads plugin.yml from the loader, declares its permissions, creates the class that its main names and
    * gives it the data folder plugins/<name>/. The caller then enables it.
    */
   @SuppressWarnings("unchecked")
   public JavaPlugin loadPlugin(ClassLoader loader) throws ReflectiveOperationException, IOException {
      Map<String, Object> description;
      try(InputStream in = loader.getResourceAsStream("plugin.yml")) {
         if(in == null) {
            throw new IllegalArgumentException("No plugin.yml found");
         }
         description = new Yaml().load(in);
      }
      Map<String, Map<String, Object>> permissions = (Map<String, Map<String, Object>>)
            description.getOrDefault("permissions", Collections.emptyMap());
      permissions.forEach((node, entry) -> pluginManager.addPermission(node, entry == null ? Collections.emptyMap()
            : (Map<String, Boolean>) entry.getOrDefault("children", Collections.emptyMap())));
      String name = (String) description.get("name");
      Class<?> main = Class.forName((String) description.get("main"), true, loader);
      JavaPlugin plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
      plugin.init(this, new File(folder, "plugins" + File.separator + name), loader);
      return plugin;
   }
}

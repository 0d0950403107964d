/*
 * Bukkit plugin entry point that, on enable, logs a banner and the server IP, registers a Command
 * listener given this plugin, and prepares the config; on disable it only logs.
 */
package me.lanrenor.uccr;

import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener{
    
    @Override
    public void onEnable() {
        System.out.println("UnCrafterCR Started");
        System.out.println("UCCR Created by PluginAuthor");
        System.out.println("Plugin Version 1.0.1");

        PluginManager pm = this.getServer().getPluginManager();
        String ip = this.getServer().getIp();
        System.out.println(ip);
        // Registering under this plugin ties the listener's lifetime to it.
        pm.registerEvents(new Command(this), this);
        // Writes the bundled config.yml only when none exists yet.
        this.saveDefaultConfig();
        this.getConfig().options().copyDefaults(true);
    }

    @Override
    public void onDisable() {
        System.out.println("UnCrafterCr Stopped");
        System.out.println("Thank to use UnCrafterCR");
        System.out.println("UCCR Created by PluginAuthor");
        System.out.println("Plugin Version 1.0.1");
        
    }
}

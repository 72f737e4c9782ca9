// Stand-in for the Paper API: the base of a plugin that the stand-in server loads.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class JavaPlugin {

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public Server getServer() {
        return Bukkit.server;
    }

    public Logger getLogger() {
        return Logger.getLogger(getServer().pluginName);
    }

    /**
     * Always writes an empty file. Bukkit writes the plugin's loaded configuration.
     */
    public void saveConfig() {
        File config = new File(getServer().folder, "plugins/" + getServer().pluginName + "/config.yml");
        config.getParentFile().mkdirs();
        try {
            Files.writeString(config.toPath(), "");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

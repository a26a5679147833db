// Stand-in; the stand-in server sets its public fields.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.Logger;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    public File dataFolder;
    public Map<String, Command> commands = new HashMap<>();
    public boolean enabled = true;
    private FileConfiguration config;

    public void onEnable() {}
    public void onDisable() {}
    public Logger getLogger() { return Logger.getLogger(getClass().getSimpleName()); }
    public Command getCommand(String name) { return commands.get(name); }
    protected void setEnabled(boolean enabled) { this.enabled = enabled; }

    public void saveDefaultConfig() throws IOException {
        File file = new File(dataFolder, "config.yml");
        dataFolder.mkdirs();
        if (!file.exists()) Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
    }

    public FileConfiguration getConfig() throws IOException {
        // Unlike Bukkit, this config gets no defaults from the jar's config.yml, so a missing key
        // gives the caller's fallback.
        if (config == null) config = new FileConfiguration(new Yaml().load(Files.readString(new File(dataFolder, "config.yml").toPath())));
        return config;
    }
}

// Stand-in: the values of a YAML file, found by dotted paths.
package org.bukkit.configuration.file;

import java.util.*;

/**
 * Unlike Bukkit's, built straight from parsed YAML, with no defaults.
 */
public class FileConfiguration {
    private Object root;

    public FileConfiguration(Object root) { this.root = root; }

    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean value ? value : def; }
    public String getString(String path, String def) { return Objects.toString(get(path), def); }

    private Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) value = value instanceof Map<?, ?> map ? map.get(key) : null;
        return value;
    }
}

// Stand-in: the stand-in server is also the plugin manager and the scheduler.
package org.bukkit;

import standin.Server;

public class Bukkit {
    public static Server server;

    public static Server getPluginManager() { return server; }
    public static Server getScheduler() { return server; }
}

// Stand-in for a Minecraft server: runs one plugin, driven by console lines.
package standin;

import java.io.File;
import java.net.*;
import java.util.*;
import org.bukkit.*;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public Map<String, Player> players = new HashMap<>();
    public JavaPlugin plugin;
    private Set<String> permissions = new HashSet<>();
    private List<Listener> listeners = new ArrayList<>();
    private List<Runnable> tasks = new ArrayList<>();

    public Server(File jar, File pluginsFolder) throws Exception {
        Bukkit.server = this;
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> yml = new Yaml().load(loader.findResource("plugin.yml").openStream());
        plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
        plugin.dataFolder = new File(pluginsFolder, (String) yml.get("name"));
        ((Map<String, ?>) yml.get("commands")).keySet().forEach(name -> plugin.commands.put(name, new Command()));
        ((Map<String, Map<?, ?>>) yml.get("permissions")).forEach((name, permission) -> {
            // Only permissions with default true go to new players; Bukkit also handles op and not
            // op defaults.
            if (Boolean.TRUE.equals(permission.get("default"))) permissions.add(name);
        });
        plugin.onEnable();
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
    public void runTask(JavaPlugin plugin, Runnable task) { tasks.add(task); }

    // One line is one tick; false on stop.
    public boolean line(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "stop" -> { return false; }
                case "join" -> players.put(words[1], new Player(words[1], new HashSet<>(permissions)));
                case "hold" -> {
                    callEvent(new PlayerItemHeldEvent(player(words[1])));
                    // Unlike Bukkit, where this event reports a hotbar slot change, here the
                    // main-hand item itself is replaced.
                    player(words[1]).inventory.hands[0] = new ItemStack(Material.valueOf(words[2]));
                }
                case "swap" -> {
                    callEvent(new PlayerSwapHandItemsEvent(player(words[1])));
                    Collections.reverse(Arrays.asList(player(words[1]).inventory.hands));
                }
                case "quit" -> {
                    callEvent(new PlayerQuitEvent(player(words[1])));
                    players.remove(words[1]).online = false;
                }
                default -> {
                    int at = words[0].startsWith("/") ? 0 : 1;
                    String label = words[at].replaceFirst("^/", "");
                    Command command = Objects.requireNonNull(plugin.getCommand(label), "unknown command");
                    command.executor.onCommand(at == 0 ? System.out::println : player(words[0]), command, label, Arrays.copyOfRange(words, at + 1, words.length));
                }
            }
            while (!tasks.isEmpty()) tasks.remove(0).run();
        } catch (Exception e) {
            // An exception from an event handler ends the whole line here, while Bukkit logs it
            // and still calls the other listeners.
            System.out.println("Can't run '" + line + "': " + e);
        }
        return true;
    }

    public void stop() {
        if (plugin.enabled) plugin.onDisable();
    }

    private Player player(String name) {
        return Objects.requireNonNull(players.get(name), "no such player online");
    }

    // Events fire before the change they announce, to the listeners' @EventHandler methods.
    private void callEvent(Object event) throws Exception {
        for (Listener listener : listeners)
            for (var method : listener.getClass().getMethods())
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File(args[0]), new File("plugins"));
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine() && server.line(in.nextLine())) {}
        server.stop();
    }
}

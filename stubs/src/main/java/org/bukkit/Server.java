// Stand-in for the Paper server: loads the plugin from its plugin.yml and plays player actions read from standard input.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Scanner;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

    public final World world = new World();
    public final Map<String, Player> players = new HashMap<>();
    public final Map<String, String> bans = new HashMap<>();
    public final File folder;
    public final String pluginName;
    public final JavaPlugin plugin;
    public final CommandSender console = new CommandSender() {
        public String getName() {
            return "CONSOLE";
        }

        public void sendMessage(String message) {
            System.out.println("[CONSOLE] " + message);
        }
    };
    private final Set<String> commands = new HashSet<>();
    private final Map<Method, Listener> handlers = new LinkedHashMap<>();

    public Server(File folder) throws Exception {
        this.folder = folder;
        Bukkit.server = this;
        String yml = new String(Server.class.getResourceAsStream("/plugin.yml").readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> keys = new HashMap<>();
        Matcher m = Pattern.compile("(?m)^( *)([\\w-]+):(.*)$").matcher(yml);
        while (m.find()) {
            if (m.group(1).isEmpty()) {
                keys.put(m.group(2), m.group(3).trim());
            } else {
                commands.add(m.group(2));
            }
        }
        pluginName = keys.get("name");
        plugin = (JavaPlugin) Class.forName(keys.get("main")).getConstructor().newInstance();
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop"); ) {
            try {
                server.handle(line);
            } catch (Exception x) {
                System.out.println("error: " + Objects.requireNonNullElse(x.getCause(), x));
            }
        }
        server.plugin.onDisable();
    }

    /**
     * The plugin argument is ignored here. Bukkit ties each handler to its plugin.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.put(method, listener);
            }
        }
    }

    /**
     * Handlers run in registration order, with no regard to priority or ignoreCancelled. Bukkit
     * sorts handlers by EventPriority and skips cancelled events for handlers that set
     * ignoreCancelled.
     */
    public void call(Object event) throws ReflectiveOperationException {
        for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
            if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
                handler.getKey().invoke(handler.getValue(), event);
            }
        }
    }

    /**
     * Returns nothing, unlike Bukkit, which returns whether the command was found. Only commands
     * listed in plugin.yml and this one exact selector line are known.
     */
    public void dispatchCommand(CommandSender sender, String line) {
        String[] words = line.split(" ");
        if (line.equals("kill @e[type=minecraft:item]")) {
            System.out.println("killed " + world.items.size() + " items: " + world.items);
            world.items.clear();
        } else if (commands.contains(words[0])) {
            plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
        } else {
            System.out.println("unknown command: " + words[0]);
        }
    }

    public void handle(String line) throws ReflectiveOperationException {
        String[] words = line.split(" ");
        if (words[0].equals("join")) {
            if (bans.containsKey(words[1])) {
                System.out.println(words[1] + " refused: " + bans.get(words[1]));
                return;
            }
            Player player = new Player(words[1], List.of(words).subList(2, words.length));
            players.put(words[1], player);
            call(new PlayerJoinEvent(player));
            System.out.println(words[1] + " tab-list name: " + player.listName);
            return;
        }
        if (words[0].equals("give")) {
            players.get(words[1]).getInventory().addItem(new ItemStack(Material.valueOf(words[2]), Integer.parseInt(words[3])));
            return;
        }
        Player player = players.get(words[0]);
        if (words[1].startsWith("/")) {
            dispatchCommand(words[0].equals("console") ? console : player, line.substring(line.indexOf('/') + 1));
        } else if (words[1].equals("say")) {
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player);
            call(event);
            System.out.println(String.format(event.getFormat(), player.getDisplayName(), line.split(" say ", 2)[1]));
        } else if (words[1].equals("break")) {
            Block block = new Block(new Location(world, 0, 64, 0), Material.valueOf(words[2]));
            call(new BlockBreakEvent(block));
            if (block.getType() != Material.AIR) {
                world.dropItem(block.getLocation(), new ItemStack(block.getType()));
            }
        } else if (words[1].equals("click")) {
            InventoryClickEvent event = new InventoryClickEvent(player, Integer.parseInt(words[2]));
            call(event);
            System.out.println("click cancelled: " + event.isCancelled());
        } else if (words[1].equals("use")) {
            call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK));
        } else if (words[1].equals("inv")) {
            System.out.println(player.getInventory());
        } else {
            System.out.println("unknown action: " + words[1]);
        }
    }
}

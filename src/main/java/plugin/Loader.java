/*
 * Plugin main class that also serves as its own event listener. onEnable registers it for events,
 * and from then on the handlers swap ore drops, set tab-list names and chat formats by permission,
 * and run the commands. The /trade command builds a chest view titled "Торговля", and
 * onInventoryClick finds that title and runs an exchange chosen by the clicked item's material.
 * The /generatecase command gives an item with a fixed display name, and onOpenSecretCase finds
 * that name and turns the item into seven random items. These title and name strings are the only
 * link between each command and its handler, so both places must use the same text.
 */
package plugin;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Loader extends JavaPlugin implements Listener {

    private File config;

    public static final Logger _log = Logger.getLogger("Minecraft");

    @Override
    public void onEnable() {
        // Registering this instance as both listener and owning plugin is what makes every
        // @EventHandler method in the class receive events; without this call none of the handlers
        // below would run.
        Bukkit.getPluginManager().registerEvents(this, this);
        getLogger().info(ChatColor.GOLD + "[VanillaAPI] ===============");
        getLogger().info(ChatColor.GOLD + "[VanillaAPI] Плагин сделан владельцем StoneHaven - §eExampleOwner");
        getLogger().info(ChatColor.GOLD + "[VanillaAPI] Удачи!");
        getLogger().info(ChatColor.GOLD + "[VanillaAPI] ===============");
    }

    @Override
    public void onDisable() {
        getLogger().info(ChatColor.GOLD + "[VanillaAPI] ===============");
        getLogger().info(ChatColor.GOLD + "[VanillaAPI] Плагин сделан владельцем StoneHaven - §eExampleOwner");
        getLogger().info(ChatColor.GOLD + "[VanillaAPI] До следующего старта!");
        getLogger().info(ChatColor.GOLD + "[VanillaAPI] ===============");
        // Writes the plugin's current configuration to its data folder as the server shuts down.
        saveConfig();
    }

    // АЛМАЗНАЯ И ИЗУМРУДНАЯ РУДА ДАЮТ СЫРОЕ ЗОЛОТО ВМЕСТО ОБЫЧНОГО ДРОПА
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onBreak(BlockBreakEvent event) {
        // HIGHEST priority means this handler runs after lower-priority listeners, and
        // ignoreCancelled skips it entirely when one of them has already cancelled the break.
        Block block = event.getBlock();
        World world = block.getWorld();

        // Diamond ore is replaced with air and two raw gold are dropped at the block's location.
        if (event.getBlock().getType().equals(Material.DIAMOND_ORE)) {
            ItemStack drop = new ItemStack(Material.RAW_GOLD, 2);
            event.getBlock().setType(Material.AIR);
            world.dropItem(block.getLocation(), drop);
        }
        // The type is read again here; after the diamond branch it is already AIR, so at most one
        // branch runs per break, and emerald ore yields sixteen raw gold.
        if (event.getBlock().getType().equals(Material.EMERALD_ORE)) {
            ItemStack drop = new ItemStack(Material.RAW_GOLD, 16);
            event.getBlock().setType(Material.AIR);
            world.dropItem(block.getLocation(), drop);
        }
    }
    // ПРИ ВХОДЕ ИГРОКА ЗАДАЁТ ЕГО ИМЯ В ТАБЕ ПО ПРАВАМ
    @EventHandler
    public void onJoin(PlayerJoinEvent e) {



        Player p = e.getPlayer();
        // The default player tag is set first and then overwritten by the checks below; because
        // vip.tablist is tested before admin.tablist, a player holding both shows the VIP tag. The
        // ping is read once at join and is not refreshed anywhere in this class.
        p.setPlayerListName("§8(§aИгрок§8) §7" + p.getDisplayName() + " §fПинг: " + p.getPing() + "ms");

        if(p.hasPermission("vip.tablist")){
            p.setPlayerListName("§8(§6ВИП§8) §7" + p.getDisplayName() + " §fПинг: " + p.getPing() + "ms");
        } else if(p.hasPermission("admin.tablist")){
            p.setPlayerListName("§8(§cАДМИН§8) §f" + p.getDisplayName() + " Пинг: " + p.getPing() + "ms");
        }

        // This exact, case-sensitive account name gets the admin tag whatever its permissions,
        // because it runs after the permission branches and overwrites their result.
        if(e.getPlayer().getName().equals("ExampleAdmin")){
            p.setPlayerListName("§8(§cАДМИН§8) §f" + p.getDisplayName() + " Пинг: " + p.getPing() + "ms");
        }


    }
    // ФОРМАТ ЧАТА ДЛЯ ИГРОКА, ВИП И АДМИНА
    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent e){
        Player p = e.getPlayer();
        // In Bukkit's chat format the first %s is the sender's display name and the second is the
        // message. The permission order matches onJoin, so VIP wins over admin.
        e.setFormat("§8(§aИгрок§8) §7 %s › %s");
        if (p.hasPermission("vip.tablist")) {
            e.setFormat("§8(§6ВИП§8) §f %s › §c%s");
        } else if (p.hasPermission("admin.tablist")) {
            e.setFormat("§8(§cАДМИН§8) §f %s › §c%s");
        }
    }
    // ИГРОВЫЕ КОМАНДЫ
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
        // p is null when a console or command block sends the command; only cleardrop, ban and
        // kick, matched case-insensitively against the whole name, continue without a player, and
        // every other branch relies on p being set.
        Player p = s instanceof Player ? (Player) s : null;
        if (p == null && !cmd.getName().matches("(?i)cleardrop|ban|kick")) {
            s.sendMessage(ChatColor.RED + "Эту команду может выполнить только игрок!");
            return true;
        }

        if (cmd.getName().equalsIgnoreCase("cleardrop")) {
            // Runs the vanilla kill selector as the original sender, which removes every
            // dropped-item entity in loaded chunks.
            getServer().dispatchCommand(s, "kill @e[type=minecraft:item]");
            s.sendMessage("§6Весь дроп на карте был удалён!");
            return false;
        }

        if (cmd.getName().equalsIgnoreCase("sp")) {
            if (p.hasPermission("sp.use")) {
                ItemStack sp = new ItemStack(Material.DIAMOND_PICKAXE);
                // Unsafe enchanting skips the normal level caps, so the pickaxe gets Unbreaking
                // 10, Efficiency 10 and Fortune 3.
                sp.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
                sp.addUnsafeEnchantment(Enchantment.DIG_SPEED, 10);
                sp.addUnsafeEnchantment(Enchantment.LOOT_BONUS_BLOCKS, 3);
                ItemMeta m = sp.getItemMeta();
                m.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + ChatColor.ITALIC + "СУПЕР КИРКА");
                sp.setItemMeta(m);
                // addItem returns whatever did not fit, and that result is ignored here, so with a
                // full inventory the pickaxe is not given.
                p.getInventory().addItem(sp);
            } else {
                p.sendMessage(ChatColor.RED + "У вас не достаточно прав на получение супер кирки!");
            }
        }

        if(cmd.getName().equalsIgnoreCase("spawn")){
            World w = Bukkit.getWorld("world");
            // Always teleports to the fixed point x 0, y 102, z 0 in the world named "world".
            p.teleport(new Location(w, 0, 102, 0));
            p.sendMessage(ChatColor.GREEN + "Телепортация на спавн!");
        }

        if (cmd.getName().equalsIgnoreCase("ban")) {
            // Needs at least a target name and one reason word; with fewer arguments nothing
            // happens and no message is sent.
            if (args.length >= 2) {
                if (Bukkit.getPlayer(args[0]) != null) {
                    if (args[1] != null) {
                        // The reason is every argument after the name joined with spaces, for
                        // example args ["Steve", "griefing", "spawn"] gives "griefing spawn".
                        String reason = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
                        Player player = Bukkit.getPlayer(args[0]);
                        // The ban message shows the sender's name, so from the console it shows
                        // the console's name.
                        player.banPlayer("=== §a§lStone§f§lHaven §r===\n§fВаш аккаунт заблокирован администратором: " + s.getName() + "\nВаш аккаунт: " + player.getName() + "\nПричина блокировки: " + reason);
                    }
                }
            }
        }

        if (cmd.getName().equalsIgnoreCase("kick")) {
            if (args.length >= 2) {
                if (Bukkit.getPlayer(args[0]) != null) {
                    // Same argument rule and reason join as ban, but the target is only
                    // disconnected, not banned.
                    String reason = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
                    Player player = Bukkit.getPlayer(args[0]);
                    player.kickPlayer("=== §a§lStone§f§lHaven §r===\n§fВаш аккаунт кикнут администратором: " + s.getName() + "\nВаш аккаунт: " + player.getName() + "\nПричина блокировки: " + reason);
                }
            }
        }

        if (cmd.getName().equalsIgnoreCase("trade")) {
            // 27 slots make three rows of nine; slots 11 to 15 are the middle five of the second
            // row. The title must stay identical to the one onInventoryClick checks.
            Inventory i = Bukkit.createInventory(null, 27, "Торговля");
            ItemStack netherite = new ItemStack(Material.NETHERITE_INGOT, 1, (short) 0);
            ItemStack diamond = new ItemStack(Material.DIAMOND, 1, (short) 0);
            ItemStack gold = new ItemStack(Material.GOLD_INGOT, 1, (short) 0);
            ItemStack iron = new ItemStack(Material.IRON_INGOT, 1, (short) 0);
            ItemStack coal = new ItemStack(Material.COAL, 1, (short) 0);

            // The lore only describes each rate; the amounts actually taken and given are set in
            // onInventoryClick, so a rate change must be made in both places.
            ItemMeta meta1 = netherite.getItemMeta(); //Переменная для меты
            ArrayList<String> lore1 = new ArrayList<>(); //Лист для лора
            lore1.add("§b§l§oКурс обмена:"); //Добавляем в лор строку описания
            lore1.add("§a§l§o20 алмазов = 1 незеритовый слиток"); //Добавляем в лор строку цены
            lore1.add("§a§l§o✓ Совершить обмен (Клик)"); //Добавляем в лор строку информации
            meta1.setLore(lore1); //Присваиваем переменной мета, лист лора
            netherite.setItemMeta(meta1); //Присваиваем наш предмет, переменную меты

            ItemMeta meta2 = diamond.getItemMeta();
            ArrayList<String> lore2 = new ArrayList<String>();
            lore2.add("§b§l§oКурс обмена:");
            lore2.add("§a§l§o64 золотых слитков = 1 алмаз");
            lore2.add("§a§l§o✓ Совершить обмен (Клик)");
            meta2.setLore(lore2);
            diamond.setItemMeta(meta2);

            ItemMeta meta3 = gold.getItemMeta();
            ArrayList<String> lore3 = new ArrayList<String>();
            lore3.add("§b§l§oКурс обмена:");
            lore3.add("§a§l§o64 стака железа = 16 золотых слитков");
            lore3.add("§a§l§o✓ Совершить обмен (Клик)");
            meta3.setLore(lore3);
            gold.setItemMeta(meta3);

            ItemMeta meta4 = iron.getItemMeta();
            ArrayList<String> lore4 = new ArrayList<String>();
            lore4.add("§b§l§oКурс обмена:");
            lore4.add("§a§l§o64 угля = 10 железных слитков");
            lore4.add("§a§l§o✓ Совершить обмен (Клик)");
            meta4.setLore(lore4);
            iron.setItemMeta(meta4);

            ItemMeta meta5 = coal.getItemMeta();
            ArrayList<String> lore5 = new ArrayList<String>();
            lore5.add("§b§l§oКурс обмена:");
            lore5.add("§a§l§o64 булыжника = 32 угля");
            lore5.add("§a§l§o✓ Совершить обмен (Клик)");
            meta5.setLore(lore5);
            coal.setItemMeta(meta5);

            //Добавление предметов в инвентарь
            i.setItem(11, netherite);
            i.setItem(12, diamond);
            i.setItem(13, gold);
            i.setItem(14, iron);
            i.setItem(15, coal);
            //Открытие игроку инвентаря
            p.openInventory(i);
            // The trade items here are new each time the command runs, and only their materials
            // matter to the click handler.
            return false;
        }

        if (cmd.getName().equalsIgnoreCase("generatecase")) {
            if (p.hasPermission("generatecase.use")) {
                // The display name set below is the exact text onOpenSecretCase searches for, so
                // changing it here breaks case opening.
                ItemStack i = new ItemStack(Material.CHEST_MINECART, 1, (short) 0);
                ItemMeta meta = i.getItemMeta(); //Переменная для меты
                meta.setDisplayName("§c§l§oСекретный кейс"); //Устанавливаем название предмету
                ArrayList<String> lore = new ArrayList<String>(); //Лист для лора
                lore.add("§d§oКлик чтобы открыть"); //Добавляем в лор строку информации
                meta.setLore(lore); //Присваиваем мете лист лора
                i.setItemMeta(meta); //Присваиваем предмету мету
                // Protection 1 is added only to give the item the enchanted glint; it has no
                // effect on a minecart item.
                i.addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
                p.getInventory().addItem(i);
            } else {
                p.sendMessage(ChatColor.RED + "У вас недостаточно прав на создание секретного кейса!");
            }
            return false;
        }
        // Commands that match no branch, along with sp, spawn, ban and kick, end here and report
        // success.
        return true;
    }

    // СОБЫТИЕ ДЛЯ ОБМЕНА ВАЛЮТОЙ
    @EventHandler
    public void onInventoryClick(InventoryClickEvent e){
        Player p = (Player) e.getWhoClicked();

        // Only clicks inside the trade view count, and clicks in the player's own lower inventory
        // are skipped, so players can still move their own items while the view is open.
        if ("Торговля".equals(e.getView().getTitle()) && e.getClickedInventory() != p.getInventory()) {
            // Each branch keys on the clicked item's material. The click is cancelled whether or
            // not the trade succeeds, so the display item can never be taken out of the view.
            if (e.getCurrentItem() != null && e.getCurrentItem().getType() == Material.NETHERITE_INGOT) {
                // containsAtLeast adds up all matching stacks, so 15 and 10 diamonds in two slots
                // count as 25, which passes, and removeItem then takes 20 from across those
                // stacks, leaving 5.
                if (p.getInventory().containsAtLeast(new ItemStack(Material.DIAMOND), 20)) {
                    e.setCancelled(true);
                    p.getInventory().removeItem(new ItemStack(Material.DIAMOND, 20, (short) 0));
                    // Cost is removed before the reward is added; one click performs exactly one
                    // exchange of 20 diamonds for 1 netherite ingot.
                    p.getInventory().addItem(new ItemStack(Material.NETHERITE_INGOT, 1, (short) 0));
                    p.sendMessage("Торг был совершён успешно!");
                } else {
                    e.setCancelled(true);
                }
            }

            if (e.getCurrentItem() != null && e.getCurrentItem().getType() == Material.DIAMOND) {
                // 64 gold ingots in any number of stacks buy one diamond.
                if (p.getInventory().containsAtLeast(new ItemStack(Material.GOLD_INGOT), 64)) {
                    e.setCancelled(true);
                    p.getInventory().removeItem(new ItemStack(Material.GOLD_INGOT, 64, (short) 0));
                    p.getInventory().addItem(new ItemStack(Material.DIAMOND, 1, (short) 0));
                    p.sendMessage("Торг был совершён успешно!");
                } else {
                    e.setCancelled(true);
                }
            }

            if (e.getCurrentItem() != null && e.getCurrentItem().getType() == Material.GOLD_INGOT) {
                // 64 iron ingots buy 16 gold ingots.
                if (p.getInventory().containsAtLeast(new ItemStack(Material.IRON_INGOT), 64)) {
                    e.setCancelled(true);
                    p.getInventory().removeItem(new ItemStack(Material.IRON_INGOT, 64, (short) 0));
                    p.getInventory().addItem(new ItemStack(Material.GOLD_INGOT, 16, (short) 0));
                    p.sendMessage("Торг был совершён успешно!");
                } else {
                    e.setCancelled(true);
                }
            }

            if (e.getCurrentItem() != null && e.getCurrentItem().getType() == Material.IRON_INGOT) {
                // 64 coal buy 10 iron ingots.
                if (p.getInventory().containsAtLeast(new ItemStack(Material.COAL), 64)) {
                    e.setCancelled(true);
                    p.getInventory().removeItem(new ItemStack(Material.COAL, 64, (short) 0));
                    p.getInventory().addItem(new ItemStack(Material.IRON_INGOT, 10, (short) 0));
                    p.sendMessage("Торг был совершён успешно!");
                } else {
                    e.setCancelled(true);
                }
            }

            if (e.getCurrentItem() != null && e.getCurrentItem().getType() == Material.COAL) {
                // 64 cobblestone buy 32 coal.
                if (p.getInventory().containsAtLeast(new ItemStack(Material.COBBLESTONE), 64)) {
                    e.setCancelled(true);
                    p.getInventory().removeItem(new ItemStack(Material.COBBLESTONE, 64, (short) 0));
                    p.getInventory().addItem(new ItemStack(Material.COAL, 32, (short) 0));
                    p.sendMessage("Торг был совершён успешно!");
                } else {
                    e.setCancelled(true);
                }
            }
        }
    }

    // ОТКРЫТИЕ СЕКРЕТНОГО КЕЙСА
    @EventHandler
    public void onOpenSecretCase(PlayerInteractEvent e){
        Player p = e.getPlayer();

        Action a = e.getAction();
        // Only right-clicking a block opens a case; right-clicking air or any left click is
        // ignored.
        if(a != Action.RIGHT_CLICK_BLOCK){return;}

        // An empty main hand has no item meta, and the null check below covers that case.
        ItemMeta handMeta = p.getInventory().getItemInMainHand().getItemMeta();
        // The match is a substring test on the display name, so any item whose name contains this
        // formatted text is treated as a case.
        if (handMeta != null && handMeta.getDisplayName().contains("§c§l§oСекретный кейс")){

            //Рандом
            Random random = new Random();
            // Every material that can exist as an item is collected again on each opening, and
            // then each of the seven draws picks a uniform index in 0 to size minus 1.
            List<Material> items = Arrays.stream(Material.values()).filter(Material::isItem).collect(Collectors.toList());
            // The draws are independent and with replacement, so the same material can come up
            // more than once.
            Material randomMaterial = items.get(random.nextInt(items.size()));
            Material randomMaterial1 = items.get(random.nextInt(items.size()));
            Material randomMaterial2 = items.get(random.nextInt(items.size()));
            Material randomMaterial3 = items.get(random.nextInt(items.size()));
            Material randomMaterial4 = items.get(random.nextInt(items.size()));
            Material randomMaterial5 = items.get(random.nextInt(items.size()));
            Material randomMaterial6 = items.get(random.nextInt(items.size()));


            // Each reward is a single item, and anything that does not fit in the inventory is not
            // given.
            p.getInventory().addItem(new ItemStack(randomMaterial, 1, (short) 0));
            p.getInventory().addItem(new ItemStack(randomMaterial1, 1, (short) 0));
            p.getInventory().addItem(new ItemStack(randomMaterial2, 1, (short) 0));
            p.getInventory().addItem(new ItemStack(randomMaterial3, 1, (short) 0));
            p.getInventory().addItem(new ItemStack(randomMaterial4, 1, (short) 0));
            p.getInventory().addItem(new ItemStack(randomMaterial5, 1, (short) 0));
            p.getInventory().addItem(new ItemStack(randomMaterial6, 1, (short) 0));

            // asOne gives a one-item copy of the held stack, so only one case is removed; a stack
            // of three cases leaves two.
            p.getInventory().removeItem(p.getInventory().getItemInMainHand().asOne());
            p.sendMessage(ChatColor.GREEN + "Вы успешно открыли секретный кейс!");
        }
    }
}

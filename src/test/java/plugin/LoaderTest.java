/*
 * Runs the plugin named in plugin.yml inside Server and checks what it does. Each test gets a new
 * Server in a new temporary folder, with only Bob and Ann online and no drops, bans or items. Text
 * lines passed to handle play joins, commands, block breaks, clicks and item use. call sends a
 * hand-built event to every registered handler whose parameter type fits it. The assertions then
 * read the public state that Server, World and Player keep.
 */
package plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoaderTest {

    /**
     * JUnit makes a new empty directory for each test, so a config.yml written by one test cannot
     * make another test pass.
     */
    @TempDir
    File folder;
    Server server;
    Player bob;
    Player ann;

    @BeforeEach
    void load() throws Exception {
        // The constructor loads the main class from plugin.yml and runs onEnable, so whatever
        // onEnable registers is in place before the joins below fire PlayerJoinEvent.
        server = new Server(folder);
        // The words after the name become the player's whole permission list. Ann joins with an
        // empty list, and the permission tests rely on that.
        server.handle("join Bob sp.use generatecase.use");
        server.handle("join Ann");
        // The references are kept because a kick or ban removes the name from players, while the
        // Player object stays readable.
        bob = server.players.get("Bob");
        ann = server.players.get("Ann");
    }

    @Test
    void disableSavesConfig() {
        // The file path is built from the name key in plugin.yml, so this passes only if onDisable
        // saves the config and the plugin is named VanillaAPI.
        server.plugin.onDisable();
        assertTrue(new File(folder, "plugins/VanillaAPI/config.yml").exists());
    }

    @Test
    void oresDropRawGoldAndNoOre() throws Exception {
        // Server drops the block itself only if the handlers leave its type other than AIR. A list
        // that holds only raw gold (2 for diamond ore, 16 for emerald ore) therefore means the ore
        // was cleared and replaced.
        server.handle("Bob break DIAMOND_ORE");
        server.handle("Bob break EMERALD_ORE");
        assertEquals(List.of("2 RAW_GOLD", "16 RAW_GOLD"),
                server.world.items.stream().map(item -> item.getAmount() + " " + item.getType()).toList());
    }

    @Test
    void joinSetsTabListNameByPermission() throws Exception {
        server.handle("join Vip vip.tablist");
        server.handle("join Adm admin.tablist");
        // This player joins with no permissions, yet below it expects the admin prefix, so this
        // name alone must select that prefix.
        server.handle("join ExampleAdmin");
        assertEquals("§8(§aИгрок§8) §7Ann §fПинг: 0ms", ann.listName);
        assertEquals("§8(§6ВИП§8) §7Vip §fПинг: 0ms", server.players.get("Vip").listName);
        assertEquals("§8(§cАДМИН§8) §fAdm Пинг: 0ms", server.players.get("Adm").listName);
        assertEquals("§8(§cАДМИН§8) §fExampleAdmin Пинг: 0ms", server.players.get("ExampleAdmin").listName);
    }

    @Test
    void chatFormatByPermission() throws Exception {
        server.handle("join Vip vip.tablist");
        // Building the events directly skips the formatting in handle's say branch, so getFormat
        // returns the handler's format with its %s placeholders unfilled.
        AsyncPlayerChatEvent plain = new AsyncPlayerChatEvent(ann);
        AsyncPlayerChatEvent vip = new AsyncPlayerChatEvent(server.players.get("Vip"));
        server.call(plain);
        server.call(vip);
        assertEquals("§8(§aИгрок§8) §7 %s › %s", plain.getFormat());
        assertEquals("§8(§6ВИП§8) §f %s › §c%s", vip.getFormat());
    }

    @Test
    void cleardropRemovesDroppedItems() throws Exception {
        // The breaks first put items in world.items, so an empty list afterwards shows that
        // something was removed. Ann has no permissions, so /cleardrop must work without any.
        server.handle("Bob break DIAMOND_ORE");
        server.handle("Bob break COBBLESTONE");
        server.handle("Ann /cleardrop");
        assertTrue(server.world.items.isEmpty());
    }

    @Test
    void spGivesSuperPickaxeOnlyWithPermission() throws Exception {
        server.handle("Bob /sp");
        server.handle("Ann /sp");
        // handle maps the word console to Server.console, which is not a Player. Nothing is
        // asserted for it, so the command only has to run without throwing.
        server.handle("console /sp");
        ItemStack pickaxe = bob.getInventory().getItemInMainHand();
        assertEquals(Material.DIAMOND_PICKAXE, pickaxe.getType());
        assertEquals("§6§l§oСУПЕР КИРКА", pickaxe.getItemMeta().getDisplayName());
        assertEquals(Map.of(Enchantment.DURABILITY, 10, Enchantment.DIG_SPEED, 10, Enchantment.LOOT_BONUS_BLOCKS, 3),
                pickaxe.getEnchantments());
        // Ann lacks sp.use, so her slot 0 stays null and getItemInMainHand reports AIR.
        assertEquals(Material.AIR, ann.getInventory().getItemInMainHand().getType());
    }

    @Test
    void spawnTeleportsToWorldSpawn() throws Exception {
        server.handle("Ann /spawn");
        assertEquals(new Location(server.world, 0, 102, 0), ann.location);
    }

    @Test
    void banTakesAReasonAndAnOnlinePlayer() throws Exception {
        // One attempt gives no reason and the other names a player who is not online. Neither
        // attempt may add a ban.
        server.handle("Ann /ban Bob");
        server.handle("Ann /ban Nobody a");
        assertTrue(server.bans.isEmpty());
        server.handle("Ann /ban Bob a b c");
        // handle refuses a join for a name that is in bans before it creates a player, so Bob
        // stays absent from players.
        server.handle("join Bob");
        assertTrue(server.bans.get("Bob").endsWith("Причина блокировки: a b c"));
        assertNull(server.players.get("Bob"));
    }

    @Test
    void consoleKicksWithReason() throws Exception {
        server.handle("console /kick Bob spam flood");
        assertNull(server.players.get("Bob"));
        assertTrue(bob.kickMessage.endsWith("CONSOLE\nВаш аккаунт: Bob\nПричина блокировки: spam flood"));
    }

    @Test
    void tradeOpensMenu() throws Exception {
        server.handle("Ann /trade");
        assertEquals("Торговля", ann.open.getTitle());
        // copyOfRange excludes its end, so indexes 11 to 15 are the five goods.
        assertEquals(List.of(Material.NETHERITE_INGOT, Material.DIAMOND, Material.GOLD_INGOT, Material.IRON_INGOT, Material.COAL),
                Arrays.stream(ann.open.getContents(), 11, 16).map(ItemStack::getType).toList());
    }

    @Test
    void tradeClickExchangesAtMenuRates() throws Exception {
        server.handle("Ann /trade");
        // The lines run in order, so each click can spend only what has been given so far. The
        // last cobblestone give goes with slot 31, and all 64 pieces are expected to remain.
        for (String line : List.of("give Ann DIAMOND 20", "Ann click 11", "give Ann GOLD_INGOT 64", "Ann click 12",
                "give Ann IRON_INGOT 64", "Ann click 13", "give Ann COAL 64", "Ann click 14", "give Ann COBBLESTONE 64",
                "Ann click 15", "give Ann COBBLESTONE 64", "Ann click 31")) {
            server.handle(line);
        }
        // The supplier reads the live slots on each call, so the same check can run before and
        // after the refused click. Empty slots are null and are filtered out.
        Supplier<List<String>> items = () -> Arrays.stream(ann.getInventory().getContents()).filter(Objects::nonNull)
                .map(item -> item.getAmount() + " " + item.getType()).toList();
        List<String> traded = List.of("1 NETHERITE_INGOT", "1 DIAMOND", "16 GOLD_INGOT", "10 IRON_INGOT", "32 COAL",
                "64 COBBLESTONE");
        assertEquals(traded, items.get());
        // Slot 11 again, but only one diamond is left. The handler must cancel the click and leave
        // every stack as it was.
        InventoryClickEvent tooPoor = new InventoryClickEvent(ann, 11);
        server.call(tooPoor);
        assertTrue(tooPoor.isCancelled());
        assertEquals(traded, items.get());
    }

    @Test
    void generatecaseGivesCaseOnlyWithPermission() throws Exception {
        server.handle("Bob /generatecase");
        server.handle("Ann /generatecase");
        ItemStack box = bob.getInventory().getItemInMainHand();
        assertEquals(Material.CHEST_MINECART, box.getType());
        assertEquals("§c§l§oСекретный кейс", box.getItemMeta().getDisplayName());
        assertEquals(Material.AIR, ann.getInventory().getItemInMainHand().getType());
    }

    @Test
    void usingCaseGivesSevenItemsAndTakesOneCase() throws Exception {
        server.handle("Bob /generatecase");
        // Both cases are similar (same type, name and lore), so addItem merges them into one stack
        // of 2 in slot 0.
        server.handle("Bob /generatecase");
        // A left click must not open the case, so the name is still in hand.
        server.call(new PlayerInteractEvent(bob, Action.LEFT_CLICK_BLOCK));
        assertEquals("§c§l§oСекретный кейс", bob.getInventory().getItemInMainHand().getItemMeta().getDisplayName());
        // A diamond in hand is not a case, so using it must neither take it nor give anything.
        server.handle("give Ann DIAMOND 1");
        server.handle("Ann use");
        assertEquals(List.of(Material.DIAMOND), Arrays.stream(ann.getInventory().getContents()).filter(Objects::nonNull)
                .map(ItemStack::getType).toList());
        server.handle("Bob use");
        List<ItemStack> items = Arrays.stream(bob.getInventory().getContents()).filter(Objects::nonNull).toList();
        // 2 cases minus the one opened leaves 1, plus the seven items it gives, so 8 in total.
        assertEquals(8, items.stream().mapToInt(ItemStack::getAmount).sum());
    }
}

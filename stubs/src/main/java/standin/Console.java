// The stand-in game server's console: `java -jar stand-in-server.jar PLUGIN.jar` loads and enables
// the plug-in, then reads console lines, one action each, and prints what comes back.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Console {

    private final Server server;

    /** A server whose plugins folder lies under root and whose console prints to out. */
    public Console(File root, PrintStream out) {
        server = new Server(root, out);
    }

    public static void main(String[] args) throws Exception {
        Console console = new Console(new File("."), new PrintStream(System.out, true, StandardCharsets.UTF_8));
        for (String plugin : args) {
            console.load(new File(plugin));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            console.run(line);
        }
        console.server.call(() -> {
            console.server.disablePlugins();
            return null;
        });
        System.exit(0);
    }

    public JavaPlugin load(File plugin) {
        return server.call(() -> server.loadPlugin(plugin));
    }

    /** Runs one console line on the main thread. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        server.call(() -> {
            try {
                act(words);
            } catch (RuntimeException e) {
                server.print("Error: " + e);
            }
            return null;
        });
    }

    private void act(String[] w) {
        switch (w[0]) {
            case "" -> { }
            case "join" -> join(w);
            case "tab" -> {
                String[] args = w.length > 3 ? Arrays.copyOfRange(w, 3, w.length) : new String[] {""};
                server.print("suggestions: " + server.tabComplete(player(w[1]), w[2].substring(1), args));
            }
            case "give" -> {
                ItemStack item = new ItemStack(Material.valueOf(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1);
                if (w.length > 4) {
                    ItemMeta meta = item.getItemMeta();
                    meta.addEnchant(Enchantment.valueOf(w[4]), 1, true);
                    item.setItemMeta(meta);
                }
                player(w[1]).getInventory().addItem(item);
            }
            case "hold" -> player(w[1]).getInventory().setHeldItemSlot(Integer.parseInt(w[2]));
            case "break" -> {
                BlockData data = Material.valueOf(w[2]).createBlockData();
                if (data instanceof Ageable ageable && w.length > 3) {
                    ageable.setAge(Integer.parseInt(w[3]));
                }
                BlockBreakEvent event = new BlockBreakEvent(new Block(Material.valueOf(w[2]), data), player(w[1]));
                server.print("orbs drop " + server.getPluginManager().callEvent(event).getExpToDrop() + " EXP");
            }
            case "kill" -> kill(EntityType.valueOf(w[1]).spawn());
            case "craft" -> craft(player(w[1]), w[2], w.length > 3 && w[3].equals("shift"));
            case "click" -> click(player(w[1]), Integer.parseInt(w[2]));
            case "use" -> {
                Player player = player(w[1]);
                ItemStack hand = player.getInventory().getItemInMainHand();
                server.getPluginManager().callEvent(new PlayerInteractEvent(player, w[2].equals("left")
                        ? Action.LEFT_CLICK_AIR : Action.RIGHT_CLICK_AIR, hand.getType() == Material.AIR ? null : hand));
            }
            case "xp" -> player(w[1]).giveExp(Integer.parseInt(w[2]));
            case "show" -> show(player(w[1]));
            default -> {
                if (w[0].startsWith("/")) {
                    server.dispatchCommand(server.getConsoleSender(), String.join(" ", w).substring(1));
                } else if (w.length > 1 && w[1].startsWith("/")) {
                    server.dispatchCommand(player(w[0]), String.join(" ", Arrays.copyOfRange(w, 1, w.length)).substring(1));
                } else {
                    server.print("Unknown line; see the README for the console lines");
                }
            }
        }
    }

    private Player player(String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " has joined");
        }
        return player;
    }

    /** join NAME [op | PERMISSION...] */
    private void join(String[] w) {
        boolean op = w.length > 2 && w[2].equals("op");
        Player player = new Player(w[1], op, op ? new String[0] : Arrays.copyOfRange(w, 2, w.length));
        server.addPlayer(player);
        server.print(player.getName() + " joined the game");
        server.getPluginManager().callEvent(new PlayerJoinEvent(player));
    }

    private void kill(Entity entity) {
        // The drop list starts empty, so only items that handlers add are listed. The server
        // itself fills it with the entity's usual loot.
        EntityDeathEvent death = server.getPluginManager().callEvent(new EntityDeathEvent(entity, new ArrayList<>()));
        server.print(entity.getType() + " died and dropped " + death.getDrops().size() + " item(s)");
        for (ItemStack drop : death.getDrops()) {
            Item item = server.getPluginManager().callEvent(new ItemSpawnEvent(new Item(drop))).getEntity();
            server.print("drop: " + item.getItemStack() + (item.isCustomNameVisible() ? ", name shown: " + item.getCustomName() : "")
                    + (item.isGlowing() ? ", glowing" : ""));
        }
    }

    /** Takes one ingredient for each shape character from a copy of the inventory; crafts only if all are there. */
    private void craft(Player player, String key, boolean shift) {
        ShapedRecipe recipe = server.getRecipes().stream()
                .filter(r -> r.getKey().toString().equals(key) || r.getKey().getKey().equals(key)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no recipe " + key));
        PlayerInventory inventory = player.getInventory();
        ItemStack[] left = new ItemStack[inventory.getSize()];
        for (int slot = 0; slot < left.length; slot++) {
            left[slot] = inventory.getItem(slot) == null ? null : new ItemStack(inventory.getItem(slot));
        }
        // Ingredients are taken from anywhere in the player's inventory rather than from a
        // crafting grid, one item for each non-blank character of the shape.
        for (char c : String.join("", recipe.getShape()).replace(" ", "").toCharArray()) {
            if (!take(left, recipe.getChoiceMap().get(c))) {
                server.print(player.getName() + " lacks an ingredient of " + recipe.getKey() + ", nothing is crafted");
                return;
            }
        }
        Inventory crafting = new Inventory(null, 10, "Crafting");
        crafting.setItem(0, recipe.getResult());
        // Shift only sets the event's shift-click flag, and exactly one result is crafted. On the
        // server, a shift-click crafts as many results as the ingredients allow.
        CraftItemEvent event = server.getPluginManager().callEvent(new CraftItemEvent(player, crafting, recipe, shift));
        if (event.isCancelled()) {
            server.print("the craft of " + recipe.getKey() + " was cancelled");
            return;
        }
        for (int slot = 0; slot < left.length; slot++) {
            inventory.setItem(slot, left[slot]);
        }
        inventory.addItem(event.getCurrentItem());
        server.print(player.getName() + " crafted " + event.getCurrentItem());
    }

    private static boolean take(ItemStack[] items, RecipeChoice choice) {
        for (ItemStack item : items) {
            if (item != null && item.getAmount() > 0 && choice.test(item)) {
                item.setAmount(item.getAmount() - 1);
                return true;
            }
        }
        return false;
    }

    /**
     * An uncancelled click takes the item out of the open inventory into the player's own. A slot
     * past the open inventory's size is one of the player's own (SLOT - size); that click only fires
     * the event.
     */
    private void click(Player player, int slot) {
        Inventory open = player.getOpenInventory();
        if (open == null) {
            server.print(player.getName() + " has no inventory open");
            return;
        }
        InventoryView view = new InventoryView(open, player.getInventory());
        InventoryClickEvent event = server.getPluginManager().callEvent(new InventoryClickEvent(player, view, slot, false));
        ItemStack item = view.getInventory(slot) == open ? open.getItem(slot) : null;
        if (!event.isCancelled() && item != null && open == player.getOpenInventory()) {
            open.setItem(slot, null);
            player.getInventory().addItem(item);
            server.print(player.getName() + " took " + item);
        }
    }

    private void show(Player player) {
        List<String> lines = new ArrayList<>();
        lines.add(player.getName() + ": " + player.getTotalExperience() + " EXP, holding slot " + player.getInventory().getHeldItemSlot());
        list(lines, "  slot ", player.getInventory());
        Inventory open = player.getOpenInventory();
        lines.add("  open inventory: " + (open == null ? "none" : open.getTitle()));
        if (open != null) {
            list(lines, "  open slot ", open);
        }
        lines.forEach(server::print);
    }

    private static void list(List<String> lines, String label, Inventory inventory) {
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                lines.add(label + slot + ": " + inventory.getItem(slot));
            }
        }
    }
}

/*
 * Loads each file in the plugin data folder's menus directory as a menu driven by YAML, and stores
 * it in a static map under the file name without ".yml". onEnable reads the general config, loads
 * the menus and, if the config allows it, registers an "openmenu" command that opens the menu
 * named by its first argument. Each CommonMenu reads its title, row count and buttons from its own
 * file whenever they are requested. Each MenuButton builds its item for the viewing player and,
 * when clicked, runs the commands parsed from its execution strings. reload empties the map and
 * loads the folder again.
 */
package me.allen.hubcore.module.type;

import com.google.common.collect.Maps;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import me.allen.hubcore.HubCore;
import me.allen.hubcore.annotations.HubModule;
import me.allen.hubcore.module.AbstractModule;
import me.allen.hubcore.util.C;
import me.allen.hubcore.util.ItemBuilder;
import me.allen.hubcore.util.MessageUtil;
import me.allen.hubcore.util.command.SimpleCommandBuilder;
import me.allen.hubcore.util.config.FileConfig;
import me.allen.hubcore.util.enchantment.ItemGlow;
import me.allen.hubcore.util.item.command.IconCommandManager;
import me.allen.hubcore.util.material.XMaterial;
import me.allen.hubcore.util.menu.Button;
import me.allen.hubcore.util.menu.Menu;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

@HubModule(name = "Menu")
public class MenuModule extends AbstractModule {

    /**
     * The general plugin config, read again on enable and reload; here it only decides whether the
     * command is registered.
     */
    private FileConfiguration configuration;

    /**
     * Static so getMenus works without an instance; it stays null until onEnable runs.
     */
    private static Map<String, Menu> menus;

    @Override
    public boolean onEnable() {
        configuration = HubCore.getInstance().getGeneral().getConfig();
        // Must exist before loadMenus, which fills it through getMenus().
        menus = Maps.newHashMap();

        loadMenus();

        // The flag is checked only at enable time; reload neither registers nor removes the
        // command.
        if(configuration.getBoolean("Allow-Access-Menu-Via-Command")) {
            SimpleCommandBuilder.create("openmenu", HubCore.getInstance())
                    .permission("hubcore.default").execute((sender, args) -> {

                // A console sender or a missing argument makes the handler return false without
                // opening anything.
                if(args.length > 0 && sender instanceof Player) {
                    Player player = (Player)sender;
                    String name = args[0];
                    // Matching is exact and case-sensitive against the stored key, so "openmenu
                    // serverselector" opens the menu loaded from serverselector.yml.
                    Menu menu = menus.getOrDefault(name, null);
                    if(menu == null) {
                        player.sendMessage(MessageUtil.buildMessage(player, "&6Menu doesn't exist."));
                        return true;
                    }
                    menu.openMenu(player);
                    return true;
                }

                return false;

            }).build();
        }
        return true;
    }

    @Override
    public boolean onDisable() {
        return true;
    }

    @Override
    public void reload() {
        this.configuration = HubCore.getInstance().getGeneral().getConfig();

        // Clearing keeps the same map instance, so references already returned by getMenus still
        // see the reloaded menus.
        menus.clear();
        loadMenus();
    }

    private void loadMenus() {
        File folder = new File(HubCore.getInstance().getDataFolder() + File.separator + "/menus/");

        // A missing or empty folder is created and seeded with the bundled serverselector.yml, so
        // a fresh install has one menu to open.
        if(!folder.exists() || folder.listFiles().length == 0) {
            folder.mkdirs();
            try {
                FileUtils.copyInputStreamToFile(HubCore.getInstance().getResource("serverselector.yml"), new File(HubCore.getInstance().getDataFolder() + "/menus/serverselector.yml"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // This local list shadows the static field; menus reach the static map only through
        // getMenus().
        List<File> menus = Stream.of(folder.listFiles())
                .collect(Collectors.toList());

        menus.forEach(menuFile -> {
            // The path is relative to the data folder and matches the file that was just listed.
            FileConfig fileConfig = new FileConfig(HubCore.getInstance(), "/menus/" + menuFile.getName());
            FileConfiguration configuration = fileConfig.getConfig();
            Menu menu = new CommonMenu(configuration);
            menu.setUpdateAfterClick(true);
            // Every ".yml" in the name is removed, so "hub.yml" becomes "hub"; two files that
            // reduce to the same key leave only the one loaded last.
            getMenus().put(menuFile.getName().replace(".yml", ""), menu);
            Bukkit.getConsoleSender().sendMessage(C.C("&6Loaded Menu &7(" + menuFile.getName() + ")"));
        });
    }

    public static Map<String, Menu> getMenus() {
        return menus;
    }

    /**
     * Holds only its file's configuration and reads it on every call, so title, size and buttons
     * come straight from that file's loaded values.
     */
    class CommonMenu extends Menu {

        private final FileConfiguration configuration;

        @Override
        public String getTitle(Player player) {
            return MessageUtil.buildMessage(player, configuration.getString("Title"));
        }

        @Override
        public int getSize() {
            // Rows times nine slots, so "Rows: 3" gives a 27-slot inventory.
            return configuration.getInt("Rows") * 9;
        }

        @Override
        public Map<Integer, Button> getButtons(Player player) {
            Map<Integer, Button> buttonMap = Maps.newHashMap();

            // Each key under Buttons defines one button; missing numbers read as 0 and missing
            // lists as empty, following Bukkit's defaults.
            configuration.getConfigurationSection("Buttons").getKeys(false).stream().forEach(key -> {
                String prefix = "Buttons." + key + ".";

                int amount = configuration.getInt(prefix + "Amount");
                int data = configuration.getInt(prefix + "Data");
                boolean enchantGlow = configuration.getBoolean(prefix + "EnchantGlow");
                List<String> executions = configuration.getStringList(prefix + "Executions");
                List<String> lores = configuration.getStringList(prefix + "Lores");
                String material = configuration.getString(prefix + "Material");
                String name = configuration.getString(prefix + "Name");

                // "Slot" is checked first and must be purely numeric. "Slots", one number or
                // several, is used only when "Slot" is absent or not numeric.
                if(configuration.contains(prefix + "Slot") && StringUtils.isNumeric(configuration.getString(prefix + "Slot"))) {
                    int slot = Integer.parseInt(configuration.getString(prefix + "Slot"));

                    buttonMap.put(slot, new MenuButton(material, name, amount, data, enchantGlow, lores, executions));
                } else if(configuration.contains(prefix + "Slots")) {
                    // "Slots: 0,4,8" places three identical buttons; each piece goes directly to
                    // Integer.parseInt, so spaces or non-digits throw.
                    int[] slots = Stream.of(configuration.getString(prefix + "Slots").split(",")).mapToInt(Integer::parseInt).toArray();

                    for (int slot : slots) {
                        // Buttons are put into a HashMap by slot, so a later key targeting an
                        // occupied slot replaces the earlier button.
                        buttonMap.put(slot, new MenuButton(material, name, amount, data, enchantGlow, lores, executions));
                    }
                }
            });

            return buttonMap;
        }

        public CommonMenu(FileConfiguration configuration) {
            this.configuration = configuration;
        }
    }

    /**
     * Keeps the raw config values and builds a fresh item on each request, so name and lore are
     * rendered separately for each viewer.
     */
    class MenuButton extends Button {

        private String material, name;
        private int amount, data;
        private boolean enchantGlow;
        private List<String> lores, executions;

        @Override
        public ItemStack getButtonItem(Player player) {
            ItemBuilder itemBuilder = new ItemBuilder(XMaterial.fromString(material).parseMaterial())
                    .amount(amount).durability(data).lore(lores.stream().map(s -> MessageUtil.buildMessage(player, s)).collect(Collectors.toList()))
                    .name(MessageUtil.buildMessage(player, name));

            if(enchantGlow) itemBuilder.enchantment(new ItemGlow());

            return itemBuilder.build();
        }

        @Override
        public boolean shouldCancel(Player player, int slot, ClickType clickType) {
            // Every click is cancelled, so players cannot take or move the button item.
            return true;
        }

        @Override
        public void clicked(Player player, int slot, ClickType clickType, int hotbarButton) {

            // One execution string can yield several commands; all of them run for the clicking
            // player, in list order.
            executions.stream().map(IconCommandManager::readCommands).forEach(commands -> commands.forEach(command -> command.execute(player)));

        }

        public MenuButton(String material, String name, int amount, int data, boolean enchantGlow, List<String> lores, List<String> executions) {
            this.material = material;
            this.name = name;
            this.amount = amount;
            this.data = data;
            this.enchantGlow = enchantGlow;
            this.lores = lores;
            this.executions = executions;
        }
    }
}

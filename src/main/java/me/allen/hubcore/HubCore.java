/*
 * Bukkit plugin entry point that reads config.yml on load. On enable it builds the module,
 * placeholder and item managers and picks the permission, queue and bungee backends from config
 * strings. Only if a bungee backend was found does it go on to run the annotation scanners,
 * register the /hubcore command and start the tab adapter. The static instance set in onLoad is
 * how the annotation handlers and the command reach the managers. The ModuleManager's map is
 * shared state: the module handler fills it, the command reloads from it, and onDisable empties
 * it.
 */
package me.allen.hubcore;

import lombok.Getter;

import me.allen.hubcore.annotations.handler.HubListenerAnnotationHandler;
import me.allen.hubcore.annotations.handler.HubModuleAnnotationHanlder;
import me.allen.hubcore.annotations.handler.InitAnnotationHandler;
import me.allen.hubcore.bungee.IBungee;
import me.allen.hubcore.bungee.impl.BungeeCordImpl;
import me.allen.hubcore.bungee.impl.RedisBungeeImpl;
import me.allen.hubcore.expansions.extendeds.Taskable;
import me.allen.hubcore.module.AbstractModule;
import me.allen.hubcore.module.ModuleManager;
import me.allen.hubcore.permission.IPermission;
import me.allen.hubcore.permission.impl.BukkitPermissionImpl;
import me.allen.hubcore.permission.impl.CorePermissionImpl;
import me.allen.hubcore.permission.impl.LuckPermsPermissionImpl;
import me.allen.hubcore.permission.impl.PermissionsExPermissionImpl;
import me.allen.hubcore.permission.impl.VaultPermissionImpl;
import me.allen.hubcore.placeholder.PlaceholderManager;
import me.allen.hubcore.queue.IQueue;
import me.allen.hubcore.queue.impl.PortalQueueImpl;
import me.allen.hubcore.ui.TabAdapter;
import me.allen.hubcore.util.C;
import me.allen.hubcore.util.command.SimpleCommandBuilder;
import me.allen.hubcore.util.config.ConfigUpdater;
import me.allen.hubcore.util.config.FileConfig;
import me.allen.hubcore.util.item.InteractableItemManager;
import me.allen.ziggurat.Ziggurat;

import org.apache.commons.lang3.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class HubCore extends JavaPlugin {

    /**
     * Static handle set in onLoad and read through getInstance by the annotation handlers and the
     * command; it is null before onLoad runs.
     */
    @Getter
    private static HubCore instance;

    /**
     * Chosen in loadBungee; it stays null when BungeeType matches neither supported value, which
     * makes onEnable stop early.
     */
    @Getter
    private IBungee bungee;
    /**
     * Chosen in loadQueues; it is null unless QueueType is PORTAL and the Portal plugin is
     * enabled, so readers must allow null.
     */
    @Getter
    private IQueue queue;
    /**
     * Chosen in loadPermissions, where every branch assigns it, with the Bukkit implementation as
     * the fallback.
     */
    @Getter
    private IPermission permission;

    /**
     * Wrapper around config.yml; both reload branches of the command replace it.
     */
    @Getter
    private FileConfig general;

    @Getter
    private ModuleManager moduleManager;
    @Getter
    private PlaceholderManager placeholderManager;
    @Getter
    private InteractableItemManager interactableItemManager;

    @Override
    public void onLoad() {
        // Set before loading the config so that anything calling HubCore.getInstance during
        // loading already sees this plugin.
        instance = this;
        loadConfig();
    }

    @Override
    public void onEnable() {
        // This must come before loadAnnotations, because the module handler calls
        // getModuleManager().addModule and needs the manager to exist. It also comes before
        // loadBungee, whose disabling runs onDisable over the module map.
        loadManagers();
        loadPermissions();
        loadQueues();
        loadBungee();
        // Without a bungee system the plugin has disabled itself, so nothing more is started.
        if (bungee == null) return;
        loadAnnotations();
        registerCommands();
        loadAdapters();
    }

    @Override
    public void onDisable() {
        // Each module is removed from the map and then given onDisable, and a Taskable one is
        // stopped. A null from remove is skipped.
        moduleManager.getModuleMap().keySet().forEach(name -> {
            AbstractModule module = moduleManager.getModuleMap().remove(name);

            if (module != null)
                module.onDisable();
            if (module instanceof Taskable)
                ((Taskable) module).stop();
        });
    }

    private void loadConfig() {
        general = new FileConfig(this, "config.yml");

        // The updater output replaces the config held by general, while the loadX methods below
        // read Bukkit's getConfig instead.
        ConfigUpdater configUpdater = new ConfigUpdater(this, "config.yml");

        configUpdater.updateConfig();
        general.setConfig(configUpdater.getUpdatedConfig());
    }

    private void loadBungee() {
        // The BungeeType key must be present, since toUpperCase runs on the result of getString;
        // matching ignores case, e.g. redisbungee becomes REDISBUNGEE and picks RedisBungeeImpl.
        String type = getConfig().getString("BungeeType").toUpperCase();
        String name = "BungeeCord";

        switch (type) {
            case "BUNGEECORD":
                bungee = new BungeeCordImpl();
                break;
            case "REDISBUNGEE":
                bungee = new RedisBungeeImpl();
                name = "RedisBungee";
                break;
            default:
                bungee = null;
                break;
        }

        if (bungee == null) {
            Bukkit.getConsoleSender().sendMessage(C.C("&e[HubCore] HubCore needs a valid Bungee System to in order to work!"));
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }

        Bukkit.getConsoleSender().sendMessage(C.C("&e[HubCore] Registered \"" + name + "\" (Bungee) System as the Implementation."));
    }

    private void loadPermissions() {
        // A backend is used only when the configured type matches and its plugin is enabled; e.g.
        // LUCKPERMS without LuckPerms enabled falls back to Bukkit, and the log says Bukkit
        // because name changes only on success.
        String type = getConfig().getString("PermissionType").toUpperCase();
        String name = "Bukkit";

        switch (type) {
            case "PERMISSIONSEX":
                if (Bukkit.getPluginManager().isPluginEnabled("PermissionsEx")) {
                    permission = new PermissionsExPermissionImpl();
                    name = "PermissionsEx";
                } else permission = new BukkitPermissionImpl();
                break;
            case "CORE":
                if (Bukkit.getPluginManager().isPluginEnabled("Core")) {
                    permission = new CorePermissionImpl();
                    name = "Core";
                } else permission = new BukkitPermissionImpl();
                break;
            case "VAULT":
                if (Bukkit.getPluginManager().isPluginEnabled("Vault")) {
                    permission = new VaultPermissionImpl();
                    name = "Vault";
                } else permission = new BukkitPermissionImpl();
                break;
            case "LUCKPERMS":
                if (Bukkit.getPluginManager().isPluginEnabled("LuckPerms")) {
                    permission = new LuckPermsPermissionImpl();
                    name = "LuckPerms";
                } else permission = new BukkitPermissionImpl();
                break;
            default:
                permission = new BukkitPermissionImpl();
                break;
        }

        Bukkit.getConsoleSender().sendMessage(C.C("&e[HubCore] Registered \"" + name + "\" (Permission) System as the Implementation."));
    }

    private void loadManagers() {
        moduleManager = new ModuleManager();
        placeholderManager = new PlaceholderManager();
        interactableItemManager = new InteractableItemManager();
    }
    private void loadAdapters(){
        new Ziggurat(this, new TabAdapter());
    }
    private void loadQueues() {
        // If the Portal plugin is not enabled, queue is null and the log reports Unknown, because
        // name changes only on success.
        String type = getConfig().getString("QueueType").toUpperCase();
        String name = "Unknown";

        switch (type) {
            case "PORTAL":
                if (Bukkit.getPluginManager().isPluginEnabled("Portal")) {
                    queue = new PortalQueueImpl();
                    name = "Portal";
                } else queue = null;
                break;
            default:
                queue = null;
                name = "Unknown";
                break;
        }

        Bukkit.getConsoleSender().sendMessage(C.C("&e[HubCore] Registered \"" + name + "\" (Queue) System as the Implementation."));
    }

    /**
     * Init classes are run first, then modules, then listeners; each handler catches errors per
     * class, so one bad class does not stop the rest.
     */
    private void loadAnnotations() {
        InitAnnotationHandler.register();
        HubModuleAnnotationHanlder.register();
        HubListenerAnnotationHandler.register();
    }

    private void registerCommands() {
        // Registers /hubcore, built with the hubcore.admin permission.
        SimpleCommandBuilder.create("hubcore", this).permission("hubcore.admin").execute((sender, args) -> {
            if (args.length <= 0) {
                sender.sendMessage(C.C("&eUsage: /hubcore reload | Reload Configuration"));
                sender.sendMessage(C.C("&eUsage: /hubcore reloadmodule (Module> | Reload specific module"));
                return true;
            }

            // A bare reload reloads Bukkit's config, rebuilds general, calls reload on every
            // registered module, then reports the module count and the elapsed milliseconds.
            if (args[0].equalsIgnoreCase("reload") && args.length == 1) {
                long before = System.currentTimeMillis();
                HubCore.getInstance().reloadConfig();

                // general becomes a new FileConfig over config.yml; the ConfigUpdater step from
                // loadConfig is not repeated here.
                general = new FileConfig(this, "config.yml");

                HubCore.getInstance().getModuleManager().getModuleMap().values().forEach(AbstractModule::reload);

                long after = System.currentTimeMillis();

                sender.sendMessage(C.C("&eReloaded HubCore Configuration and " + HubCore.getInstance().getModuleManager().getModuleMap().size() + " Modules in " + (after - before) + "ms!"));
                return true;
            } else if ((args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("reloadmodule")) && args.length > 1) {
                long before = System.currentTimeMillis();

                StringBuilder sb = new StringBuilder();

                for (int i = 1; i < args.length; i++)
                    sb.append(args[i]).append(" ");

                // module names may contain spaces; drop the trailing separator
                String name = sb.toString().trim();
                // An unknown name only lists the registered module names; neither the config nor
                // any module is reloaded.
                AbstractModule module = HubCore.getInstance().getModuleManager().getModuleMap().getOrDefault(name, null);

                if (module == null) {
                    sender.sendMessage(C.C("&eAvailable Modules: &6" + StringUtils.join(HubCore.getInstance().getModuleManager().getModuleMap().keySet())));
                    return true;
                }

                // The config and general are refreshed before the single module reloads, matching
                // the order of the full reload.
                HubCore.getInstance().reloadConfig();

                general = new FileConfig(this, "config.yml");

                module.reload();

                long after = System.currentTimeMillis();

                sender.sendMessage(C.C("&eReloaded HubCore Configuration and Module \"" + name + "\" in " + (after - before) + "ms!"));
                return true;
            }
            // Any other first word, or reloadmodule with no name, does nothing and still returns
            // true.
            return true;
        }).build();
    }

    public static HubCore getInstance() {
        return instance;
    }

    public ModuleManager getModuleManager() {
        return moduleManager;
    }

    public InteractableItemManager getInteractableItemManager() {
        return interactableItemManager;
    }

    public PlaceholderManager getPlaceholderManager(){
        return placeholderManager;
    }
}

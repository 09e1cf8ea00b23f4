// Stand-in (stubs/): the plug-ins HubCore works with (PermissionsEx, Vault, LuckPerms, Core, Portal), answering from the settings file.
package standin;

import java.util.Collections;
import java.util.UUID;
import java.util.function.BiFunction;

import me.joeleoli.portal.shared.queue.Queue;
import me.lucko.luckperms.api.LuckPermsApi;
import me.lucko.luckperms.api.Tristate;
import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.bukkit.PermissionsEx;

final class StandInPlugins {

    private StandInPlugins() {
    }

    static JavaPlugin create(String name, StandInServer server) {
        switch (name) {
            case "PermissionsEx":
                return new PermissionsEx();
            case "Core":
                return new JavaPlugin() {
                };
            case "Vault":
                return new JavaPlugin() {
                    @Override
                    public void onEnable() {
                        // Vault's permission and chat services here read each player's
                        // permissions, group, prefix and suffix from the settings file by player
                        // name, rather than asking a permission plug-in as Vault does.
                        server.register(Permission.class, new Permission() {
                            @Override
                            public boolean has(Player player, String permission) {
                                return Settings.user(player.getName()).has(permission);
                            }
                        }, this);
                        server.register(Chat.class, new Chat() {
                            @Override
                            public String getPrimaryGroup(Player player) {
                                return Settings.user(player.getName()).getGroup();
                            }

                            @Override
                            public String getPlayerPrefix(Player player) {
                                return Settings.user(player.getName()).getPrefix();
                            }

                            @Override
                            public String getPlayerSuffix(Player player) {
                                return Settings.user(player.getName()).getSuffix();
                            }
                        }, this);
                    }
                };
            case "LuckPerms":
                return new JavaPlugin() {
                    @Override
                    public void onEnable() {
                        // Any LuckPerms call other than getUser with a UUID returns null here, as
                        // does every method of the user objects that user() does not name; a
                        // method with a primitive result then fails with a NullPointerException
                        // from the proxy, where LuckPerms answers it.
                        server.register(LuckPermsApi.class, answer(LuckPermsApi.class, (method, args) ->
                                method.equals("getUser") && args[0] instanceof UUID ? user(Bukkit.getPlayer((UUID) args[0])) : null), this);
                    }
                };
            case "Portal":
                return new JavaPlugin() {
                    @Override
                    public void onEnable() {
                        server.getSettings().getServers().forEach(Queue::new);
                        server.getCommandMap().register("portal", new Command("joinqueue", "Join a server's queue", "/joinqueue <server>", Collections.emptyList()) {
                            @Override
                            public boolean execute(CommandSender sender, String label, String[] args) {
                                Queue queue = args.length == 1 ? Queue.getByName(args[0]) : null;
                                if (!(sender instanceof Player) || queue == null) {
                                    sender.sendMessage("That queue does not exist.");
                                    return false;
                                }
                                Queue current = Queue.getByPlayer(((Player) sender).getUniqueId());
                                if (current != null) {
                                    current.getPlayers().remove(((Player) sender).getUniqueId());
                                }
                                queue.getPlayers().add(((Player) sender).getUniqueId());
                                sender.sendMessage("You joined the " + queue.getName() + " queue.");
                                return true;
                            }
                        });
                    }
                };
            default:
                throw new IllegalArgumentException("No stand-in plug-in named " + name);
        }
    }

    /** LuckPerms' user, cached data, permission data and meta data for a player, from the settings. */
    private static Object user(Player player) {
        if (player == null) {
            return null;
        }
        Settings.User user = Settings.user(player.getName());
        Object meta = answer(me.lucko.luckperms.api.caching.MetaData.class, (method, args) ->
                method.equals("getPrefix") ? user.getPrefix() : method.equals("getSuffix") ? user.getSuffix() : null);
        Object permissions = answer(me.lucko.luckperms.api.caching.PermissionData.class, (method, args) ->
                method.equals("getPermissionValue") ? Tristate.fromBoolean(user.has((String) args[0])) : null);
        Object data = answer(me.lucko.luckperms.api.caching.UserData.class, (method, args) ->
                method.equals("getPermissionData") ? permissions : method.equals("getMetaData") ? meta : null);
        return answer(me.lucko.luckperms.api.User.class, (method, args) ->
                method.equals("getPrimaryGroup") ? user.getGroup() : method.equals("getCachedData") ? data : null);
    }

    /** An implementation of the interface whose methods answer by name. */
    private static <T> T answer(Class<T> type, BiFunction<String, Object[], Object> answers) {
        return type.cast(java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
                method.getDeclaringClass() == Object.class ? (method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName())
                        : answers.apply(method.getName(), args)));
    }
}

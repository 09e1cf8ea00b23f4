/*
 * Runs the Basics features read from Modules.Basics. in the general config: join messages and join
 * items, chat blocking and formatting, and locking inventories outside menus. onEnable and reload
 * both fetch the config and call loadSettings, which reads the flags and rebuilds this module's
 * interactable items from the numbered Items entries, unregistering the previous set first. On
 * join, every registered interactable item whose predicate accepts the player is placed in its
 * slot. This module's own items are held back when Join-Items is off.
 */
package me.allen.hubcore.module.type;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.stream.Collectors;

import me.allen.hubcore.HubCore;
import me.allen.hubcore.annotations.HubModule;
import me.allen.hubcore.module.AbstractModule;
import me.allen.hubcore.util.C;
import me.allen.hubcore.util.ItemBuilder;
import me.allen.hubcore.util.MessageUtil;
import me.allen.hubcore.util.item.InteractableItem;
import me.allen.hubcore.util.item.command.IconCommandManager;
import me.allen.hubcore.util.menu.Menu;

import org.apache.commons.lang.StringUtils;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

@HubModule(name = "Basics")
public class BasicModule extends AbstractModule implements Listener {

  private FileConfiguration configuration;
  private String basicPrefix = "Modules.Basics.";
  private boolean sendJoinMessages, blockChat, chatFormat, joinItems, coloredchat;
  private String bypassBlockPermission, chatFormatting, coloredChatPermission;
  private List<String> joinMessages, blockNotifications;
  /**
   * Holds exactly the items this module built and registered, so the next load can unregister
   * those and no others.
   */
  private List<InteractableItem> items = Lists.newArrayList();



  public BasicModule() {
  }

  @Override
  public boolean onEnable() {
    configuration = HubCore.getInstance().getGeneral().getConfig();

    loadSettings();

    return true;
  }

  @Override
  public boolean onDisable() {
    return true;
  }

  @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
  public void onJoin(PlayerJoinEvent event) {
    Player player = event.getPlayer();

    if (sendJoinMessages) {
      sendMessage(player, joinMessages);
    }

    HubCore.getInstance().getInteractableItemManager().getInteractableItems().stream()
        .filter(item -> item.getPredicate(player))
        .forEach(item -> {
          // With Join-Items off, only this module's items are skipped; items from other sources
          // still go into the inventory.
          if (!joinItems && items.contains(item)) {
            return;
          }
          player.getInventory().setItem(item.getSlot(), item.getItem());
        });
    // Pushes the slot changes made above to the client.
    player.updateInventory();
  }


  @EventHandler
  public void onChat(AsyncPlayerChatEvent event) {
    Player player = event.getPlayer();

    // Players lacking the bypass permission have the message cancelled and get the notification
    // lines instead; the return skips formatting a message that will not be shown.
    if (blockChat && !HubCore.getInstance().getPermission().hasPermission(player, bypassBlockPermission)) {
      event.setCancelled(true);
      sendMessage(player, blockNotifications);
      return;
    }
    if (chatFormat) {
      // %1$s and %2$s are the slots the chat event's format fills with the display name and the
      // message, so <player_name> and <message> from the config are mapped onto them.
      String message = "%2$s";
      String name = "%1$s";
      String format = MessageUtil.buildMessage(player, chatFormatting)
          .replace("<player_name>", name)
          .replace("<message>", message);

      if (!player.hasPermission(coloredChatPermission) && coloredchat) {
        format = format.replace(message, message.replace('\u00A7', '&'));
        format = format.replace(name, name.replace('\u00A7', '&'));
      }

      event.setFormat(format);
    }
  }

  @EventHandler
  public void onInventoryClick(InventoryClickEvent event) {
    if (event.getWhoClicked() instanceof Player) {
      Player player = (Player) event.getWhoClicked();

      // Outside creative, a click is cancelled unless Menu.currentlyOpenedMenus holds an open menu
      // under the player's name; creative players are never blocked here.
      if (player.getGameMode() != GameMode.CREATIVE) {
        if (Menu.currentlyOpenedMenus.get(player.getName()) == null) {
          event.setCancelled(true);
        }
      }

    }
  }

  /**
   * Each line goes through MessageUtil.buildMessage for this player and is sent as a separate
   * message, in list order.
   */
  private void sendMessage(Player player, List<String> entries) {
    entries.stream()
        .map(s -> MessageUtil.buildMessage(player, s))
        .forEach(player::sendMessage);
  }

  @Override
  public void reload() {
    configuration = HubCore.getInstance().getGeneral().getConfig();
    loadSettings();
  }

  private void loadSettings() {
    joinItems = configuration.getBoolean(basicPrefix + "Join-Items");
    sendJoinMessages = configuration.getBoolean(basicPrefix + "Join-Message.Enabled");
    joinMessages = configuration.getStringList(basicPrefix + "Join-Message.Entries");

    blockChat = configuration.getBoolean(basicPrefix + "Block-Chat.Enabled");
    blockNotifications = configuration.getStringList(basicPrefix + "Block-Chat.Notifications");
    bypassBlockPermission = configuration.getString(basicPrefix + "Block-Chat.Permission");

    chatFormat = configuration.getBoolean(basicPrefix + "Chat-Format.Enabled");
    chatFormatting = configuration.getString(basicPrefix + "Chat-Format.Format");
    coloredchat = configuration.getBoolean(basicPrefix + "Chat-Format.Colored-Chat-For-Admin");
    coloredChatPermission = configuration.getString(basicPrefix + "Chat-Format.Colored-Chat-Permission");


    // Unregisters the items from the last load before rebuilding, so a reload leaves no stale
    // items registered.
    items.forEach(item -> HubCore.getInstance().getInteractableItemManager().removeInteractableItem(item));
    items.clear();

    // Requires an Items section, since getConfigurationSection returns null without one; only
    // top-level keys are read.
    for (String s : configuration.getConfigurationSection(basicPrefix + "Items").getKeys(false)) {
      // Only numeric keys become items, and the key is the slot: key 4 gives an item in slot 4,
      // while a key like example is skipped.
      if (StringUtils.isNumeric(s)) {

        String prefix = basicPrefix + "Items." + s + ".";
        String name = C.C(configuration.getString(prefix + "Name"));
        Integer data = configuration.getInt(prefix + "Data");
        Integer amount = configuration.getInt(prefix + "Amount");
        // Material.valueOf needs the exact enum name and throws for any other, which aborts the
        // load at this entry.
        Material material = Material.valueOf(configuration.getString(prefix + "Material"));
        List<String> executions = configuration.getStringList(prefix + "Executions");
        List<String> lores = configuration.getStringList(prefix + "Lores").stream().map(C::C).collect(Collectors.toList());

        // Built once per entry and returned by getItem on each call, with Data applied as the
        // durability.
        ItemStack origin = new ItemBuilder(material)
            .name(name)
            .lore(lores)
            .amount(amount)
            .durability(data)
            .build();


        InteractableItem interactableItem = new InteractableItem() {
          @Override
          public ItemStack getItem() {
            return origin;
          }

          @Override
          public int getSlot() {
            // Parsed on each call; the key holds only digits, but one too large for an int makes
            // parseInt throw.
            return Integer.parseInt(s);
          }

          @Override
          public void onInteract(PlayerInteractEvent event) {
            // Cancelling stops the item's normal use; each Executions string is then parsed into
            // commands, which all run for the clicking player in list order.
            event.setCancelled(true);
            executions.stream()
                .map(IconCommandManager::readCommands)
                .forEach(commands -> commands
                    .forEach(command -> command.execute(event.getPlayer())));
          }
        };

        items.add(interactableItem);

      }
    }

    // Registration happens only after every entry has been built.
    items.forEach(InteractableItem::register);
  }

  /**
   * These setters change the flags in memory only; the next reload overwrites them from the
   * config.
   */
  public void setSendJoinMessages(boolean sendJoinMessages) {
    this.sendJoinMessages = sendJoinMessages;
  }

  public void setBlockChat(boolean blockChat) {
    this.blockChat = blockChat;
  }

  public void setChatFormat(boolean chatFormat) {
    this.chatFormat = chatFormat;
  }

  public void setJoinItems(boolean joinItems) {
    this.joinItems = joinItems;
  }

  public void setColoredchat(boolean coloredchat) {
    this.coloredchat = coloredchat;
  }

  public boolean isSendJoinMessages() {
    return sendJoinMessages;
  }

  public boolean isBlockChat() {
    return blockChat;
  }

  public boolean isChatFormat() {
    return chatFormat;
  }

  public boolean isJoinItems() {
    return joinItems;
  }

  public boolean isColoredchat() {
    return coloredchat;
  }
}

/*
 * Applies hub protections from the Protections section of the general config. Its handlers cancel
 * block breaking, placing, hunger, damage, item drops and pickups, rain and non-custom creature
 * spawns when the matching flag is set, and they also shape joins and movement. init must run
 * first to load the flags, spawn, game mode and hotbar slot; until it does, each flag keeps Java's
 * default of false. init also registers the setspawnlocation command, which writes the player's
 * position to both the config and the spawn field that the join and void handlers teleport to.
 */
package me.allen.hubcore.listeners;

import me.allen.hubcore.HubCore;
import me.allen.hubcore.annotations.HubListener;
import me.allen.hubcore.util.C;
import me.allen.hubcore.util.LocationUtil;
import me.allen.hubcore.util.PlayerUtil;
import me.allen.hubcore.util.command.SimpleCommandBuilder;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.weather.WeatherChangeEvent;

@HubListener(method = "init")
public class ProtectionListener implements Listener {

  /**
   * Each flag mirrors one boolean under Protections. and is assigned only in init, so edits to the
   * file take effect only when init runs again.
   */
  private boolean
      nobreak,
      nobuild,
      nohunger,
      nodamage,
      tplogin,
      forceSlot,
      nodrop,
      nopick,
      noweather,
      voidteleport,
      nocreaturespawn;

  private GameMode gameMode;
  private Location spawn;
  /**
   * slot is the hotbar index selected on join; voidoffset is the height at or below which a moving
   * player is sent to spawn.
   */
  private int slot, voidoffset;
  private HubCore plugin;


  public ProtectionListener() {
    this.plugin = HubCore.getInstance();
  }

  public void init() {
    FileConfiguration configuration = HubCore.getInstance().getGeneral().getConfig();
    String prefix = "Protections.";
    nobreak = configuration.getBoolean(prefix + "No-Break");
    nobuild = configuration.getBoolean(prefix + "No-Build");
    nohunger = configuration.getBoolean(prefix + "No-Hunger");
    nodamage = configuration.getBoolean(prefix + "No-Damage");
    nodrop = configuration.getBoolean(prefix + "No-Drop");
    nopick = configuration.getBoolean(prefix + "No-Pick");
    noweather = configuration.getBoolean(prefix + "No-Weather");
    tplogin = configuration.getBoolean(prefix + "TpLogin.Enabled");
    spawn = LocationUtil.deserialize(configuration.getString(prefix + "TpLogin.Location"));
    // Upper-casing lets the config say survival for SURVIVAL; a name GameMode lacks makes valueOf
    // throw, which ends init before the command below is registered.
    gameMode = GameMode.valueOf(configuration.getString(prefix + "Game-Mode").toUpperCase());
    forceSlot = configuration.getBoolean(prefix + "Force-Join-Slot.Enabled");
    slot = configuration.getInt(prefix + "Force-Join-Slot.Slot");
    voidteleport = configuration.getBoolean(prefix + "TpLogin.VoidTeleport.Enabled");
    voidoffset = configuration.getInt(prefix + "TpLogin.VoidTeleport.Off-Set");
    nocreaturespawn = configuration.getBoolean(prefix + "No-Creature-Spawn");

    SimpleCommandBuilder
        .create("setspawnlocation", plugin)
        .description("Set Hub Spawn Location")
        .usage("/setspawnlocation")
        .aliases("tplocation")
        .permission("hubcore.admin")
        .permissionMessage(C.C("&cYou do not have the sufficient permission to execute this command."))
        .execute(((sender, args) -> {
          // Only players have a location to store, so use from the console returns false and
          // changes nothing.
          if (!(sender instanceof Player)) {
            return false;
          }

          Player player = (Player) sender;
          Location location = player.getLocation();

          // Set before saving so the written file carries the new location, under the same key
          // init reads.
          configuration.set(prefix + "TpLogin.Location", LocationUtil.serialize(location));

          // A failed save is only printed, yet the spawn still moves in memory and the success
          // message is still sent, so the new spot lasts only until the config is loaded again.
          try {
            configuration.save(HubCore.getInstance().getGeneral().getFile());
          } catch (Exception ex) {
            ex.printStackTrace();
          }

          setSpawn(location);

          player.sendMessage(C.C("&e[HubCore] Successfully Settled TpLogin Location to Current Position."));
          return true;
        }))
        .build();

    Bukkit.getConsoleSender().sendMessage(C.C("&e[HubCore] Registered Protection Listeners"));
  }

  @EventHandler
  public void onBreak(BlockBreakEvent event) {
    if (nobreak) event.setCancelled(true);
  }

  @EventHandler
  public void onBuild(BlockPlaceEvent event) {
    if (nobuild) event.setCancelled(true);
  }

  @EventHandler
  public void onFoodLevelChange(FoodLevelChangeEvent event) {
    if (nohunger) {
      event.setCancelled(true);
      event.setFoodLevel(100);
    }
  }

  @EventHandler
  public void onEntityDamage(EntityDamageEvent event) {
    if (nodamage) event.setCancelled(true);
  }

  @EventHandler
  public void onDrop(PlayerDropItemEvent event) {
    if (nodrop) event.setCancelled(true);
  }

  @EventHandler
  public void onPick(PlayerPickupItemEvent event) {
    if (nopick) event.setCancelled(true);
  }

  @EventHandler
  public void onWeather(WeatherChangeEvent event) {
    // toWeatherState is true when the world turns to rain, so only the start of rain is cancelled
    // and clearing still goes through.
    if (noweather && event.toWeatherState()) {
      event.setCancelled(true);
    }
  }

  @EventHandler
  public void onEntitySpawn(CreatureSpawnEvent event) {

    // With No-Creature-Spawn set, only spawns with reason CUSTOM get through.
    if (nocreaturespawn && !event.getSpawnReason().equals(CreatureSpawnEvent.SpawnReason.CUSTOM)) {
      event.setCancelled(true);
    }
  }


  @EventHandler
  public void onJoin(PlayerJoinEvent event) {

    event.setJoinMessage(null);
    // The reset comes before the game mode so that the configured mode is applied last.
    PlayerUtil.reset(event.getPlayer());
    event.getPlayer().setGameMode(gameMode);

    // Teleports to the TpLogin location only when TpLogin is enabled; the held slot is forced
    // afterwards if Force-Join-Slot is on.
    if (tplogin) {
      event.getPlayer().teleport(spawn);
    }

    if (forceSlot) {
      event.getPlayer().getInventory().setHeldItemSlot(slot);
    }


  }

  @EventHandler
  public void onLeave(PlayerQuitEvent event) {
    event.setQuitMessage(null);
  }

  @EventHandler
  public void onMove(PlayerMoveEvent event) {
    Player player = event.getPlayer();
    // Needs both flags, since the target is the TpLogin spawn. With Off-Set 0, a player moving at
    // y = -2 is teleported and one at y = 5 is not; the check runs on every move event, so the
    // same test repeats on each move.
    if (voidteleport && tplogin) {
      if (player.getLocation().getY() <= voidoffset)
        player.teleport(spawn);
      else
        return;
    }
  }

  @EventHandler
  public void onCreatureSpawn(CreatureSpawnEvent event){
    // Besides cancelling, the entity is removed; spawns with reason CUSTOM, which Bukkit uses for
    // plugin-made creatures, are left alone.
    if (nocreaturespawn && (event.getSpawnReason() != CreatureSpawnEvent.SpawnReason.CUSTOM)){
      event.setCancelled(true);
      event.getEntity().remove();
    }
  }

  @EventHandler
  public void onFood(FoodLevelChangeEvent event){
    // With No-Hunger, pins the bar at 20, which is full.
    if (nohunger) event.setFoodLevel(20);
  }

  public Location getSpawn() {
    return spawn;
  }

  /**
   * Changes only the in-memory spawn; the command writes the config before calling this.
   */
  public void setSpawn(Location spawn) {
    this.spawn = spawn;
  }
}

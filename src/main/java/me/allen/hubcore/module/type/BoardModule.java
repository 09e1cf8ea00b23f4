/*
 * Drives the hub sidebar from Modules.Scoreboard. in the general config. onEnable reads Enabled,
 * Mode and Update-Ticks, and only when enabled starts either a CommonSidebarService with
 * CommonSidebarProvider for 72-CHARS or an Assemble with CommonAssembleAdapter otherwise; it
 * returns the Enabled flag. Both inner classes build the title and lines per player from the
 * config, choosing the Queuing entries for a player in the queue and the Default entries
 * otherwise. reload passes new ticks and a fresh provider or adapter to whichever back end
 * started.
 */
package me.allen.hubcore.module.type;

import java.util.List;
import java.util.stream.Collectors;

import me.allen.hubcore.HubCore;
import me.allen.hubcore.annotations.HubModule;
import me.allen.hubcore.module.AbstractModule;
import me.allen.hubcore.util.MessageUtil;
import me.allen.hubcore.util.scoreboard.api.provider.Provider;
import me.allen.hubcore.util.scoreboard.api.scoreboard.provider.SidebarProvider;
import me.allen.hubcore.util.scoreboard.assemble.Assemble;
import me.allen.hubcore.util.scoreboard.assemble.AssembleAdapter;
import me.allen.hubcore.util.scoreboard.assemble.AssembleStyle;
import me.allen.hubcore.util.scoreboard.scoreboard.service.CommonSidebarService;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

@HubModule(name = "Custom Scoreboard")
public class BoardModule extends AbstractModule implements Listener {

  private String prefix;
  private long ticks;
  private FileConfiguration configuration;
  private boolean enabled;
  private CommonSidebarService service;
  private Assemble assemble;
  private ScoreboardMode scoreboardMode;


  @Override
  public boolean onEnable() {
    configuration = HubCore.getInstance().getGeneral().getConfig();

    prefix = "Modules.Scoreboard.";
    enabled = configuration.getBoolean(prefix + "Enabled");

    // Case is ignored, so no-flicker works; any other value leaves scoreboardMode null, which
    // loadSidebar routes to Assemble because null is not SEVEN_TWO_CHARS.
    if (configuration.getString(prefix + "Mode").equalsIgnoreCase("NO-FLICKER")) {
      scoreboardMode = ScoreboardMode.NO_FLICKER;
    } else if (configuration.getString(prefix + "Mode").equalsIgnoreCase("72-CHARS")) {
      scoreboardMode = ScoreboardMode.SEVEN_TWO_CHARS;
    }


    // Update-Ticks is the refresh interval handed to the back end; a missing key reads as 0.
    ticks = configuration.getLong(prefix + "Update-Ticks");

    // When disabled, neither service nor assemble is created.
    if (enabled) loadSidebar();
    return enabled;
  }

  @Override
  public boolean onDisable() {
    return true;
  }

  /**
   * The mode is not read again: it is read only at the start. The new tick count is passed on and
   * a fresh provider or adapter is swapped in.
   */
  @Override
  public void reload() {
    configuration = HubCore.getInstance().getGeneral().getConfig();
    String prefix = "Modules.Scoreboard.";
    enabled = configuration.getBoolean(prefix + "Enabled");

    ticks = configuration.getLong(prefix + "Update-Ticks");

    if (scoreboardMode == ScoreboardMode.SEVEN_TWO_CHARS) {
      service.setTicks(ticks);
      service.setProvider(new CommonSidebarProvider());
    } else {
      assemble.setTicks(ticks);
      assemble.setAdapter(new CommonAssembleAdapter());
    }
  }

  private void loadSidebar() {
    if (scoreboardMode == ScoreboardMode.SEVEN_TWO_CHARS) {
      load72Chars();
    } else {
      loadAssemble();
    }
  }

  private void load72Chars() {
    service = new CommonSidebarService(HubCore.getInstance(), new CommonSidebarProvider());
    service.setTicks(ticks);
  }

  private void loadAssemble() {
    assemble = new Assemble(HubCore.getInstance(), new CommonAssembleAdapter());
    Assemble.getInstance().setTicks(ticks);
    Assemble.getInstance().setAssembleStyle(AssembleStyle.KOHI);
  }

  /**
   * Modes supported
   */
  enum ScoreboardMode {
    NO_FLICKER, // Kohi/Assemble
    SEVEN_TWO_CHARS; // 72-character sidebar service
  }


  class CommonSidebarProvider implements SidebarProvider {

    @Override
    public Provider<Player, String> getTitle() {
      // Reads the configuration field on each call, so after reload the title comes from the new
      // config object.
      return player -> MessageUtil.buildMessage(player, configuration.getString(prefix + "Title"));
    }

    @Override
    public Provider<Player, List<String>> getLines() {
      return player -> {
        String entryType = prefix + "Entries.";
        // With no queue, or a player not in it, the Default entries are used; a queuing player
        // reads Modules.Scoreboard.Entries.Queuing.
        if (HubCore.getInstance().getQueue() != null && HubCore.getInstance().getQueue().isQueuing(player)) {
          entryType += "Queuing";
        } else {
          entryType += "Default";
        }
        return configuration.getStringList(entryType).stream()
            .map(text -> MessageUtil.buildMessage(player, text))
            .collect(Collectors.toList());
      };
    }

    @Override
    public Provider<Player, Boolean> isShown() {
      // The sidebar is shown to every player.
      return player -> true;
    }
  }

  class CommonAssembleAdapter implements AssembleAdapter {

    @Override
    public String getTitle(Player player) {
      // Like the provider, it reads the configuration field on each call, so the output follows
      // the config object set by reload.
      return MessageUtil.buildMessage(player, configuration.getString(prefix + "Title"));
    }

    @Override
    public List<String> getLines(Player player) {
      String entryType = prefix + "Entries.";
      // Same choice as the provider: Queuing only when a queue exists and holds this player,
      // otherwise Default.
      if (HubCore.getInstance().getQueue() != null) {
        if (HubCore.getInstance().getQueue().isQueuing(player)) {
          entryType += "Queuing";
        } else {
          entryType += "Default";
        }
      } else {
        entryType += "Default";
      }
      return configuration.getStringList(entryType).stream()
          .map(text -> MessageUtil.buildMessage(player, text))
          .collect(Collectors.toList());
    }
  }
}

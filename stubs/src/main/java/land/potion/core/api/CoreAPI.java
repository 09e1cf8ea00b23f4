// Stand-in (stubs/) for the Core plug-in's API: ranks come from the stand-in server's settings file.
package land.potion.core.api;

import org.bukkit.entity.Player;

import standin.Settings;

public class CoreAPI {

    private static final CoreAPI instance = new CoreAPI();

    public static CoreAPI getInstance() {
        return instance;
    }

    public Rank getRank(Player player) {
        return new Rank(Settings.user(player.getName()));
    }

    public static class Rank {

        private final Settings.User user;

        Rank(Settings.User user) {
            this.user = user;
        }

        public String getName() {
            return user.getGroup();
        }

        public String getColor() {
            return user.getColor();
        }

        public String getPrefix() {
            return user.getPrefix();
        }
    }
}

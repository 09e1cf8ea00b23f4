// Stand-in (stubs/) for PermissionsEx's user: answers from the stand-in server's settings file.
package ru.tehkode.permissions;

import standin.Settings;

public class PermissionUser {

    private final Settings.User user;

    public PermissionUser(Settings.User user) {
        this.user = user;
    }

    public boolean has(String permission) {
        return user.has(permission);
    }

    public PermissionGroup[] getGroups() {
        return new PermissionGroup[]{new PermissionGroup(user.getGroup())};
    }

    /** The prefix set on the user itself, or null. */
    public String getOwnPrefix() {
        return user.getOwnPrefix();
    }

    public String getPrefix() {
        return user.getPrefix();
    }

    public String getOwnSuffix() {
        return user.getOwnSuffix();
    }

    public String getSuffix() {
        return user.getSuffix();
    }
}

// Stand-in (stubs/) for PermissionsEx's group.
package ru.tehkode.permissions;

/**
 * Only a name, unlike PermissionsEx's group.
 */
public class PermissionGroup {

    private final String name;

    public PermissionGroup(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

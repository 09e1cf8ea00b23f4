/*
 * Base type for loadable expansions: a module that must report its author, name, version and the
 * plugins it depends on.
 */
package me.allen.hubcore.expansions;

import java.util.List;

import me.allen.hubcore.module.AbstractModule;

public abstract class Expansion extends AbstractModule {

    public abstract String getAuthor();

    public abstract String getName();

    public abstract String getVersion();

    public abstract List<String> getDependencies();

}

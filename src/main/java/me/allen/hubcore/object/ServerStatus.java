package me.allen.hubcore.object;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A server's pinged state; motd is null and the counts 0 when the ping failed.
 */
@Getter
@AllArgsConstructor
public class ServerStatus {

    private final String name;
    private final String ip;
    private final int port;
    private final String motd;
    private final int online;
    private final int maxPlayers;
}

package me.allen.hubcore.util;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A server's address as the proxy reports it; the port is the protocol's unsigned short.
 */
@Getter
@AllArgsConstructor
public class IpAddress {

    private final String hostName;
    private final short port;
}

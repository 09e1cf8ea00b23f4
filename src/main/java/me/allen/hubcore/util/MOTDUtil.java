package me.allen.hubcore.util;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import lombok.Getter;

/**
 * Asks a server for its motd and player counts with the legacy server-list ping (0xFE 0x01),
 * which servers from 1.4 on still answer.
 */
public class MOTDUtil {

    private static final int TIMEOUT = 1500;

    @Getter
    private final String IP;
    @Getter
    private final int port;
    @Getter
    private String status;
    @Getter
    private int online;
    private int maxPlayers;

    /**
     * The port is read as unsigned, as the proxy sends it.
     */
    public MOTDUtil(String host, short port) {
        this.IP = host;
        this.port = port & 0xFFFF;
    }

    /**
     * Pings the server, waiting at most TIMEOUT milliseconds to connect and for each read. The
     * answer is 0xFF, its length in characters, then "§1", protocol, version, motd, online and
     * max, separated by NUL characters.
     */
    public void update() throws IOException {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(IP, port), TIMEOUT);
            socket.setSoTimeout(TIMEOUT);

            OutputStream out = socket.getOutputStream();
            out.write(new byte[]{(byte) 0xFE, 0x01});
            out.flush();

            DataInputStream in = new DataInputStream(socket.getInputStream());
            if (in.readUnsignedByte() != 0xFF) {
                throw new IOException("Not a server-list ping answer");
            }
            char[] chars = new char[in.readUnsignedShort()];
            for (int i = 0; i < chars.length; i++) {
                chars[i] = in.readChar();
            }

            String[] parts = new String(chars).split("\u0000");
            if (parts.length < 6) {
                throw new IOException("Unknown server-list ping answer");
            }
            status = parts[3];
            online = Integer.parseInt(parts[4]);
            maxPlayers = Integer.parseInt(parts[5]);
        }
    }

    public int getmaxPlayers() {
        return maxPlayers;
    }
}

package me.allen.hubcore;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import standin.StandInServer;

/**
 * The stand-in server in a new run folder, with HubCore from target/classes. The config given is
 * written as plugins/HubCore/config.yml first, so the start merges the bundled defaults into it.
 */
class TestServer implements AutoCloseable {

    static final String SETTINGS = "address: 127.0.0.1\nops: [Admin]\n"
            + "servers:\n  Practice: {players: 12, motd: Practice Server, max: 200, port: 0}\n  UHC: {players: 40, motd: UHC, max: 100}\n"
            + "groups:\n  default: {prefix: '&7', color: '&7', permissions: [hubcore.default]}\n"
            + "  vip: {prefix: '&a[VIP] ', suffix: ' &a*', color: '&a', permissions: [hubcore.default, hubcore.chat.bypass]}\n"
            + "users:\n  Vic: {group: vip, prefix: '&d[Vic] '}\n";

    final Path folder;
    final StandInServer server;

    TestServer(String config) throws Exception {
        this(config, "[PermissionsEx, Vault, LuckPerms, Core, Portal]");
    }

    TestServer(String config, String plugins) throws Exception {
        folder = Files.createTempDirectory("hubcore");
        write("standin.yml", "plugins: " + plugins + "\n" + SETTINGS);
        if (config != null) {
            write("plugins/HubCore/config.yml", config);
        }
        prepare();
        server = new StandInServer(folder.toFile());
        server.start(Collections.singletonList(new File("target/classes")));
    }

    /** Runs before the start, with the run folder made. */
    void prepare() throws IOException {
    }

    void write(String file, String text) throws IOException {
        Path path = folder.resolve(file);
        Files.createDirectories(path.getParent());
        Files.write(path, text.getBytes(StandardCharsets.UTF_8));
    }

    String read(String file) throws IOException {
        return new String(Files.readAllBytes(folder.resolve(file)), StandardCharsets.UTF_8);
    }

    /** Runs the console steps and returns what was printed meanwhile. */
    String run(String... steps) {
        int start = server.getOutput().length();
        for (String step : steps) {
            server.run(step);
        }
        server.call(() -> null); // returns once a closing wait is over
        return server.getOutput().substring(start);
    }

    /** Lines without their colour codes. */
    static String plain(String text) {
        return text.replaceAll("&[0-9a-fk-or]", "");
    }

    @Override
    public void close() {
        if (server.getOutput().contains("Stopped the stand-in server")) {
            return;
        }
        server.run("stop");
    }
}

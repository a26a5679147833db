/*
 * Runs the compiled plugin inside a console-driven test server, with a fresh plugins folder for
 * each test, and checks flight flags, player messages and config handling. run clears the captured
 * output before feeding its lines, so each assertion sees only what those lines printed.
 */
package com.renmevia.featherfly;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.entity.Player;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import standin.Server;

public class FeatherFlyTest {
    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();
    private ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @Before
    public void start() throws Exception {
        // Player messages and flight changes are printed to standard output, so redirecting it
        // lets the tests read them back.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        server = new Server(new File("target/classes"), plugins.getRoot());
    }

    private String run(String... lines) throws Exception {
        out.reset();
        for (String line : lines) server.line(line);
        return out.toString("UTF-8");
    }

    @Test
    public void featherInEitherHandGrantsOnlyItsOwnFlight() throws Exception {
        run("join al", "join bo", "join cy");
        Player al = server.players.get("al"), bo = server.players.get("bo"), cy = server.players.get("cy");
        bo.permissions.clear();
        cy.allowFlight = true;
        // Al's feather moves to the off hand before stone fills the main hand, so he keeps flight;
        // bo has no permissions; cy's earlier flight survives dropping the feather and quitting.
        run("hold al FEATHER", "swap al", "hold al STONE", "hold bo FEATHER", "hold cy FEATHER", "hold cy AIR", "quit cy");
        assertTrue(al.allowFlight && !bo.allowFlight && cy.allowFlight);
        run("swap al", "hold al AIR");
        assertFalse(al.allowFlight);
    }

    @Test
    public void commandTogglesFlightWithFeather() throws Exception {
        assertEquals("Only players can toggle flight!\n", run("/featherfly"));
        assertTrue(run("join al", "al /featherfly").contains("You must be holding"));
        // Holding the feather already granted flight, so this first toggle prints "al may fly:
        // false" and then the disabled message.
        assertTrue(run("hold al FEATHER", "al /featherfly").endsWith("false\n[al] §cFlight disabled!\n"));
        assertTrue(run("al /featherfly").endsWith("true\n[al] §aFlight enabled!\n"));
        // After the toggle turns flight off, swapping the feather into the off hand turns it back
        // on.
        assertTrue(run("al /featherfly", "swap al").endsWith("true\n[al] §aFlight enabled while holding feather!\n"));
    }

    @Test
    public void quitUntracksAndStopRevokes() throws Exception {
        run("join al", "hold al FEATHER", "join bo", "hold bo FEATHER");
        Player al = server.players.get("al");
        var flyManager = ((FeatherFly) server.plugin).getFlyManager();
        assertTrue(flyManager.isFlyingWithFeather(al));
        run("quit al");
        assertFalse(flyManager.isFlyingWithFeather(al));
        // Stopping calls the plugin's onDisable, which has to take away bo's feather flight.
        server.stop();
        assertFalse(server.players.get("bo").allowFlight);
    }

    @Test
    public void messagesComeFromConfig() throws Exception {
        Path config = plugins.getRoot().toPath().resolve("FeatherFly/config.yml");
        assertTrue(Files.readString(config).contains("notify-players: true"));
        Files.writeString(config, "messages:\n  fly-enabled: Up\n");
        assertTrue(run("join al", "hold al FEATHER").endsWith("[al] Up\n"));
        Files.writeString(config, "notify-players: false\n");
        // start builds a second server, whose new plugin instance reads the rewritten config from
        // the same folder.
        start();
        assertFalse(run("join al", "al /featherfly", "hold al FEATHER", "hold al AIR").contains("[al]"));
    }
}

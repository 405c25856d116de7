package org.devcore.mixingstation.gdx.desktop;

import blob.amb.UpdateActivity;
import blob.amh.UpdateState;
import blob.aoc.HostActivity;
import blob.are.ReleaseTrack;
import blob.are.UpdateInfo;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import static org.junit.Assert.*;

public class DesktopLauncherTest {
    /**
     * Printed first on every start, as no licence key is available.
     */
    private static final String LOADED = "Licences not loaded: The licence key is not available\n";
    @Rule public TemporaryFolder dir = new TemporaryFolder();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @Before public void setUp() {
        System.setProperty("dataDir", dir.getRoot().getPath());
        // The update source is a file URI to the temp folder, so the check reads local files.
        System.setProperty("updateUrl", dir.getRoot().toURI().toString());
        System.setProperty("channel", "beta");
        // A static flag carries over between tests in the same JVM, so it is reset here.
        UpdateState.updating = false;
    }

    private HostActivity start(InputStream in) {
        return DesktopLauncher.start(in, new PrintStream(out, true));
    }

    @Test public void mainReportsTheLicenceLoadAndEndsWithItsInput() throws Exception {
        InputStream stdin = System.in;
        PrintStream stdout = System.out;
        // Empty input makes main's run return at once.
        System.setIn(new ByteArrayInputStream(new byte[0]));
        System.setOut(new PrintStream(out, true));
        try {
            DesktopLauncher.main(new String[0]);
        } finally {
            System.setIn(stdin);
            System.setOut(stdout);
        }
        assertEquals(LOADED, out.toString());
    }

    @Test public void offersANewerReleaseOfTheChannel() throws Exception {
        // Release file under the update folder, by app and then by channel. Its code 99900 is
        // above the running version.
        Files.writeString(new File(dir.newFolder("mixing-station-pc"), "beta").toPath(), "version=9.9.9\nversionCode=99900\n");
        PipedOutputStream keys = new PipedOutputStream();
        HostActivity host = start(new PipedInputStream(keys));
        new Thread(() -> {
            try {
                // Waits at most 500 × 20 ms = 10 s for the prompt, so the answer is not read
                // before the question.
                for (int i = 0; i < 500 && !out.toString().contains("[Yes/No]"); i++) Thread.sleep(20);
                keys.write("Yes\n".getBytes());
                keys.close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).start();
        // Returns once the pipe is closed after the answer.
        host.run();
        assertEquals(LOADED + "Update available\nAn update is available in beta branch.\nCurrent: 1.0.0\nNew: 9.9.9\n"
                + "Update now?\n[Yes/No]\nbeta\n", out.toString());

        // An offer whose code equals the running version prints nothing.
        out.reset();
        ((UpdateActivity) host.navigator).onUpdateInfo(new UpdateInfo("1.0.0", host.app.getInfo().getVersion().code, ReleaseTrack.BETA));
        assertEquals("", out.toString());
    }

    @Test public void secretModeCommands() throws Exception {
        // The flag is read at start. It is cleared in finally so other tests do not open this
        // mode.
        System.setProperty("secretMode", "true");
        try {
            File prefs = new File(dir.getRoot(), "prefs.properties");
            HostActivity host = start(new ByteArrayInputStream("sid abc\n".getBytes()));
            host.run();
            assertEquals("session=abc\n", Files.readString(prefs.toPath()));
            // More than 86,000,000 ms ahead, just under the 86,400,000 ms of one day.
            assertTrue(host.app.getState().session.expiresAt > System.currentTimeMillis() + 86_000_000L);

            out.reset();
            start(new ByteArrayInputStream("sd\n".getBytes())).run();
            assertEquals(LOADED + "Secret mode [Ok]\nScreen 21\n", out.toString());

            out.reset();
            // A blank line changes nothing, and the session saved by the first run is kept.
            start(new ByteArrayInputStream("\n".getBytes())).run();
            assertEquals(LOADED + "Secret mode [Ok]\n", out.toString());
            assertEquals("session=abc\n", Files.readString(prefs.toPath()));
        } finally {
            System.clearProperty("secretMode");
        }
    }
}

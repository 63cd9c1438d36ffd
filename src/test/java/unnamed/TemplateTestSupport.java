package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import free.flyermaker.postermaker.withnameandimage.Model_FPM.My_Pref;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the template server stand-in on a free port and points the app's settings at it. */
final class TemplateTestSupport {
    private TemplateTestSupport() {
    }

    static TemplateServer startServer(File dataDir) throws IOException {
        // Port 0 lets the system pick a free port, so servers from different tests do not collide.
        TemplateServer server = dataDir == null ? TemplateServer.start(0) : TemplateServer.start(0, dataDir);
        // Set before any screen opens, so every request the app makes goes to this server.
        My_Pref.setBaseurl(server.getBaseUrl());
        My_Pref.setDataurl(server.getBaseUrl() + "upload/");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return server;
    }

    /** A data folder holding the given files (name, text, name, text, ...). */
    static File dataDir(String... nameAndText) throws IOException {
        File dir = Files.createTempDirectory("template-data").toFile();
        // Names and texts come in pairs; an odd count leaves the last name without text and
        // throws.
        for (int i = 0; i < nameAndText.length; i += 2) {
            Files.write(new File(dir, nameAndText[i]).toPath(), nameAndText[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        return dir;
    }

    /** Lets the main looper and its clock run, as on a device, until the condition holds (10 s at most). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms give the 10 s limit; idleFor moves the looper clock and sleep lets
        // other threads run in real time.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Checked once more, so a condition that comes true in the last round still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }
}

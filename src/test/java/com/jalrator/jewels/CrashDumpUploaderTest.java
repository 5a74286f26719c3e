/*
 * Checks CrashDumpUploader end to end against a local HTTP server: refused dumps stay on disk,
 * accepted ones are deleted, and files not ending in .dmp are never sent. Starting the activity is
 * what triggers the upload, and a restart triggers it again.
 */
package com.jalrator.jewels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CrashDumpUploaderTest {

    @Test
    public void dumpsThatTheServerTakesAreDeletedAndRefusedOnesStay() throws Exception {
        // The same files/dumps folder that the uploader scans.
        File dumps = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dumps");
        dumps.mkdirs();
        File first = write(new File(dumps, "1.dmp"), "first crash");
        File second = write(new File(dumps, "2.dmp"), "second crash");
        File other = write(new File(dumps, "notes.txt"), "not a dump");

        // Starts at 500 so the first round is refused, then is set to 200 for the second round; it
        // is atomic because the server thread reads it.
        final AtomicInteger status = new AtomicInteger(500);
        // Synchronized because the handler adds from the server's thread while the test thread
        // reads and clears.
        final List<String> received = Collections.synchronizedList(new ArrayList<String>());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/crash", exchange -> {
            received.add(exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes()));
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(status.get(), -1);
            exchange.close();
        });
        server.start();
        try {
            ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
            // Both .dmp files must arrive, and notes.txt must not. The pause then gives the
            // uploader time to act on the 500 before the test checks that the files still exist.
            waitFor(() -> received.size() == 2);
            Thread.sleep(300);
            assertTrue(first.exists() && second.exists());

            received.clear();
            status.set(200);
            controller.pause().stop().restart().resume();
            waitFor(() -> !first.exists() && !second.exists());
            // The server may receive the uploads in either order, so the entries are sorted before
            // they are compared.
            Collections.sort(received);
            assertEquals("[POST first crash, POST second crash]", received.toString());
            assertTrue(other.exists());
        } finally {
            server.stop(0);
        }
    }

    private static File write(File file, String content) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes());
        }
        return file;
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds, then asserts, so a condition that is
     * never met fails the test instead of hanging it.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}

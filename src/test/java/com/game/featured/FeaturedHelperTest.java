/*
 * Checks that AppActivity shows a featured-game dialog taken from a local HTTP server only once
 * that server answers. The positive button must open the game's store link, and a later resume
 * must not ask the server again.
 */
package com.game.featured;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jalrator.jewels.AppActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FeaturedHelperTest {

    @Test
    public void theFeaturedGameShowsOnceWhenTheServerAnswers() throws Exception {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Gives the first start time for its background work; no server is listening yet, so no
        // dialog may appear.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        final AtomicInteger requests = new AtomicInteger();
        // The app under test is expected to ask at port 8765, path /featured. The handler counts
        // each request and answers with a fixed JSON title, message and url.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/featured", exchange -> {
            requests.incrementAndGet();
            byte[] body = "{\"title\":\"Gems\",\"message\":\"Try it\",\"url\":\"market://details?id=com.example.gems\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // Going through stop, restart and resume is what should send a new request, now that
            // the server answers.
            controller.pause().stop().restart().resume();
            AlertDialog dialog = null;
            // Polls up to 100 times at 50 ms, about five seconds. Each round runs the main looper
            // so that a dialog posted from a background thread gets created.
            for (int i = 0; i < 100 && dialog == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                dialog = ShadowAlertDialog.getLatestAlertDialog();
            }
            assertEquals("Gems", shadowOf(dialog).getTitle().toString());
            assertEquals("Try it", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent store = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals("market://details?id=com.example.gems", store.getDataString());

            // A second resume after the dialog was shown must not send another request, so the
            // count stays at 1.
            controller.pause().stop().restart().resume();
            assertEquals(1, requests.get());
        } finally {
            server.stop(0);
        }
    }
}

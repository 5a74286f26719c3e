/*
 * Shows at most one dialog per process promoting a featured game. retrieveFeaturedInfo downloads a
 * JSON object with title, message and url from the featured_url string resource on a new thread,
 * then builds the dialog on the UI thread, where OK opens the url with an ACTION_VIEW intent and
 * Cancel just closes it. The flag is set only when a dialog is built, so download or parse errors,
 * which are only logged, leave the next call free to try again.
 */
package com.game.featured;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jalrator.jewels.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.NoSuchElementException;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class FeaturedHelper {
    /**
     * Checked before the download and again on the UI thread, so two calls made before the first
     * dialog appears can both download, but only the first shows a dialog.
     */
    private boolean _shown = false;

    public static FeaturedHelper getInstance() {
        return FeaturedHelperHolder.INSTANCE;
    }

    private FeaturedHelper() {
    }

    // fetches the featured game's info off the UI thread and shows it once in each run of the app
    public void retrieveFeaturedInfo(final Activity activity, final int iconId) {
        if (_shown) {
            return;
        }
        final String address = activity.getString(R.string.featured_url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(address).openStream()) {
                    // The \A delimiter makes next() return the whole body as one token; an empty
                    // body throws NoSuchElementException, which is caught with the other errors.
                    final JSONObject info = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                    final String title = info.getString("title");
                    final String message = info.getString("message");
                    final String url = info.getString("url");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showFeaturedDialog(activity, iconId, title, message, url);
                        }
                    });
                } catch (IOException | JSONException | NoSuchElementException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void showFeaturedDialog(final Activity activity, int iconId, String title, String message, final String url) {
        if (_shown) {
            return;
        }
        _shown = true;
        new AlertDialog.Builder(activity).setIcon(iconId).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Holder class: the JVM creates INSTANCE when getInstance first touches this class, lazily and
     * once.
     */
    private static class FeaturedHelperHolder {
        public static final FeaturedHelper INSTANCE = new FeaturedHelper();
    }
}

/*
 * Runs the app from its launcher screen under Robolectric with native graphics and saves a PNG of
 * the screen that follows the splash. A StubApiServer is started and Api.BASE_URL is set before
 * any activity exists, so the app's requests go where the properties choose. After the privacy
 * agreement, the looper is idled until the splash starts its next activity. That activity is then
 * built from the started intent, drawn into a bitmap and written to disk.
 */
package com.dorronor.houseStaff;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dorronor.houseStaff.activity.SplashActivity;
import com.dorronor.houseStaff.api.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.StubApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric hosts the app. Starts the API server stand-in on this machine, points
 * Api.BASE_URL at it, launches the launcher activity, agrees in the privacy dialog, lets the splash
 * pass and prints the screen that shows then, with a screenshot of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The stub.port system property chooses the port; without it 0 is passed.
        StubApiServer server = StubApiServer.start(Integer.getInteger("stub.port", 0));
        // When api.url is set it wins over the local server's address, though the server is still
        // started.
        Api.BASE_URL = System.getProperty("api.url", server.baseUrl());
        System.out.println("API server stand-in: " + Api.BASE_URL);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The privacy dialog is the latest dialog that the splash's setup showed; tapping agree
        // lets the splash go on.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_agree).performClick();
        Intent next = null;
        // Polls up to 100 times at 50 ms, about five seconds, idling the main looper each round so
        // posted work runs.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        // The class is taken from the intent by name, so whichever screen the splash picks can be
        // hosted.
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        // Runs pending posts so layout and first content are done before drawing.
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen after the splash: " + type.getSimpleName() + " (screenshot: " + png.getAbsolutePath() + ")");
        server.stop();
    }
}

package com.galrazo.fora;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not one of the tests): starts the stub server, runs the launcher
 * of the manifest under Robolectric, follows the screens it opens and saves the last one as
 * target/fora-start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Activity screen = launchApp();
        Intent started;
        do {
            waitUntil(() -> true);
            Thread.sleep(500);
            waitUntil(() -> true);
            started = shadowOf(screen).getNextStartedActivity();
            if (started != null) screen = open(started);
        } while (started != null);
        View root = screen.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target/fora-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Fora landed on " + screen.getClass().getSimpleName() + "; screenshot: " + png.getAbsolutePath());
    }
}

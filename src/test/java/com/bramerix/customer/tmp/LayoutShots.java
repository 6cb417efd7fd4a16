package com.bramerix.customer.tmp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bramerix.backend.BackendServer;
import com.bramerix.customer.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Throwaway (layout helper): starts each activity named in -Dshots and draws it to /tmp/layoutpass/shots. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LayoutShots {

    @Test
    public void shots() throws Exception {
        BackendServer server = AppRun.startBackend();
        try {
            AppRun.launch();
            AppRun.runUntil(() -> false, 1500);
            for (String name : System.getProperty("shots", "").split(",")) {
                if (name.isEmpty()) continue;
                String cls = name.startsWith(".") ? "com.bramerix.customer" + name : name;
                try {
                    Activity a = Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity.class)).setup().get();
                    AppRun.runUntil(() -> false, 1500);
                    View root = a.getWindow().getDecorView();
                    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                    root.draw(new Canvas(bitmap));
                    try (FileOutputStream out = new FileOutputStream(new File("/tmp/layoutpass/shots/" + name.replaceAll(".*\\.", "") + ".png"))) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    System.out.println("SHOT ok " + name);
                } catch (Throwable t) {
                    Throwable c = t;
                    while (c.getCause() != null) c = c.getCause();
                    StackTraceElement[] st = c.getStackTrace();
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < Math.min(6, st.length); i++) sb.append("\n      at ").append(st[i]);
                    System.out.println("SHOT FAIL " + name + ": " + c + sb);
                }
            }
        } finally {
            server.stop();
        }
    }
}

/*
 * Runs as a single test that launches one activity under Robolectric and dumps what a person would
 * see. The visible texts go to standard output and a rendered PNG goes to target/. System
 * properties choose the activity and its string extras. The main looper is idled after setup, so
 * posted work such as network replies is handled before the view tree is read and drawn.
 */
package com.cyneno.spotlite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: does the host's part and no more. Launches the launcher activity (or the activity
 * named by -Dscreen=ClassName, with -Dextras=key=value,... as string extras) under Robolectric,
 * after starting the back-end stand-in (stubs/backend); prints the texts on screen and writes a PNG of the window to target/.
 * Run: mvn -q test -Dtest=StartApp [-Dscreen=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartApp {

    @Test
    public void start() throws Exception {
        backend.BackendServer.start();
        String screen = System.getProperty("screen", "viewlayers.activities.login.MainEmptyActivity");
        // A name that contains a dot and does not start with viewlayers is taken as a full class
        // name; any other name gets the package prefix. The default therefore becomes
        // com.cyneno.spotlite.viewlayers.activities.login.MainEmptyActivity. asSubclass throws
        // ClassCastException if the class is not an Activity.
        Class<? extends Activity> type = Class.forName(screen.contains(".") && !screen.startsWith("viewlayers")
                ? screen : "com.cyneno.spotlite." + screen).asSubclass(Activity.class);
        Intent intent = new Intent();
        // An empty property splits into one empty string, which has no '=' and is skipped. Only
        // the first '=' separates key from value, so "a=b=c" gives key "a" and value "b=c".
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        print(root);
        // Math.max keeps each size at least 1, because createBitmap rejects a zero width or height
        // when the window was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File png = new File("target", type.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + type.getName() + " -> " + png.getAbsolutePath());
    }

    private static void print(View view) {
        // A view that is not VISIBLE prunes its whole subtree, so texts inside a hidden or gone
        // parent are never printed, even when the child itself is visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Runs as a Robolectric test: builds the launcher activity, may click a button named by a system
 * property and then builds the activity that click started, and finally prints the visible texts
 * and the connection manager's log and saves a drawing of the window. The main looper is idled
 * after each activity is set up so posted work has run before anything is read, and native
 * graphics mode makes the drawn bitmap hold real pixels.
 */
package com.zenlero.app.aromadps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlero.app.aromadps.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test suite): starts the app in Robolectric, prints
 * the texts on screen and what the device stand-in was sent, and writes target/screen.png.
 * With -Dpress=Light (or Mist) it presses that button first and shows the screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String press = System.getProperty("press", "");
        if (!press.isEmpty()) {
            // Every touchable TextView whose text equals the property, ignoring case, is clicked,
            // so two matching buttons would both fire.
            for (View view : activity.getWindow().getDecorView().getTouchables()) {
                if (view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(press)) {
                    view.performClick();
                }
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The started intent names the next activity's class and is handed to buildActivity,
            // so that screen receives the launcher's extras.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + ": texts on screen ==");
        printTexts(decor);
        System.out.println("== sent to the device ==");
        for (String call : CustomApplication.getInstance().getManager().getLog()) {
            System.out.println(call);
        }
        // The bitmap takes the size Robolectric's layout gave the window.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory is missing.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: target/screen.png ==");
    }

    private static void printTexts(View view) {
        // Hidden and gone views are skipped with their whole subtree; texts print depth-first in
        // child order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

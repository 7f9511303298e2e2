/*
 * Starts the launcher activity through Robolectric and, when the screen property is set, the
 * activity that it launches by class name, with Host.signIn called before either. show builds each
 * activity, calls Host.settle, prints its visible texts depth first through print, then the latest
 * toast, and renders the decor view to a PNG.
 */
package com.ant.smasher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start: opens the manifest's launcher activity as a launcher would, then, with
 * -Dscreen=NAME (such as frag.FragNotification), that activity of the app as a tap would, printing
 * each screen's texts and saving its picture under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Host.signIn();
        // getLaunchIntentForPackage gives null when the package has no launcher activity, and show
        // would then fail on getComponent.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ant.smasher");
        Activity screen = show(launch);
        // The empty default skips the second screen; frag.FragNotification becomes
        // com.ant.smasher.frag.FragNotification.
        String name = System.getProperty("screen", "");
        if (!name.isEmpty()) {
            screen.startActivity(new Intent().setClassName(screen, "com.ant.smasher." + name));
            // Robolectric only records the started intent, so getNextStartedActivity takes it back
            // for show to build.
            show(shadowOf(screen).getNextStartedActivity());
        }
    }

    private static Activity show(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        Host.settle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(root);
        // The latest toast is kept across both screens, so the second may print the first one's
        // toast again.
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        // createBitmap throws on a zero width or height, so the decor view must already be laid
        // out.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        String file = "target/" + activity.getClass().getSimpleName() + ".png";
        // FileOutputStream throws if target/ does not exist.
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file);
        return activity;
    }

    private static void print(View view) {
        // isShown is false when this view or any ancestor is not VISIBLE, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}

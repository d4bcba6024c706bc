/*
 * A single Robolectric test that starts the app from its launcher intent and follows it to the
 * screen the launcher activity opens. It prints that screen's visible texts and saves a PNG of it.
 * installDevice and open are public static, so AppTest reuses them for the same device setup and
 * the same way of opening activities. Native graphics mode is on so that drawing the decor view
 * produces real pixels.
 */
package net.cyviro.artspon.mimicando;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.vending.billing.PlayBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;

/**
 * Starts the app as a device's launcher would: the launcher activity from the manifest, then the
 * screen it opens. Prints what that screen shows and saves it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    /**
     * What a device with the Play store has: the billing service that the billing client binds
     * to, here its stand-in. Background tasks run as soon as they are started.
     */
    public static void installDevice(Application app) {
        // The intent the billing client binds with; matching its action and package here makes
        // bindService return PlayBillingService.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "InAppBillingService"), new PlayBillingService());
        // AsyncTask work now runs on the calling thread, so a background task has finished by the
        // time execute returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Builds and shows the activity an intent names. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component; for an implicit one getComponent returns
        // null and this line throws.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, post-create, resume and visible before
        // returning it.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs queued main-thread work, such as posted callbacks, before the caller inspects the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children get the same indent at every depth, so the output is a flat list in tree
            // order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installDevice(app);
        // Built from the manifest's launcher activity; it is null if the package has none.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = open(launch);
        // The launcher activity must already have started another one, otherwise
        // getNextStartedActivity gives null and open throws.
        Activity screen = open(shadowOf(launcher).getNextStartedActivity());

        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Title: " + ((AppCompatActivity) screen).getSupportActionBar().getTitle());
        View content = screen.findViewById(android.R.id.content);
        print(content, "  ");

        View decor = screen.getWindow().getDecorView();
        // Uses the decor's size after layout; a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, so the target folder must
        // exist there.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start-screen.png");
    }
}

/*
 * Base class for app tests run under Robolectric with the Brazilian Portuguese locale. Before each
 * test, setUpDevice resets the static state kept by the app and by the billing and rewarded-ad
 * classes, and points Firestore at a JSON catalogue file. Helpers then drive the app as a user
 * would. launch opens the start screen, next follows started activities, and click and press act
 * and then run the main looper. text, message, withText and find read what is shown.
 */
package net.cyviro.artspon.mimicando;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.PlayBillingService;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.firebase.firestore.FirebaseFirestore;

import net.cyviro.artspon.mimicando.Game.TG.TeamGame;
import net.cyviro.artspon.mimicando.Misc.TranslationTask;
import net.cyviro.artspon.mimicando.Packs.PackManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/**
 * Starts each test on a fresh Brazilian device with the Play store stand-in, and drives the app as a user
 * would: from the launcher, by clicks and through the dialogs that open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR")
public abstract class AppTest {

    /**
     * Set again before every test.
     */
    protected Application app;

    @Before
    public void setUpDevice() {
        app = RuntimeEnvironment.getApplication();
        StartScreen.installDevice(app);
        // Static state outlives a single test in the same JVM, so each piece is reset here; for
        // example, without clearing packs, MyPacksTabbed would skip building its list.
        PlayBillingService.reset();
        RewardedVideoAd.reset();
        PackManager.packs.clear();
        // Null rather than empty, so a screen that reads the teams sees none until a test or the
        // app sets them.
        TeamGame.teams = null;
        TranslationTask.translatedWords.clear();
        // The relative path resolves against the working directory.
        FirebaseFirestore.catalogue = new File("stubs/catalogue.json");
    }

    protected static void idle() {
        // Runs every task due now on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void wait(int seconds) {
        // Advances the looper clock by the given seconds and runs everything that falls due;
        // wait(60) lets a 60-second countdown reach onFinish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The start screen, opened from the launcher intent. */
    protected TelaInicial launch() throws Exception {
        Activity launcher = StartScreen.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The cast holds only while the launcher activity opens TelaInicial.
        return (TelaInicial) next(launcher);
    }

    /** Opens the next activity that the given one started. */
    protected static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails with a clear message instead of a NullPointerException inside open.
        assertNotNull("no activity started", intent);
        return StartScreen.open(intent);
    }

    protected static Activity click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the click lets posted work and activity starts settle before the test
        // checks anything.
        idle();
        return activity;
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView, and
        // NullPointerException if no view has it.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static androidx.appcompat.app.AlertDialog dialog() {
        // Robolectric keeps the last dialog shown; the cast expects an androidx AlertDialog, such
        // as PlayTeamGame's winner dialog.
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static String message(Dialog dialog) {
        // android.R.id.message is the standard message view inside an AlertDialog.
        return text(dialog.getWindow().getDecorView(), android.R.id.message);
    }

    protected static void press(androidx.appcompat.app.AlertDialog dialog, int button) {
        // button is a DialogInterface constant such as BUTTON_POSITIVE; getButton returns null if
        // the dialog has no such button.
        dialog.getButton(button).performClick();
        idle();
    }

    /** The first view under root, depth first, showing the text. */
    protected static View withText(View root, String text) {
        // Exact equality, with no trimming and no case folding.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                // The first match in pre-order wins; null comes back when nothing matches.
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view of the type under root, depth first. */
    protected static <T extends View> T find(View root, Class<T> type) {
        // isInstance also matches subclasses of the type, so asking for TextView can return a
        // Button.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}

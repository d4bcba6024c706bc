/*
 * Robolectric tests that walk the app's screens from the launcher and the start screen, checking
 * which activity each button starts and which preferences or extras change on the way. Each test
 * starts from launch() or StartScreen.open() and pairs every click with a next() or
 * getNextStartedActivity() call right after it, so the order of the steps matters. Preferences
 * written before launching (locale, tutorial flag, an owned pack) decide what the screens show.
 */
package net.cyviro.artspon.mimicando;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import net.cyviro.artspon.mimicando.Game.SelectGameMode;
import net.cyviro.artspon.mimicando.Game.SelectPacks;
import net.cyviro.artspon.mimicando.Packs.MyPacksTabbed;

import org.junit.Test;

public class NavigationTest extends AppTest {

    @Test
    public void launcherOpensStartScreenInSavedLanguageAndStoreWhenAsked() throws Exception {
        // English is stored before the launch so the start screen label reads "Play". The
        // openMyPacks extra is expected to make the launcher finish and start the packs store
        // first and the start screen second.
        GamePrefs.setLocale(app, "en");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = StartScreen.open(launch.putExtra("openMyPacks", true));
        assertTrue(launcher.isFinishing());
        assertTrue(next(launcher) instanceof MyPacksTabbed);
        Activity start = next(launcher);
        assertTrue(start instanceof TelaInicial);
        assertEquals("Play", text(start, R.id.btnPlay));
    }

    @Test
    public void startScreenButtonsOpenTheirScreensAndCountPurchases() throws Exception {
        // With one pack flag set, the purchases label counts 1, shown in the default Portuguese
        // text.
        GamePrefs.setPackGot(app, true);
        TelaInicial start = launch();
        assertEquals("Pacotes adquiridos: 1", text(start, R.id.txtPurchases));

        // The first Play click shows the tutorial and clears its flag, so the second Play click
        // goes straight to the game mode screen. Swapping these steps would break both assertions.
        assertTrue(next(click(start, R.id.btnPlay)) instanceof HowToPlay);
        assertFalse(GamePrefs.isShowTutorialGame(app));
        assertTrue(next(click(start, R.id.btnPlay)) instanceof SelectGameMode);
        assertTrue(next(click(start, R.id.btnHowToPlay)) instanceof HowToPlay);
        assertTrue(next(click(start, R.id.btnRules)) instanceof Rules);
        Activity settings = next(click(start, R.id.btnSettings));
        // Settings opened from the start screen hide the word difficulty row;
        // gameModeChoicesOpenSelectPacks checks that it is visible when opened from the mode
        // screen.
        assertEquals(View.GONE, settings.findViewById(R.id.llConfigWordDifficulty).getVisibility());
        assertTrue(next(click(start, R.id.btnPacks)) instanceof MyPacksTabbed);
    }

    @Test
    public void howToPlayShowsFiveSlidesAndPlayNowOnTheLast() throws Exception {
        Activity howTo = next(click(launch(), R.id.btnHowToPlay));
        ViewPager pager = find(howTo.getWindow().getDecorView(), ViewPager.class);
        // Five slides means indexes 0 to 4, and the "Jogar agora" button stays invisible until
        // index 4 is current.
        assertEquals(5, pager.getAdapter().getCount());
        View playNow = withText(howTo.getWindow().getDecorView(), "Jogar agora");
        assertEquals(View.INVISIBLE, playNow.getVisibility());
        pager.setCurrentItem(4);
        // idle() lets the page change run its callbacks before the visibility is read again.
        idle();
        assertEquals(View.VISIBLE, playNow.getVisibility());
        playNow.performClick();
        assertTrue(next(howTo) instanceof SelectGameMode);
        assertTrue(howTo.isFinishing());
    }

    @Test
    public void rulesCloseByBackButtonAndUpArrow() throws Exception {
        Activity rules = next(click(launch(), R.id.btnRules));
        click(rules, R.id.btnRulesBack);
        assertTrue(rules.isFinishing());
        // A second Rules instance is opened directly to check its action bar subtitle and that the
        // up arrow finishes it.
        AppCompatActivity again = (AppCompatActivity) StartScreen.open(new Intent(app, Rules.class));
        assertEquals("Regras", again.getSupportActionBar().getSubtitle());
        assertTrue(again.onSupportNavigateUp());
        assertTrue(again.isFinishing());
    }

    @Test
    public void gameModeChoicesOpenSelectPacks() throws Exception {
        // With the tutorial flag cleared, Play opens the mode screen at once.
        GamePrefs.setShowTutorialGame(app, false);
        Activity mode = next(click(launch(), R.id.btnPlay));
        Intent simple = shadowOf(click(mode, R.id.btnSimpleGame)).getNextStartedActivity();
        assertEquals(SelectPacks.class.getName(), simple.getComponent().getClassName());
        // Each getBooleanExtra default is the opposite of the expected value, so a missing
        // isTeamGame extra makes the assertion fail.
        assertFalse(simple.getBooleanExtra("isTeamGame", true));
        assertTrue(shadowOf(click(mode, R.id.btnTeamGame)).getNextStartedActivity().getBooleanExtra("isTeamGame", false));
        Activity settings = next(click(mode, R.id.btnGameModeSettings));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.llConfigWordDifficulty).getVisibility());
    }
}

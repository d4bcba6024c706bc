/*
 * Tests the GameSettings screen, where each checkbox and dialog row writes a GamePrefs value and
 * refreshes its label. settings() opens the screen directly, with showDifficultyConfig deciding
 * whether the difficulty row appears. choose() clicks an item of a list dialog by position and
 * idles, so the item's handler has run before the next assertion.
 */
package net.cyviro.artspon.mimicando;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.xw.repo.BubbleSeekBar;

import org.junit.Test;

public class SettingsTest extends AppTest {

    private Activity settings(boolean showDifficulty) throws Exception {
        // Opened from the start screen this row is hidden; passing true here shows it.
        return StartScreen.open(new Intent(app, GameSettings.class).putExtra("showDifficultyConfig", showDifficulty));
    }

    private static void choose(AlertDialog dialog, int position) {
        ListView list = dialog.getListView();
        // The position is passed as both position and id, with no item view.
        list.performItemClick(null, position, position);
        idle();
    }

    @Test
    public void togglesStoreTheirPrefsAndSoundOffUnchecksSpeech() throws Exception {
        Activity settings = next(click(launch(), R.id.btnSettings));
        // Unchecking sound unchecks the speech and team score boxes on screen while the speech
        // preference stays true. Clicking them then leaves speech true and turns team score true.
        // Keep-screen-on starts on, so one click turns it off.
        click(settings, R.id.cbSettingsSound);
        assertFalse(GamePrefs.isSound(app));
        assertFalse(((CheckBox) settings.findViewById(R.id.cbSettingsSpeech)).isChecked());
        assertFalse(((CheckBox) settings.findViewById(R.id.cbSettingsTtsTeamScore)).isChecked());
        assertTrue(GamePrefs.isSpeech(app));
        click(settings, R.id.cbSettingsSpeech);
        assertTrue(GamePrefs.isSpeech(app));
        click(settings, R.id.cbSettingsTtsTeamScore);
        assertTrue(GamePrefs.isTtsTeamScore(app));
        click(settings, R.id.cbSettingsKeepScreenOn);
        assertFalse(GamePrefs.isKeepScreenOn(app));
    }

    @Test
    public void scoreAndCountdownDialogsStoreTheChosenValues() throws Exception {
        Activity settings = settings(false);
        click(settings, R.id.llMaxScore);
        AlertDialog dialog = dialog();
        SeekBar bar = find(dialog.getWindow().getDecorView(), SeekBar.class);
        // The score bar holds nothing below 10: setting 4 reads back 10. 35 is then stored and
        // shown as "35 pontos".
        bar.setProgress(4);
        assertEquals(10, bar.getProgress());
        bar.setProgress(35);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(35, GamePrefs.getMaxScore(app));
        assertEquals("35 pontos", text(settings, R.id.txtConfigMaxScore));

        click(settings, R.id.llConfigCountdownTime);
        dialog = dialog();
        BubbleSeekBar countdown = find(dialog.getWindow().getDecorView(), BubbleSeekBar.class);
        // The countdown dialog opens at the current 60 seconds and stores 90 on OK.
        assertEquals(60, countdown.getProgress());
        countdown.setProgress(90);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(90, GamePrefs.getCountdownTime(app));
        assertEquals("90 segundos", text(settings, R.id.txtConfigCountdownTimer));
    }

    @Test
    public void languageIsStoredAndAsksForRestart() throws Exception {
        Activity settings = settings(false);
        // The default locale shows the Brazilian Portuguese label. Item 1 stores "en" and brings
        // up a restart notice already in English.
        assertEquals("Português brasileiro", text(settings, R.id.txtConfigLanguage));
        click(settings, R.id.llConfigLanguage);
        choose(dialog(), 1);
        assertEquals("en", GamePrefs.getLocale(app));
        assertEquals("Restart the app to properly apply the new language.", message(dialog()));
    }

    @Test
    public void difficultyRowStoresTheChosenIndex() throws Exception {
        Activity settings = settings(true);
        // The default difficulty shows "Aleatória"; item 2 stores index 2, shown as "Média".
        assertEquals("Aleatória", text(settings, R.id.txtConfigWordDifficulty));
        click(settings, R.id.llConfigWordDifficulty);
        choose(dialog(), 2);
        assertEquals(2, GamePrefs.getDefaultWordsDifficulty(app));
        assertEquals("Média", text(settings, R.id.txtConfigWordDifficulty));
    }

    @Test
    public void termsAndPrivacyOpenTheirPages() throws Exception {
        Activity settings = settings(false);
        // Terms and privacy each start an ACTION_VIEW intent carrying their page address.
        Intent terms = shadowOf(click(settings, R.id.txtTerms)).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("https://game.example/terms", terms.getDataString());
        Intent privacy = shadowOf(click(settings, R.id.txtPrivacyPolice)).getNextStartedActivity();
        assertEquals("https://game.example/privacy", privacy.getDataString());
    }
}

/*
 * Tests the pack picker and the simple game round. selectPacks() launches with the game tutorial
 * off and goes through Play and a mode button to the picker. row() returns a row's view by adapter
 * position, and CatalogueTest uses it too. Static setups such as RewardedVideoAd.provideAd() and
 * PlayBillingService.markOwned() are called before the picker opens, and assertions then read the
 * checkboxes, dialogs, preferences and the intent that Continue starts.
 */
package net.cyviro.artspon.mimicando;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.PlayBillingService;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.wooplr.spotlight.SpotlightView;

import net.cyviro.artspon.mimicando.Game.SG.SimpleGame;
import net.cyviro.artspon.mimicando.Game.SelectPacks;
import net.cyviro.artspon.mimicando.Game.TG.TeamGame;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Choosing packs and the simple game.
 */
public class PlayTest extends AppTest {

    private Activity selectPacks(int modeButton) throws Exception {
        GamePrefs.setShowTutorialGame(app, false);
        Activity packs = next(click(next(click(launch(), R.id.btnPlay)), modeButton));
        // wait(1) runs before returning so that the picker's rows exist when a test calls row().
        wait(1);
        return packs;
    }

    public static View row(Activity activity, int recyclerId, int position) {
        RecyclerView list = activity.findViewById(recyclerId);
        // findViewHolderForAdapterPosition returns null for a position that isn't laid out, so
        // this throws for a row that isn't on screen. Callers only ask for rows 0 and 1.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void freePackIsSelectedAndContinueStartsTheGameWithIt() throws Exception {
        // With the pack tutorial off, no tutorial dialog is shown over the picker.
        GamePrefs.setShowTutorialPacks(app, false);
        Activity packs = selectPacks(R.id.btnSimpleGame);
        // The free pack in row 0 starts checked, so Continue passes pack index 0 and product id
        // "free" to SimpleGame. The team mode passes the same selection on to TeamGame.
        assertTrue(((CheckBox) row(packs, R.id.rvSelectPacks, 0).findViewById(R.id.cbPackToPlay)).isChecked());
        Intent game = shadowOf(click(packs, R.id.btnContinue)).getNextStartedActivity();
        assertEquals(SimpleGame.class.getName(), game.getComponent().getClassName());
        assertEquals(Arrays.asList(0), game.getIntegerArrayListExtra("selectedPacks"));
        assertEquals(Arrays.asList("free"), game.getStringArrayListExtra("selectedPacksProductIds"));

        Activity teamPacks = selectPacks(R.id.btnTeamGame);
        assertEquals(TeamGame.class.getName(), shadowOf(click(teamPacks, R.id.btnContinue)).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nothingSelectedWarns() throws Exception {
        GamePrefs.setShowTutorialPacks(app, false);
        Activity packs = selectPacks(R.id.btnSimpleGame);
        // Clicking the preselected free row unchecks it. Continue then shows the warning and
        // starts no activity.
        row(packs, R.id.rvSelectPacks, 0).performClick();
        click(packs, R.id.btnContinue);
        assertEquals("Escolha pelo menos um pacote antes de começar.", message(dialog()));
        assertTrue(shadowOf(packs).getNextStartedActivity() == null);
    }

    @Test
    public void lockedPackIsUnlockedForTheGameByWatchingTheVideo() throws Exception {
        // provideAd() makes a rewarded video available. Clicking the locked row leaves it
        // unchecked and opens an offer. Accepting the offer unlocks the pack, checks it and marks
        // allPacks entry 1 as owned, so Continue passes two packs.
        RewardedVideoAd.provideAd();
        GamePrefs.setShowTutorialPacks(app, false);
        Activity packs = selectPacks(R.id.btnSimpleGame);
        View locked = row(packs, R.id.rvSelectPacks, 1);
        locked.performClick();
        idle();
        assertFalse(((CheckBox) locked.findViewById(R.id.cbPackToPlay)).isChecked());
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Pacote liberado!", text(dialog().getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle));
        assertTrue(((CheckBox) locked.findViewById(R.id.cbPackToPlay)).isChecked());
        assertTrue(SelectPacks.allPacks.get(1).isOwned());
        Intent game = shadowOf(click(packs, R.id.btnContinue)).getNextStartedActivity();
        assertEquals(2, game.getIntegerArrayListExtra("selectedPacks").size());
    }

    @Test
    public void lockedPackStaysLockedWhenNoVideoLoads() throws Exception {
        // Without provideAd() no video loads. The dialog turns into a retry prompt, the pack stays
        // locked and unchecked, and Continue passes only pack 0.
        GamePrefs.setShowTutorialPacks(app, false);
        Activity packs = selectPacks(R.id.btnSimpleGame);
        View locked = row(packs, R.id.rvSelectPacks, 1);
        locked.performClick();
        idle();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Falha ao carregar o vídeo", text(dialog().getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle));
        assertEquals("Tentar de novo", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertFalse(((CheckBox) locked.findViewById(R.id.cbPackToPlay)).isChecked());
        assertFalse(SelectPacks.allPacks.get(1).isOwned());
        Intent game = shadowOf(click(packs, R.id.btnContinue)).getNextStartedActivity();
        assertEquals(Arrays.asList(0), game.getIntegerArrayListExtra("selectedPacks"));
    }

    @Test
    public void firstTimeTutorialLeadsToTheSpotlightOnce() throws Exception {
        // The pack tutorial is on by default, so the picker asks whether to show it. Accepting
        // clears the flag and shows a spotlight on "Pacotes", and the test dismisses it with one
        // ACTION_UP at (10, 10) to reach the "Grátis" spotlight. Opening the picker again shows no
        // dialog, because the flag is now false.
        Activity packs = selectPacks(R.id.btnSimpleGame);
        assertEquals("Quer ver como escolher os pacotes?", message(dialog()));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(GamePrefs.isShowTutorialPacks(app));
        SpotlightView spotlight = find(packs.getWindow().getDecorView(), SpotlightView.class);
        assertNotNull(withText(spotlight, "Pacotes"));
        spotlight.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        SpotlightView second = find(packs.getWindow().getDecorView(), SpotlightView.class);
        assertNotNull(withText(second, "Grátis"));

        selectPacks(R.id.btnSimpleGame);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void ownedProductsAreGrantedWhenBillingIsReady() throws Exception {
        // Owned product ids from billing are expected to become pack flags: the got id sets its
        // flag and its purchase entry, and the mega pack 3 id grants heroes but not greys.
        PlayBillingService.markOwned("mimicando.products.package.got");
        PlayBillingService.markOwned("mimicando.products.mega_pack.3");
        GamePrefs.setShowTutorialPacks(app, false);
        selectPacks(R.id.btnSimpleGame);
        assertTrue(GamePrefs.isPackGot(app));
        assertTrue(GamePrefs.isPackHeroes(app));
        assertFalse(GamePrefs.isPackGreys(app));
        assertTrue(GamePrefs.isPurchased(app, "mimicando.products.package.got"));
    }

    /**
     * Opens SimpleGame directly with the same two extras the picker sends, after launch() has
     * brought up the start screen.
     */
    private Activity simpleGame(ArrayList<Integer> packs, ArrayList<String> productIds) throws Exception {
        launch();
        return StartScreen.open(new Intent(app, SimpleGame.class)
                .putIntegerArrayListExtra("selectedPacks", packs)
                .putStringArrayListExtra("selectedPacksProductIds", productIds));
    }

    @Test
    public void simpleGameDrawsFromTheChosenPacksAndTimesTheRound() throws Exception {
        // Pack 7 is the animals pack. A started round shows one of its four words under "Animais",
        // and the countdown starts at the default 60. After 10 seconds it reads 50, and the next
        // word resets it to 60. After 61 seconds it stops at 0, shows Start again, hides next word
        // and speaks the time-up line.
        Activity game = simpleGame(new ArrayList<>(Arrays.asList(7)), new ArrayList<>(Arrays.asList("mimicando.products.package.animals")));
        click(game, R.id.btnStart);
        assertTrue(Arrays.asList("GIRAFA", "MACACO", "ELEFANTE", "CANGURU").contains(text(game, R.id.txtWord)));
        assertEquals("Animais", text(game, R.id.txtWordCategory));
        assertEquals("60", text(game, R.id.txtCountdown));
        wait(10);
        assertEquals("50", text(game, R.id.txtCountdown));
        click(game, R.id.btnNextWord);
        assertEquals("60", text(game, R.id.txtCountdown));
        wait(61);
        assertEquals("0", text(game, R.id.txtCountdown));
        assertEquals(View.VISIBLE, game.findViewById(R.id.btnStart).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.btnNextWord).getVisibility());
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList().contains("O tempo acabou!"));
    }
}

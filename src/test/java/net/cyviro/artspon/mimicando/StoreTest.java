/*
 * Tests the packs store MyPacksTabbed, whose packs and offers lists live in fragments, and the
 * draw feature screen reached from the offers. store() opens the store from the start screen.
 * row() finds a row by its title after forcing the list to lay out at a fixed size. The tests
 * click a row's buttons, then read prices, dialogs, toasts, preferences and the next activity.
 */
package net.cyviro.artspon.mimicando;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import net.cyviro.artspon.mimicando.Draw.DrawFeatureActivity;
import net.cyviro.artspon.mimicando.Packs.MyPacksTabbed;
import net.cyviro.artspon.mimicando.Packs.OffersFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The packs store and the draw feature.
 */
public class StoreTest extends AppTest {

    private MyPacksTabbed store() throws Exception {
        TelaInicial start = launch();
        // The cast holds as long as the Packs button starts MyPacksTabbed.
        return (MyPacksTabbed) next(click(start, R.id.btnPacks));
    }

    /** The row of the given title in the packs tab, or in the offers tab. */
    private static View row(FragmentActivity store, boolean offers, String title) {
        for (Fragment fragment : store.getSupportFragmentManager().getFragments()) {
            // The offers tab is the OffersFragment, and any other fragment is searched as the
            // packs tab.
            if ((fragment instanceof OffersFragment) != offers) continue;
            RecyclerView list = fragment.getView().findViewById(R.id.rvPacks);
            // A RecyclerView only creates children for rows that fit, so the list is laid out 480
            // by 20000 pixels, tall enough for these rows to exist. A title found in neither tab
            // raises AssertionError.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 20000);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (((TextView) list.getChildAt(i).findViewById(R.id.txtPackName)).getText().toString().equals(title))
                    return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void tabsListPacksWithPricesAndOffers() throws Exception {
        GamePrefs.setPackGot(app, true);
        MyPacksTabbed store = store();
        View animals = row(store, false, "Animais");
        // The price uses reais formatting with a non-breaking space, replaced before comparing.
        // Instruments shows its original price struck through.
        assertEquals("R$ 1,49", text(animals, R.id.txtPackPrice).replace('\u00a0', ' '));
        View instruments = row(store, false, "Instrumentos Musicais");
        TextView former = instruments.findViewById(R.id.txtPackOriginalPrice);
        assertEquals(View.VISIBLE, former.getVisibility());
        assertNotEquals(0, former.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        View got = row(store, false, "Game of Thrones");
        // An owned pack shows "Já adquirido" in place of a price and hides its buy button.
        assertEquals("Já adquirido", text(got, R.id.txtPackPrice));
        assertEquals(View.GONE, got.findViewById(R.id.btnBuyPack).getVisibility());
        row(store, true, "Mega Pacote Diversão");
        row(store, true, "Remover anúncios");

        click(store, R.id.btnTabOffers);
        // The selected tab's button is disabled after the click.
        assertFalse(store.findViewById(R.id.btnTabOffers).isEnabled());
    }

    @Test
    public void buyingWarnsAboutTheLanguageAndTheRefusalShows() throws Exception {
        // In English, buying a Portuguese pack warns first. After accepting, the purchase is
        // refused, a toast shows, and neither the pack flag nor purchase availability is set.
        GamePrefs.setLocale(app, "en");
        MyPacksTabbed store = store();
        row(store, false, "Animals").findViewById(R.id.btnBuyPack).performClick();
        assertEquals("The words in this pack are in Portuguese.", message(dialog()));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("The purchase was not completed.", ShadowToast.getTextOfLatestToast());
        assertFalse(GamePrefs.isPackAnimals(app));
        assertFalse(store.isPurchaseAvailable("mimicando.products.package.animals"));
    }

    @Test
    public void previewShowsTheWordsOfThePack() throws Exception {
        MyPacksTabbed store = store();
        row(store, false, "Animais").findViewById(R.id.btnPreviewPack).performClick();
        assertTrue(message(dialog()).contains("- Girafa"));
        row(store, false, "Harry Potter").findViewById(R.id.btnPreviewPack).performClick();
        assertTrue(message(dialog()).contains("- QUADRIBOL"));
        // The Harry Potter preview ends by counting the 116 words it doesn't show.
        assertTrue(message(dialog()).endsWith("E mais outras 116 palavras!"));
    }

    @Test
    public void refreshRecreatesTheStore() throws Exception {
        MyPacksTabbed store = store();
        // Refresh shows a toast and destroys the activity so that it is recreated.
        click(store, R.id.btnRefreshPacks);
        assertEquals("Atualizado", ShadowToast.getTextOfLatestToast());
        assertTrue(store.isDestroyed());
    }

    @Test
    public void drawFeatureRowOpensItsScreen() throws Exception {
        MyPacksTabbed store = store();
        View draw = row(store, true, "Modo desenho");
        // The draw feature row's button reads "Veja como funciona" instead of a price. Clicking it
        // finishes the store and opens the feature screen, whose back button starts the store
        // again.
        assertEquals("Veja como funciona", ((TextView) draw.findViewById(R.id.btnBuyPack)).getText().toString());
        draw.findViewById(R.id.btnBuyPack).performClick();
        assertTrue(store.isFinishing());
        Activity feature = next(store);
        assertTrue(feature instanceof DrawFeatureActivity);
        assertEquals("Modo desenho", text(feature, R.id.txtDrawFeatureTitle));
        assertEquals("Você ainda não tem este recurso.", text(feature, R.id.txtDrawFeatureOwned));
        click(feature, R.id.btnBackToStore);
        assertTrue(next(feature) instanceof MyPacksTabbed);
    }
}

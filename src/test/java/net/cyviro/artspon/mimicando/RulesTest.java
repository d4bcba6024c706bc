/*
 * Checks, without opening any screen, the rules that other code relies on: preference defaults and
 * round trips, how PackCategory chooses its title from a name or from category and variant, how
 * PackItem counts the words its preview leaves out, and the generated data binding mapper chain.
 */
package net.cyviro.artspon.mimicando;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.cyviro.artspon.mimicando.Packs.PackItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The rules the jobs rest on: preferences, pack titles and the data binding mapper.
 */
public class RulesTest extends AppTest {

    @Test
    public void preferencesDefaultAndRoundTrip() {
        // Fresh preferences give a 60-second countdown, a 20-point max score, locale "br", sound
        // on, first run, ads shown and empty played lists.
        assertEquals(60, GamePrefs.getCountdownTime(app));
        assertEquals(20, GamePrefs.getMaxScore(app));
        assertEquals("br", GamePrefs.getLocale(app));
        assertTrue(GamePrefs.isSound(app) && GamePrefs.isFirstRun(app) && !GamePrefs.isVipUserNoAds(app));
        assertEquals(new ArrayList<Integer>(), GamePrefs.getPacksPlayed(app));
        assertEquals(new ArrayList<String>(), GamePrefs.getProductIdsPlayed(app));

        // The played lists round-trip both with values and empty, and the empty list must come
        // back empty.
        GamePrefs.setPacksPlayed(app, new ArrayList<>(Arrays.asList(3, 7)));
        assertEquals(Arrays.asList(3, 7), GamePrefs.getPacksPlayed(app));
        GamePrefs.setPacksPlayed(app, new ArrayList<Integer>());
        assertEquals(new ArrayList<Integer>(), GamePrefs.getPacksPlayed(app));
        GamePrefs.setProductIdsPlayed(app, new ArrayList<>(Arrays.asList("a", "b")));
        assertEquals(Arrays.asList("a", "b"), GamePrefs.getProductIdsPlayed(app));

        // Purchase and download flags are stored as booleans under PURCHASE_ or DOWNLOAD_ followed
        // by the id, and the test reads them back from the raw preferences.
        GamePrefs.setPurchased(app, "abc", true);
        assertTrue(GamePrefs.isPurchased(app, "abc"));
        assertTrue(GamePrefs.getPreferences(app).getBoolean("PURCHASE_abc", false));
        GamePrefs.setDownloaded(app, "pack", true);
        assertTrue(GamePrefs.isDownloaded(app, "pack"));
        assertTrue(GamePrefs.getPreferences(app).getBoolean("DOWNLOAD_pack", false));
    }

    /**
     * Builds a word with only category and variant varying, sets the app context, then returns
     * getDisplayName().
     */
    private String title(int category, int variant) {
        PackCategory word = new PackCategory(1, "palavra", category, 0, 2, variant);
        word.setContext(app);
        return word.getDisplayName();
    }

    @Test
    public void packTitlesFollowCategoryAndVariant() {
        // A name set explicitly wins over the category; the key is the word upper-cased.
        PackCategory named = new PackCategory(1, "palavra", 0, 0, 2, 0);
        named.setName("Pacote");
        assertEquals("Pacote", named.getDisplayName());
        assertEquals("PALAVRA", named.getKey());
        // Category alone gives a title (0 gives Objetos, 5 gives Famosos), and some variants give
        // their own (6/1, 8/11, 15/14). The pair 8/1 yields a single space, and 14/0 yields
        // "Category".
        assertEquals("Objetos", title(0, 0));
        assertEquals("Famosos", title(5, 0));
        assertEquals("Game of Thrones", title(6, 1));
        assertEquals("Harry Potter", title(8, 11));
        assertEquals("Livros", title(15, 14));
        assertEquals(" ", title(8, 1));
        assertEquals("Category", title(14, 0));
    }

    @Test
    public void previewCountsTheWordsNotShown() {
        // With 120 words and four shown, the preview ends by counting 120 - 4 = 116 more.
        PackItem item = new PackItem(1, "id", "t", "i", 1.49);
        item.setWordCount(120);
        item.setContext(app);
        item.buildPreview("- a", "- b", "- c", "- d");
        assertTrue(item.getPreview().toString().endsWith("E mais outras 116 palavras!"));
    }

    @Test
    public void dataBindingMapperChainsToTheBaseAdapters() {
        // The generated mapper lists exactly one dependency, the base adapters mapper.
        assertEquals(1, new DataBinderMapperImpl().collectDependencies().size());
        assertTrue(new DataBinderMapperImpl().collectDependencies().get(0)
                instanceof androidx.databinding.library.baseAdapters.DataBinderMapperImpl);
    }
}

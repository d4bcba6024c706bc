/*
 * Tests the pack catalogue end to end: the sync that writes packs and their words into the local
 * SQLite file mimicando.db, the built-in pack list kept when the catalogue can't be read, random
 * word queries by language, score and pack, the cover images in both pack lists, and word
 * translation into the English table. count() reads what the app wrote through a separate
 * read-only handle. indexOf() searches the static PackManager.packs list that the launch fills.
 */
package net.cyviro.artspon.mimicando.Packs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.firebase.firestore.FirebaseFirestore;

import net.cyviro.artspon.mimicando.AppTest;
import net.cyviro.artspon.mimicando.GamePrefs;
import net.cyviro.artspon.mimicando.Misc.TranslationTask;
import net.cyviro.artspon.mimicando.PackCategory;
import net.cyviro.artspon.mimicando.R;
import net.cyviro.artspon.mimicando.TelaInicial;
import net.cyviro.artspon.mimicando.database.DatabaseHelper;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import translation.TranslationServer;

/**
 * The catalogue sync, the word database and the word translation.
 */
public class CatalogueTest extends AppTest {

    /**
     * Product ids used to find catalogue entries both in the database and in PackManager.packs.
     */
    private static final String INSTRUMENTS = "mimicando.products.package.instruments";
    private static final String GAMES = "mimicando.products.package.brincadeiras";

    /**
     * Opens a new read-only handle for every query and closes it in finally, so a failing query
     * doesn't leave the file open. longForQuery returns the first column of the first row, which
     * suits the count(*) queries passed here.
     */
    private long count(String sql) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("mimicando.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            return DatabaseUtils.longForQuery(db, sql, null);
        } finally {
            db.close();
        }
    }

    /**
     * Linear search by product id. It returns -1 when the pack isn't listed, which
     * failingQueryKeepsTheBuiltInList relies on.
     */
    private static int indexOf(String productId) {
        for (int i = 0; i < PackManager.packs.size(); i++)
            if (PackManager.packs.get(i).getProductId().equals(productId)) return i;
        return -1;
    }

    @Test
    public void catalogueIsStoredMergedAndUpdatedOnce() throws Exception {
        // With instruments marked purchased, the launch is expected to store two catalogue packs,
        // skip the natal product, save the 8 Portuguese instrument words under package -1 and mark
        // the games pack downloaded.
        GamePrefs.setPurchased(app, INSTRUMENTS, true);
        TelaInicial start = launch();
        assertEquals(2, count("SELECT count(*) FROM packs"));
        assertEquals(0, count("SELECT count(*) FROM packs WHERE productId = 'mimicando.products.package.natal'"));
        assertEquals(8, count("SELECT count(*) FROM words WHERE package = -1 AND lang = 'pt-br' AND productId = '" + INSTRUMENTS + "'"));
        assertTrue(GamePrefs.isDownloaded(app, GAMES));
        assertTrue(PackManager.loaded);

        // The merged list is expected to put the games pack first and the instruments pack last.
        assertEquals(0, indexOf(GAMES));
        assertEquals(PackManager.packs.size() - 1, indexOf(INSTRUMENTS));
        assertEquals("Pacotes adquiridos: 1", ((android.widget.TextView) start.findViewById(R.id.txtPurchases)).getText().toString());

        // Running setUpSchema again and idling checks that the catalogue is not stored twice:
        // still 2 pack rows, and 14 words under package -1 afterwards.
        new DatabaseHelper(start).setUpSchema();
        idle();
        assertEquals(2, count("SELECT count(*) FROM packs"));
        assertEquals(14, count("SELECT count(*) FROM words WHERE package = -1"));
    }

    @Test
    public void failingQueryKeepsTheBuiltInList() throws Exception {
        // Pointing the catalogue source at a file that doesn't exist makes the query fail. The
        // list should then keep its 18 built-in packs, with no instruments entry and loadFailed
        // set.
        FirebaseFirestore.catalogue = new File("stubs/missing.json");
        launch();
        assertTrue(PackManager.loadFailed);
        assertEquals(-1, indexOf(INSTRUMENTS));
        assertEquals(18, PackManager.packs.size());
    }

    @Test
    public void wordDatabaseKeepsToLanguageScoreAndPacks() throws Exception {
        // Creating the helper creates mimicando.db with 80 words. getRandomWord takes a language
        // and a score, and the word it returns carries that score as its item count. It returns
        // null when no word has the score (English, score 9).
        DatabaseHelper db = new DatabaseHelper(app);
        assertTrue(app.getDatabasePath("mimicando.db").exists());
        assertEquals(80, db.countWords());
        PackCategory es = db.getRandomWord("es", 2);
        assertEquals(2, es.getItemCount());
        // upper(word) is needed because getKey returns the word upper-cased, as
        // packTitlesFollowCategoryAndVariant shows.
        assertEquals(1, count("SELECT count(*) FROM words_es WHERE upper(word) = '" + es.getKey() + "' AND score = 2"));
        assertNull(db.getRandomWord("en", 9));

        db.setUpSchema();
        idle();
        // Built-in pack 7 yields one of four animal words. Pack -99 together with the games
        // product id draws from the downloaded words, which are titled "Brincadeiras".
        PackCategory animal = db.getRandomWordByPacks(new ArrayList<>(Arrays.asList(7)), new ArrayList<String>(), 0);
        assertTrue(Arrays.asList("GIRAFA", "MACACO", "ELEFANTE", "CANGURU").contains(animal.getKey()));
        PackCategory downloaded = db.getRandomWordByPacks(new ArrayList<>(Arrays.asList(-99)), new ArrayList<>(Arrays.asList(GAMES)), 1);
        assertEquals("Brincadeiras", downloaded.getDisplayName());
        assertEquals(1, downloaded.getItemCount());

        List<PackItem> packs = db.getPacks();
        // The instruments row is picked by product id rather than by its position among the first
        // two rows.
        PackItem instruments = packs.get(0).getProductId().equals(INSTRUMENTS) ? packs.get(0) : packs.get(1);
        // Price 1.49 and discount 2.99 are read from the stored row, and the preview lists words
        // as "- WORD".
        assertEquals(1.49, instruments.getPrice(), 0.001);
        assertEquals(2.99, instruments.getDiscount(), 0.001);
        assertEquals(8, instruments.getWordCount());
        assertTrue(instruments.getPreview().toString().contains("- VIOLÃO"));
        assertTrue(instruments.isFeatured());
    }

    /**
     * Reads the pixel at (24, 24) of the icon bitmap in the given row, finding the row through
     * PlayTest.row. The NATIVE graphics mode on the caller makes the bitmaps hold real pixels.
     */
    private static int center(Activity activity, int recyclerId, int position, int iconId) {
        ImageView icon = net.cyviro.artspon.mimicando.PlayTest.row(activity, recyclerId, position).findViewById(iconId);
        return ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(24, 24);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void catalogueRowsShowTheirCovers() throws Exception {
        GamePrefs.setShowTutorialGame(app, false);
        GamePrefs.setShowTutorialPacks(app, false);
        TelaInicial start = launch();
        Activity packs = next(click(next(click(start, R.id.btnPlay)), R.id.btnSimpleGame));
        // Row 1 is expected to show the same cover colour in the pack picker and in the store.
        assertEquals(Color.rgb(0, 188, 212), center(packs, R.id.rvSelectPacks, 1, R.id.ivPackIcon));
        Activity store = next(click(start, R.id.btnPacks));
        assertEquals(Color.rgb(0, 188, 212), center(store, R.id.rvPacks, 1, R.id.ivPack));
    }

    @Test
    public void wordsAreTranslatedIntoTheEnglishTable() throws Exception {
        DatabaseHelper db = new DatabaseHelper(app);
        // A local translation server on port 8765 answers the requests. Stopping it in finally
        // frees the port even when translation throws.
        TranslationServer server = new TranslationServer(8765);
        try {
            db.translateAllWords();
            idle();
        } finally {
            server.stop();
        }
        // All 80 words come back: the first is GUARDA-CHUVA with item count 1, and the last has
        // category 15.
        assertEquals(80, TranslationTask.translatedWords.size());
        PackCategory first = TranslationTask.translatedWords.get(0);
        assertEquals("GUARDA-CHUVA", first.getKey());
        assertEquals(1, first.getItemCount());
        PackCategory last = TranslationTask.translatedWords.get(79);
        assertEquals(15, last.getCategory());
        // Inserting the translated batch leaves 104 rows in words_en_us; insertWord then appends
        // one more row, giving 105.
        db.insertEnglishWords();
        assertEquals(104, count("SELECT count(*) FROM words_en_us"));
        assertTrue(db.getRandomWord("en", 3) != null);
        db.insertWord(first);
        assertEquals(105, count("SELECT count(*) FROM words_en_us"));

        // After the list is cleared, a second translateAllWords run is expected to add no
        // translated words.
        TranslationTask.translatedWords.clear();
        db.translateAllWords();
        idle();
        assertEquals(0, TranslationTask.translatedWords.size());
    }
}

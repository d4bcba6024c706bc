/*
 * Manages the game's SQLite word database, which ships as a prebuilt asset. The constructor
 * resolves the app's database folder and, when no openable file is there, copies the asset into
 * place. Readers pick one random word row, either from the built-in set by language and score or
 * from chosen packs joined to their titles, and turn the first six columns into a PackCategory.
 * Pack writers store a PackCloudModel's fields for its word model's language in `packs` and its
 * words in `words`, keyed by productId, and then mark the product downloaded in GamePrefs. Most
 * methods get a handle from the helper and close it before returning.
 */
package net.cyviro.artspon.mimicando.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.cyviro.artspon.mimicando.Misc.TranslationTask;
import net.cyviro.artspon.mimicando.Packs.PackCloudModel;
import net.cyviro.artspon.mimicando.Packs.WordCloudModel;
import net.cyviro.artspon.mimicando.Packs.PackManager;
import net.cyviro.artspon.mimicando.Packs.PackItem;
import net.cyviro.artspon.mimicando.GamePrefs;
import net.cyviro.artspon.mimicando.PackCategory;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Static, so all instances share it. The constructor replaces this default with the context's
     * real database folder, and databaseExists, copyDatabaseFromAssets and openDatabase build the
     * file path from it.
     */
    private static String databasePath = "/data/data/net.cyviro.artspon.mimicando/databases/";
    private static String databaseName = "mimicando.db";
    /**
     * Set only by openDatabase and closed in close. The query methods do not use it; each gets its
     * own handle from the helper.
     */
    private SQLiteDatabase database;
    private final Context context;

    public DatabaseHelper(Context context) {
        // Version 1, with empty onCreate and onUpgrade, so the tables come from the asset copy and
        // from setUpSchema rather than from the helper's lifecycle.
        super(context, databaseName, null, 1);
        this.context = context;
        // This must run before checkDatabase, because the path that method checks and writes is
        // built from this field.
        databasePath = context.getDatabasePath(databaseName).getParent() + "/";

        this.checkDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // This runs on every connection the helper opens, so the file is kept out of
        // write-ahead-log mode.
        db.disableWriteAheadLogging();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    /**
     * The database counts as present only if SQLite can open the file read-only. A missing or
     * unreadable file throws SQLiteException, which leaves checkDB null and yields false.
     */
    private boolean databaseExists() {
        SQLiteDatabase checkDB = null;
        try {
            String dbPath = DatabaseHelper.databasePath + DatabaseHelper.databaseName;
            checkDB = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException ignored) {}

        if (checkDB != null) {
            checkDB.close();
        }

        return checkDB != null;
    }

    /**
     * Streams the bundled asset over whatever file sits at the target path, in 1024-byte chunks.
     */
    private void copyDatabaseFromAssets() throws IOException {
        InputStream myInput = context.getAssets().open(DatabaseHelper.databaseName);

        String outFileName = DatabaseHelper.databasePath + DatabaseHelper.databaseName;

        OutputStream myOutput = new FileOutputStream(outFileName);

        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Returns one random row with package = 0. "en" and "es" read their own tables, while "br" and
     * any other code read `words`. A score of 0 means any score; otherwise only rows with that
     * exact score qualify. For example, ("en", 3) queries words_en_us with SCORE = 3. When nothing
     * matches, the empty cursor makes getInt throw CursorIndexOutOfBoundsException, which is
     * caught, so the method returns null.
     */
    public PackCategory getRandomWord(String lang, int score) {
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT * FROM words WHERE package = 0 ORDER BY RANDOM() LIMIT 1";

        // lang must not be null, because a switch on a null String throws NullPointerException.
        switch (lang) {
            case "br":
                if (score != 0)
                    query = "SELECT * FROM words WHERE package = 0 AND SCORE = "+score+" ORDER BY RANDOM() LIMIT 1";
                break;
            case "en":
                if(score == 0)
                    query = "SELECT * FROM words_en_us WHERE package = 0 ORDER BY RANDOM() LIMIT 1";
                else
                    query = "SELECT * FROM words_en_us WHERE package = 0 AND SCORE = "+score+" ORDER BY RANDOM() LIMIT 1";
                break;
            case "es":
                if(score == 0)
                    query = "SELECT * FROM words_es WHERE package = 0 ORDER BY RANDOM() LIMIT 1";
                else
                    query = "SELECT * FROM words_es WHERE package = 0 AND SCORE = "+score+" ORDER BY RANDOM() LIMIT 1";
                break;
            default:
                query = "SELECT * FROM words WHERE package = 0 ORDER BY RANDOM() LIMIT 1";
                break;
        }

        Cursor words = db.rawQuery(query, null);
        words.moveToFirst();
        PackCategory item = null;

        try {

            // The first six columns of the chosen table must be in the order the PackCategory
            // constructor expects.
            item = new PackCategory(
                    words.getInt(0),
                    words.getString(1),
                    words.getInt(2),
                    words.getInt(3),
                    words.getInt(4),
                    words.getInt(5)
            );
        } catch (CursorIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        words.close();
        db.close();

        return item;
    }

    /**
     * Builds the rest of the WHERE clause for getRandomWordWhere. packs must hold at least one id,
     * or get(0) throws. For example, packs [0, 5], product ids ["abc"] and score 2 give the clause
     * (package = 0 OR package = 5 OR p.productId = 'abc') AND score = 2.
     */
    public PackCategory getRandomWordByPacks(ArrayList<Integer> packs, ArrayList<String> productIds, int score) {

        StringBuilder where = new StringBuilder();
        where.append(packs.get(0));

        for (int i = 1; i < packs.size(); i++) {
            where.append(" OR package = ").append(packs.get(i));
        }
        for(String p : productIds) {
            // Quotes are doubled so a product id cannot break out of the SQL literal.
            where.append(String.format(" OR p.productId = '%s'", String.valueOf(p).replace("'", "''")));
        }
        where.append(")");

        // A score of zero or less adds no score filter.
        if(score > 0) {
            where.append(" AND score = ").append(score);
        }

        return getRandomWordWhere(where.toString());
    }

    /**
     * The fragment is pasted in verbatim after "package = ". The LEFT JOIN keeps words that have
     * no matching pack, and for those the packTitle column is null. An empty result returns null,
     * as in getRandomWord.
     */
    public PackCategory getRandomWordWhere(String where){
        // The given fragment must close the parenthesis opened after WHERE.
        String query = String.format("SELECT words.*, p.title AS packTitle FROM words LEFT JOIN packs p ON p.productId = words.productId WHERE (package = %s ORDER BY RANDOM() LIMIT 1", where);
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor words = db.rawQuery(query, null);
        words.moveToFirst();
        PackCategory item = null;

        try {

            item = new PackCategory(
                    words.getInt(0),
                    words.getString(1),
                    words.getInt(2),
                    words.getInt(3),
                    words.getInt(4),
                    words.getInt(5)
            );
            // The pack title becomes the item's name, or null for built-in words.
            item.setName(words.getString(words.getColumnIndex("packTitle")));

        } catch (CursorIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        words.close();
        db.close();

        return item;
    }

    /**
     * Counts every row in `words`, including words added from downloaded packs.
     */
    public int countWords() {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor words = db.rawQuery("select count(*) from words", null);
        words.moveToFirst();
        int result = words.getInt(0);

        words.close();
        db.close();

        return result;
    }

    /**
     * Each localized field is picked with the word model's language as the key. Words are stored
     * with package -1, so getRandomWord, which asks for package 0, never returns them. They are
     * reached through their productId in getRandomWordByPacks. If the pack row conflicts with the
     * UNIQUE productId, db.insert returns -1 without throwing, and the words are still inserted.
     */
    public void insertPack(PackCloudModel item) {
        SQLiteDatabase db = this.getWritableDatabase();

        WordCloudModel wcm = item.getWordCloudModel();

        ContentValues values = new ContentValues();
        values.put("productId", item.getProductId());
        values.put("title", item.getTitle().get(wcm.getLang()));
        values.put("description", item.getDescription().get(wcm.getLang()));
        values.put("previewText", TextUtils.join(",", item.getPreviewText().get(wcm.getLang())));
        values.put("numberOfWords", item.getNumberOfWords());
        values.put("img", item.getImg());
        values.put("original_price", item.getOriginalPrice());
        values.put("price", item.getPrice());
        values.put("lang", wcm.getLang());
        // SQLite stores the Boolean as 1 or 0, and getPacks reads any nonzero value as featured.
        values.put("isNewPack", (Boolean) item.getInfo().get("isNewPack"));

        db.insert("packs", null, values);

        for (Map<String, Object> word : wcm.getWords()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("word", (String) word.get("text"));
            // Category and score must arrive as Long values, or these casts throw
            // ClassCastException.
            contentValues.put("category", (Long) word.get("category"));
            contentValues.put("score", (Long) word.get("score"));
            contentValues.put("package", -1);
            contentValues.put("lang", wcm.getLang());
            contentValues.put("productId", item.getProductId());

            db.insert("words", null, contentValues);
        }

        db.close();

        // This runs after the handle is closed, whatever the insert calls returned.
        GamePrefs.setDownloaded(context, item.getProductId(), true);
    }

    /**
     * Copies every entry of the static TranslationTask.translatedWords list into words_en_us, with
     * difficulty fixed at 0 and score taken from getItemCount. The single ContentValues is reused;
     * every put replaces the same keys, so each insert carries only the current item.
     */
    public void insertEnglishWords() {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        for(PackCategory item : TranslationTask.translatedWords) {
            values.put("word", item.getKey());
            values.put("category", item.getCategory());
            values.put("difficulty", 0);
            values.put("score", item.getItemCount());
            db.insert("words_en_us", null, values);
        }
        db.close();
    }

    /**
     * Writes one word to words_en_us with the same column mapping as insertEnglishWords.
     */
    public void insertWord(PackCategory word) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        Log.d("BANCO: ", "Escrevendo: "+word.getKey());

        values.put("word", word.getKey());
        values.put("category", word.getCategory());
        values.put("difficulty", 0);
        values.put("score", word.getItemCount());
        db.insert("words_en_us", null, values);
        db.close();
    }

    /**
     * Reads every pack row into a PackItem. The price passed to the constructor is a placeholder
     * that setPrice then replaces.
     */
    public List<PackItem> getPacks() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor packs = db.rawQuery("SELECT * FROM packs", null);

        packs.moveToFirst();

        List<PackItem> packItems = new ArrayList<>();
        // Categories are handed out in cursor order starting at 20. They do not come from the
        // row's _id.
        int category = 20;

        while (!packs.isAfterLast()) {
            PackItem item = new PackItem(
                    category,
                    packs.getString(packs.getColumnIndex("productId")),
                    packs.getString(packs.getColumnIndex("title")),
                    packs.getString(packs.getColumnIndex("description")),
                    0.00
            );

            item.setWordCount(packs.getInt(packs.getColumnIndex("numberOfWords")));
            // The stored original_price is what becomes the item's discount.
            item.setDiscount(packs.getFloat(packs.getColumnIndex("original_price")));
            item.setPrice(packs.getFloat(packs.getColumnIndex("price")));

            String previewWords = packs.getString(packs.getColumnIndex("previewText"));

            // previewText needs at least four comma-separated entries, or the get(3) below throws
            // IndexOutOfBoundsException. split drops trailing empty strings, so "a,b,c," yields
            // only three.
            List<String> wordsList = new ArrayList<>(Arrays.asList(previewWords.split(",")));

            item.setContext(this.context);

            item.buildPreview(wordsList.get(0), wordsList.get(1), wordsList.get(2), wordsList.get(3));

            item.setFeatured(packs.getInt(packs.getColumnIndex("isNewPack")) != 0);

            packItems.add(item);
            category++;

            packs.moveToNext();
        }

        packs.close();
        db.close();

        return packItems;
    }

    /**
     * Opening through the helper first creates the database file, and so its folder, at the target
     * path before the asset copy overwrites that file.
     */
    public void checkDatabase() {
        if (!this.databaseExists()) {
            this.getReadableDatabase();
            try {
                this.copyDatabaseFromAssets();
            } catch (IOException e) {
                e.printStackTrace();
                // Error is unchecked, so a failed copy escapes the constructor and construction
                // fails.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Closes the handle kept by openDatabase, if any, and then the helper's own connection.
     */
    @Override
    public synchronized void close() {
        if(database != null)
            database.close();

        super.close();
    }

    /**
     * The read-only handle stays open in the database field until close is called.
     */
    public void openDatabase() {
        database = SQLiteDatabase.openDatabase(
                DatabaseHelper.databasePath + DatabaseHelper.databaseName,
                null,
                SQLiteDatabase.OPEN_READONLY
        );
    }

    /**
     * Brings an older copied database up to the columns and tables the pack code uses, then has a
     * PackManager that uses this helper load the packs. Each ALTER sits in its own try, so a
     * column that already exists or a table that does not yet exist is skipped and the later steps
     * still run.
     */
    public void setUpSchema() {
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            db.execSQL("ALTER TABLE words ADD COLUMN productId TEXT");
        } catch (Exception e) {}

        try {
            db.execSQL("ALTER TABLE words ADD COLUMN lang TEXT");
        } catch (Exception e) {}

        try {
            db.execSQL("ALTER TABLE packs ADD COLUMN original_price REAL");
        } catch (Exception e) {}

        // IF NOT EXISTS leaves existing tables untouched. A packs table that is created here
        // already has original_price, so the earlier ALTER failing for it does no harm.
        db.execSQL("CREATE TABLE IF NOT EXISTS packs (" +
                "    _id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "    productId TEXT NOT NULL UNIQUE," +
                "    title TEXT NOT NULL," +
                "    description TEXT NOT NULL," +
                "    previewText TEXT NOT NULL," +
                "    numberOfWords INTEGER NOT NULL," +
                "    img TEXT," +
                "    original_price REAL NOT NULL," +
                "    price REAL NOT NULL," +
                "    lang TEXT NOT NULL," +
                "    isNewPack INTEGER NOT NULL DEFAULT 0)");

        db.execSQL("CREATE TABLE IF NOT EXISTS \"words\" (" +
                "\"_id\" INTEGER " +
                "PRIMARY KEY AUTOINCREMENT," +
                "\"word\" VARCHAR(255)," +
                "\"category\" INTEGER," +
                "\"difficulty\" INTEGER," +
                "\"score\" INTEGER," +
                "\"package\" INTEGER DEFAULT 0," +
                "\"lang\" TEXT," +
                "\"productId\" INTEGER," +
                "FOREIGN KEY(\"productId\") REFERENCES \"packs\"(\"id\")" +
                ")");

        // The handle is closed before loadPacks, which may open its own through this helper.
        db.close();

        PackManager pm = new PackManager(this.context);

        pm.setDatabaseHelper(this);

        pm.loadPacks();
    }

    /**
     * Starts one TranslationTask per word row, in _id order, passing the word and "pt-en". The
     * method does not collect the tasks' results.
     */
    public void translateAllWords(){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor wordsCursor = db.rawQuery("SELECT * FROM words ORDER BY _id ASC", null);
        wordsCursor.moveToFirst();

        while (!wordsCursor.isAfterLast()) {
            PackCategory item = new PackCategory(
                    wordsCursor.getInt(0),
                    wordsCursor.getString(1),
                    wordsCursor.getInt(2),
                    wordsCursor.getInt(3),
                    wordsCursor.getInt(4),
                    wordsCursor.getInt(5)
            );
            new TranslationTask(item.getKey(), item).execute(item.getKey(), "pt-en");

            wordsCursor.moveToNext();
        }

        wordsCursor.close();
        db.close();
    }

    /**
     * Writes the same pack values as insertPack, but as an update of the row with this productId.
     * If no row matches, nothing changes, yet the product is still marked downloaded. The pack's
     * words are not touched.
     */
    public void updatePack(PackCloudModel item) {
        SQLiteDatabase db = this.getWritableDatabase();

        WordCloudModel wcm = item.getWordCloudModel();

        ContentValues values = new ContentValues();
        values.put("productId", item.getProductId());
        values.put("title", item.getTitle().get(wcm.getLang()));
        values.put("description", item.getDescription().get(wcm.getLang()));
        values.put("previewText", TextUtils.join(",", item.getPreviewText().get(wcm.getLang())));
        values.put("numberOfWords", item.getNumberOfWords());
        values.put("img", item.getImg());
        values.put("original_price", item.getOriginalPrice());
        values.put("price", item.getPrice());
        values.put("lang", wcm.getLang());
        values.put("isNewPack", (Boolean) item.getInfo().get("isNewPack"));

        db.update("packs", values, "productId = ?", new String[] { item.getProductId() });

        db.close();

        GamePrefs.setDownloaded(context, item.getProductId(), true);
    }

}

/*
 * Background task that asks a translation service for one word and stores the result.
 * doInBackground builds a GET URL from serviceUrl with text and lang query parameters. It reads
 * the body as UTF-8 on HTTP 200 and returns null on any other code or exception. onPostExecute
 * runs on the main thread and adds a new PackCategory, made from the translation and the original
 * item's fields, to the static translatedWords list.
 */
package net.cyviro.artspon.mimicando.Misc;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.cyviro.artspon.mimicando.PackCategory;

/**
 * Asks the translation service for one word (execute(text, languagePair), such as "pt-en"). On
 * success the translated word joins translatedWords with the original's id, category and score.
 */
public class TranslationTask extends AsyncTask<String, Void, String> {

    /** Address of the translation service. */
    public static String serviceUrl = "http://127.0.0.1:8765/translate";

    /**
     * Static and shared by every task, so entries from earlier runs stay until something clears
     * the list.
     */
    public static List<PackCategory> translatedWords = new ArrayList<>();

    private final String word;
    private final PackCategory item;

    /**
     * word is used only in the failure log; item supplies the id, category and item count copied
     * into the result.
     */
    public TranslationTask(String word, PackCategory item) {
        this.word = word;
        this.item = item;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // appendQueryParameter percent-encodes the values, so spaces or accents in the word
            // keep the URL well formed.
            Uri uri = Uri.parse(serviceUrl).buildUpon()
                    .appendQueryParameter("text", params[0])
                    .appendQueryParameter("lang", params[1])
                    .build();
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            try {
                // Any answer other than 200 counts as a failed translation, and the finally block
                // still disconnects.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int length;
                while ((length = in.read(buffer)) > 0) out.write(buffer, 0, length);
                // The whole body, untrimmed, is taken as the translated word.
                return out.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.d("TranslationTask", "Could not translate " + word + ": " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String translation) {
        // A failure adds nothing, so translatedWords grows only on success.
        if (translation == null) return;
        translatedWords.add(new PackCategory(item.getId(), translation, item.getCategory(), 0, item.getItemCount(), 0));
    }
}

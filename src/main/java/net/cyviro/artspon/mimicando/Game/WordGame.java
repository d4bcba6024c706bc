/*
 * Base activity for both game screens. A subclass calls setUpGame early in onCreate. It sets the
 * layout, reads the chosen packs from the intent, opens the database and, when sound is on, the
 * text-to-speech engine. nextWord draws a word into the shared word field and starts a new
 * countdown. When the countdown ends, the base class plays the click, speaks, and then calls the
 * subclass's onTimeUp. stopCountdown lets a subclass end a round early, and onDestroy stops the
 * timer and shuts down speech.
 */
package net.cyviro.artspon.mimicando.Game;

import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import net.cyviro.artspon.mimicando.GamePrefs;
import net.cyviro.artspon.mimicando.Misc.SoundPlayer;
import net.cyviro.artspon.mimicando.PackCategory;
import net.cyviro.artspon.mimicando.R;
import net.cyviro.artspon.mimicando.database.DatabaseHelper;

/**
 * What the simple game and the team game share: drawing a word from the chosen packs, showing it,
 * the countdown, the click sound and the speech, all as the settings say.
 */
public abstract class WordGame extends AppCompatActivity {

    /**
     * Null until nextWord first succeeds; subclasses read its item count as the word's points.
     */
    protected PackCategory word;
    private TextView wordView, categoryView, pointsView, countdownView;
    /**
     * Both lists come from intent extras and are null if the starting screen did not put them;
     * nextWord uses them only for the "br" locale.
     */
    private ArrayList<Integer> selectedPacks;
    private ArrayList<String> selectedPacksProductIds;
    private DatabaseHelper database;
    /**
     * Null whenever no countdown runs, because stopCountdown and onFinish both clear it.
     */
    private CountDownTimer countdown;
    private SoundPlayer clickSound;
    /**
     * Created only when sound is on at setup; otherwise it stays null and speak does nothing.
     */
    private TextToSpeech tts;

    /** Called when the countdown reaches zero. */
    protected abstract void onTimeUp();

    protected void setUpGame(int layout, int subtitle) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.app_name));
        getSupportActionBar().setSubtitle(getString(subtitle));
        setContentView(layout);

        // Checked once here, so changing the setting during a game does not change this screen.
        if (GamePrefs.isKeepScreenOn(this))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        selectedPacks = getIntent().getIntegerArrayListExtra("selectedPacks");
        selectedPacksProductIds = getIntent().getStringArrayListExtra("selectedPacksProductIds");
        database = new DatabaseHelper(this);
        clickSound = new SoundPlayer(this, R.raw.snd_click);

        wordView = findViewById(R.id.txtWord);
        categoryView = findViewById(R.id.txtWordCategory);
        pointsView = findViewById(R.id.txtWordPoints);
        countdownView = findViewById(R.id.txtCountdown);

        if (GamePrefs.isSound(this)) {
            // Built only when sound is on; each later speak call also depends on its own setting,
            // checked by the caller.
            tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    // The engine reports readiness later through this callback, and the language
                    // is set to the device locale only on success.
                    if (status == TextToSpeech.SUCCESS) tts.setLanguage(getResources().getConfiguration().locale);
                }
            });
        }
    }

    /**
     * Draws a word and restarts the countdown. The packs hold Portuguese words, so other languages
     * draw from their own table. Returns false, with a message, when no word is found.
     */
    protected boolean nextWord() {
        String lang = GamePrefs.getLocale(this);
        int difficulty = GamePrefs.getDefaultWordsDifficulty(this);
        // For "br" the draw is limited to the player's chosen packs and product ids; any other
        // locale ignores them and draws from that language's words.
        PackCategory drawn = lang.equals("br")
                ? database.getRandomWordByPacks(selectedPacks, selectedPacksProductIds, difficulty)
                : database.getRandomWord(lang, difficulty);
        // Returning before the assignment leaves the previous word and the running countdown
        // untouched.
        if (drawn == null) {
            Toast.makeText(this, R.string.no_words_found, Toast.LENGTH_LONG).show();
            return false;
        }
        word = drawn;
        word.setContext(this);
        wordView.setText(word.getKey());
        categoryView.setText(word.getDisplayName());
        pointsView.setText(String.format(getString(R.string.word_points), word.getItemCount()));

        // Cancels the previous round's timer so two countdowns never run at once.
        stopCountdown();
        // The setting is in seconds: 60 gives 60000 ms, with a tick every 1000 ms.
        countdown = new CountDownTimer(GamePrefs.getCountdownTime(this) * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 58001 ms left gives (58001 + 999) / 1000 = 59, so the display reaches
                // 0 only in onFinish.
                countdownView.setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                countdownView.setText("0");
                // Cleared before onTimeUp, so a subclass that calls stopCountdown or nextWord from
                // there finds no old timer.
                countdown = null;
                // The settings are read when time runs out, so changes made during the round take
                // effect.
                if (GamePrefs.isSound(WordGame.this)) clickSound.playSound();
                if (GamePrefs.isSpeech(WordGame.this)) speak(getString(R.string.time_is_up));
                onTimeUp();
            }
        }.start();
        return true;
    }

    protected void stopCountdown() {
        if (countdown != null) countdown.cancel();
        countdown = null;
    }

    /** Says the text when sound is on. */
    protected void speak(String text) {
        // QUEUE_ADD makes a new phrase wait behind one already being spoken; the text also serves
        // as the utterance id.
        if (tts != null) tts.speak(text, TextToSpeech.QUEUE_ADD, null, text);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps onFinish from touching views or calling onTimeUp after the screen is
        // gone.
        stopCountdown();
        if (tts != null) tts.shutdown();
        super.onDestroy();
    }
}

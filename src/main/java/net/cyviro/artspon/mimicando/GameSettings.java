/*
 * Settings screen that reads each option from GamePrefs at creation and shows it in a checkbox or
 * text row. Each click or dialog confirmation writes the change straight back to GamePrefs, and
 * every checkbox change is logged to Firebase Analytics. Max score and countdown time are picked
 * in slider dialogs built in code. Language is picked from a list that updates the resource
 * locale, stores the code and offers to recreate the activity. When the intent sets
 * showDifficultyConfig, a word difficulty row appears; its choice is both stored and handed back
 * to the caller as a result extra.
 */
package net.cyviro.artspon.mimicando;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.xw.repo.BubbleConfigBuilder;
import com.xw.repo.BubbleSeekBar;

import java.util.Locale;

public class GameSettings extends AppCompatActivity {

    /**
     * Cached copies of the stored flags, loaded in onCreate and updated by the checkbox handlers.
     * keepScreenOn is the one its handler reads to decide the new value.
     */
    private boolean soundEnabled;
    private boolean speechEnabled;
    private boolean keepScreenOn;
    private boolean ttsTeamScore;
    /**
     * These rows are looked up near the end of onCreate. The dialogs and setupLegalLinks that
     * write to them only run after that point.
     */
    private TextView maxScoreView;
    private TextView countdownView;
    private TextView languageView;
    private TextView privacyView;
    private TextView termsView;

    /**
     * Looked up only when the intent asks for the difficulty row, and otherwise stays null.
     * updateDifficultyText dereferences it, so that method is only called on this path.
     */
    private TextView difficultyView;
    private LinearLayout difficultyLayout;

    private AppCompatCheckBox soundBox;
    private AppCompatCheckBox speechBox;
    private AppCompatCheckBox ttsTeamScoreCheckBox;
    private AppCompatCheckBox keepScreenOnCheckBox;

    /**
     * Assigned in onCreate before any checkbox listener is attached, since every checkbox handler
     * logs through it.
     */
    private FirebaseAnalytics analytics;

    /**
     * Used after a language change. OK calls recreate(), which reruns onCreate so the layout, the
     * strings and the language row load again under the new locale.
     */
    private void showRestartDialog(String msg){
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(msg);
        dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                recreate();
            }
        });

        dialog.show();
    }

    /**
     * Maps the stored code to a fixed name. br, en and es are the three codes showLanguageDialog
     * can store. Any other value falls back to the device default locale's language name, as that
     * locale displays it.
     */
    private String getLanguageName() {
        switch (GamePrefs.getLocale(GameSettings.this)) {
            case "br":
                return "Português brasileiro";

            case "en":
                return "English";

            case "es":
                return "Español";

            default:
                return Locale.getDefault().getDisplayLanguage();

        }
    }

    /**
     * Codes 0 to 3 map to random, easy, medium and hard, in that order. Any other code leaves the
     * text null, and setText(null) shows an empty row.
     */
    private void updateDifficultyText(){

        int difficulty = GamePrefs.getDefaultWordsDifficulty(GameSettings.this);
        String txtDifficulty = null;

        if (difficulty == 0){
            txtDifficulty = getString(R.string.word_difficulty_random);
        } else if (difficulty == 1){
            txtDifficulty = getString(R.string.word_difficulty_easy);
        } else if (difficulty == 2){
            txtDifficulty = getString(R.string.word_difficulty_medium);
        } else if (difficulty == 3){
            txtDifficulty = getString(R.string.word_difficulty_hard);
        }

        difficultyView.setText(txtDifficulty);

    }
    /**
     * Builds the countdown dialog in code: a vertical layout holding a bold label and a bubble
     * slider. The value is saved only when OK is pressed.
     */
    private void showCountdownDialog() {

        LinearLayout ll = new LinearLayout(GameSettings.this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setPadding(15, 45, 15, 20);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(mLayoutParams);

        AlertDialog.Builder dialog = new AlertDialog.Builder(GameSettings.this);

        final TextView maxCountdownTextView = new TextView(GameSettings.this);
        maxCountdownTextView.setTypeface(null, Typeface.BOLD);
        maxCountdownTextView.setTextColor(Color.WHITE);
        maxCountdownTextView.setTextSize(22);
        // The label starts with the stored seconds, so it is correct before the slider moves.
        maxCountdownTextView.setText(String.format(getString(R.string.max_countdown_time_settings), GamePrefs.getCountdownTime(GameSettings.this)));
        maxCountdownTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        maxCountdownTextView.setLayoutParams(mLayoutParams);
        maxCountdownTextView.setPadding(0, 0, 0, 30);

        final BubbleSeekBar countdownSeekBar = new BubbleSeekBar(GameSettings.this);

        BubbleConfigBuilder configBuilder = countdownSeekBar.getConfigBuilder();
        // A range of 10 to 210 split into 20 sections puts a mark every 10 seconds, since (210 -
        // 10) / 20 = 10. The progress of 60 here is only the builder's starting value.
        configBuilder.min(10)
                .max( 210)
                .progress( 60)
                .sectionCount(20)
                .trackColor(getResources().getColor(R.color.grayDivisor))
                .secondTrackColor(getResources().getColor(R.color.white))
                .thumbColor(getResources().getColor(R.color.white))
                .sectionTextColor(getResources().getColor(R.color.white))
                .sectionTextSize(18)
                .showThumbText()
                .thumbTextColor(getResources().getColor(R.color.white))
                .thumbTextSize(18)
                .bubbleColor(getResources().getColor(R.color.colorAccent))
                .bubbleTextSize(18)
                .showSectionMark()
                .autoAdjustSectionMark()
                .build();

        // Runs after build(), so the slider shows the stored time rather than the builder's 60.
        countdownSeekBar.setProgress(GamePrefs.getCountdownTime(GameSettings.this));
        countdownSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Only the label follows the slider; nothing is written to GamePrefs until OK.
                maxCountdownTextView.setText(String.format(getString(R.string.max_countdown_time_settings), progress));

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });

        SeekBar seekBar = new SeekBar(GameSettings.this);

        seekBar.setMax(180);
        seekBar.setProgress(GamePrefs.getCountdownTime(GameSettings.this));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                maxCountdownTextView.setText(String.format(getString(R.string.max_countdown_time_settings), i));

                if (i < 15) {
                    // limita a no mínimo 15 segundos
                    seekBar.setProgress(15);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ll.addView(maxCountdownTextView);
        ll.addView(countdownSeekBar);

        dialog.setView(ll);

        // Cancel only dismisses, leaving the stored time untouched.
        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Reads the slider, saves it, confirms with a toast and refreshes the countdown
                // row.
                try {

                    // Recupera o valor selecionado
                    final int countdownTime = countdownSeekBar.getProgress();

                    // Salva o tempo configurado
                    GamePrefs.setCountdownTime(GameSettings.this, countdownTime);

                    Toast.makeText(GameSettings.this, R.string.saved_values, Toast.LENGTH_LONG).show();
                    // The row re-reads the value from GamePrefs rather than using countdownTime,
                    // so it shows what the getter returns after saving.
                    countdownView.setText(String.format(getResources().getString(R.string.config_countdown_timer), GamePrefs.getCountdownTime(GameSettings.this)));

                } catch (Exception e) {

                    // Any exception from reading or saving the value lands here, and its stack
                    // trace goes to the log.
                    e.printStackTrace();

                    AlertDialog.Builder errorDialog = new AlertDialog.Builder(GameSettings.this);
                    errorDialog.setTitle(R.string.error_title);
                    errorDialog.setMessage(R.string.error_msg);
                    errorDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                }

            }
        });

        dialog.show();
    }


    private void showLanguageDialog() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(GameSettings.this);
        dialog.setTitle(getString(R.string.select_language_dialog));
        // List positions 0, 1 and 2 correspond to the codes br, en and es in the switch below.
        // These are the same three cases getLanguageName recognises.
        dialog.setItems(new String[]{"Português", "English", "Español"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The list dialog is closed first so that the restart dialog opened below appears
                // on its own.
                dialog.dismiss();

                switch (which) {

                    case 0:

                        changeLanguage("br");
                        // Each message is fixed text in the newly chosen language, because the
                        // activity's strings have not been reloaded yet.
                        showRestartDialog("Reinicie o app para que o novo idioma seja aplicado corretamente.");
                        break;

                    case 1:
                        changeLanguage("en");
                        showRestartDialog("Restart the app to properly apply the new language.");
                        break;

                    case 2:
                        changeLanguage("es");
                        showRestartDialog("Reinicie la aplicación para que el nuevo idioma se aplique correctamente.");
                        break;
                }

            }
        });
        // A null listener means Cancel just closes the list without changing anything.
        dialog.setNegativeButton(getString(R.string.cancel), null);

        dialog.show();
    }

    /**
     * Updates the locale of the current resources at once and stores the code. CheckLanguage reads
     * that code and applies it again on later launches.
     */
    private void changeLanguage(String lang) {
        // Change locale
        Locale locale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);

        GamePrefs.setLocale(GameSettings.this, lang);
    }


    /**
     * Builds the max score dialog with a plain SeekBar running from 0 to 60. A floor of 10 is
     * enforced in the listener, giving an effective range of 10 to 60.
     */
    private void showMaxScoreDialog() {

        LinearLayout ll = new LinearLayout(GameSettings.this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setPadding(35, 45, 35, 20);

        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(mLayoutParams);

        AlertDialog.Builder dialog = new AlertDialog.Builder(GameSettings.this);

        final TextView maxScoreTextView = new TextView(GameSettings.this);
        maxScoreTextView.setTypeface(null, Typeface.BOLD);
        maxScoreTextView.setTextColor(Color.WHITE);
        maxScoreTextView.setTextSize(22);
        maxScoreTextView.setText(String.format(getString(R.string.max_score_settings), GamePrefs.getMaxScore(GameSettings.this)));
        maxScoreTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        maxScoreTextView.setLayoutParams(mLayoutParams);
        maxScoreTextView.setPadding(0, 0, 0, 30);

        final SeekBar seekBar = new SeekBar(GameSettings.this);
        // The platform SeekBar always starts at 0 here, which is why the minimum is enforced in
        // the listener rather than on the bar.
        seekBar.setMax(60);
        // Set before the listener is attached, so no callback fires for the starting value; the
        // label already shows it from above.
        seekBar.setProgress(GamePrefs.getMaxScore(GameSettings.this));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                maxScoreTextView.setText(String.format(getString(R.string.max_score_settings), i));

                // Example: dragging to 7 first shows 7, then setProgress(10) fires this callback
                // again with 10. The label and the saved value therefore never go below 10.
                if (i < 10) {
                    // Limita pontuação máxima mínima
                    seekBar.setProgress(10);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ll.addView(maxScoreTextView);
        ll.addView(seekBar);

        dialog.setView(ll);

        // Cancel only dismisses, so the stored max score is unchanged.
        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                try {

                    // Recupera o valor selecionado
                    final int maxScore = seekBar.getProgress();

                    // Saves the slider value, which the listener keeps at 10 or more.
                    GamePrefs.setMaxScore(GameSettings.this, maxScore);

                    Toast.makeText(GameSettings.this, R.string.saved_values, Toast.LENGTH_LONG).show();
                    // Refreshes the row from GamePrefs so it shows the value just stored.
                    maxScoreView.setText(String.format(getResources().getString(R.string.config_score), GamePrefs.getMaxScore(GameSettings.this)));

                } catch (Exception e) {

                    // Any exception from saving lands here, and its stack trace goes to the log.
                    e.printStackTrace();

                    AlertDialog.Builder errorDialog = new AlertDialog.Builder(GameSettings.this);
                    errorDialog.setTitle(R.string.error_title);
                    errorDialog.setMessage(R.string.error_msg);
                    errorDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                }

            }
        });

        dialog.show();
    }

    /**
     * Must run after termsView and privacyView are looked up, which is why onCreate calls it last.
     */
    private void setupLegalLinks() {

        // OR-ing in the underline flag keeps whatever paint flags the view already had.
        termsView.setPaintFlags(termsView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        privacyView.setPaintFlags(privacyView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        termsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_VIEW hands the fixed terms page address to whichever app on the device
                // handles it.
                Intent termsLaw = new Intent(Intent.ACTION_VIEW, Uri.parse("https://game.example/terms"));

                startActivity(termsLaw);

            }
        });

        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent privacyLaw = new Intent(Intent.ACTION_VIEW, Uri.parse("https://game.example/privacy"));

                startActivity(privacyLaw);

            }
        });

    }

    /**
     * The up arrow only finishes, returning to whatever screen opened this one.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.app_name));
        getSupportActionBar().setSubtitle(getString(R.string.config_activity_title));

        setContentView(R.layout.activity_game_settings);

        // The extra defaults to false, so callers that do not set it never see the difficulty row.
        if (getIntent().getBooleanExtra("showDifficultyConfig", false)){

            difficultyView = findViewById(R.id.txtConfigWordDifficulty);
            updateDifficultyText();

            boolean rememberDifficulty = getIntent().getBooleanExtra("rememberWordSelected", false);
            if (rememberDifficulty){

                updateDifficultyText();

            }

            difficultyLayout = findViewById(R.id.llConfigWordDifficulty);
            // The row is made visible only on this path.
            difficultyLayout.setVisibility(View.VISIBLE);
            difficultyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog.Builder dialog = new AlertDialog.Builder(GameSettings.this);
                    dialog.setTitle(getString(R.string.word_difficulty));
                    // The item order matches the codes updateDifficultyText reads, so the tapped
                    // position can be stored directly as the code.
                    dialog.setItems(new String[]{getString(R.string.word_difficulty_random), getString(R.string.word_difficulty_easy), getString(R.string.word_difficulty_medium), getString(R.string.word_difficulty_hard)}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Intent difficultyResult = new Intent();

                            // Random, at position 0, is stored as 0 and tells the caller not to
                            // remember a difficulty. Any other choice tells the caller to remember
                            // it.
                            if (which == 0) {

                                GamePrefs.setDefaultWordsDifficulty(GameSettings.this, which);
                                difficultyResult.putExtra("rememberDifficulty", false);
                                difficultyView.setText(getString(R.string.word_difficulty_random));


                            } else {

                                // which is the list position 1 to 3, matching the codes
                                // updateDifficultyText reads.
                                GamePrefs.setDefaultWordsDifficulty(GameSettings.this, which);
                                updateDifficultyText();
                                difficultyResult.putExtra("rememberDifficulty", true);

                            }

                            // Set on every choice, so if the user picks several times the last one
                            // is what the caller receives when this activity finishes.
                            setResult(Activity.RESULT_OK, difficultyResult);

                        }
                    });
                    dialog.show();
                }
            });
        }

        // Firebase analytics
        analytics = FirebaseAnalytics.getInstance(this);

        // Logged on every creation, including the rerun triggered by recreate() after a language
        // change.
        Bundle analyticsArguments = new Bundle();
        analyticsArguments.putString("Activity", "Opened");
        analytics.logEvent("GameSettings", analyticsArguments);

        int parentActivity = getIntent().getIntExtra("parentActivity", -1);

        // The flags are loaded before the checkboxes are set from them.
        soundEnabled = GamePrefs.isSound(GameSettings.this);
        speechEnabled = GamePrefs.isSpeech(GameSettings.this);
        keepScreenOn = GamePrefs.isKeepScreenOn(GameSettings.this);
        ttsTeamScore = GamePrefs.isTtsTeamScore(GameSettings.this);

        soundBox = findViewById(R.id.cbSettingsSound);
        speechBox = findViewById(R.id.cbSettingsSpeech);
        ttsTeamScoreCheckBox = findViewById(R.id.cbSettingsTtsTeamScore);
        keepScreenOnCheckBox = findViewById(R.id.cbSettingsKeepScreenOn);

        soundBox.setChecked(soundEnabled);
        // Speech shows as checked only when sound is also on. A stored speech flag of true with
        // sound off therefore displays unchecked, and the stored value itself is not changed here.
        speechBox.setChecked(soundEnabled && speechEnabled);
        ttsTeamScoreCheckBox.setChecked(ttsTeamScore);
        keepScreenOnCheckBox.setChecked(keepScreenOn);

        soundBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String soundConfig;

                // Stores the box's new checked state, which the click has already applied.
                GamePrefs.setSound(GameSettings.this, soundBox.isChecked());
                soundEnabled = soundBox.isChecked();

                if (!soundBox.isChecked()) {
                    soundConfig = "disabled";
                    // setChecked does not fire the click listeners of these boxes. Only their
                    // check marks change here; their stored flags and cached fields keep their
                    // values.
                    speechBox.setChecked(false);
                    ttsTeamScoreCheckBox.setChecked(false);
                } else {
                    soundConfig = "enabled";
                }

                Bundle analyticsInfo = new Bundle();
                analyticsInfo.putString("Sound", soundConfig);
                analytics.logEvent("GameSettings", analyticsInfo);

            }
        });

        speechBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String speechConfig;

                // Stores the new checked state of the speech box and mirrors it in the field.
                if (!speechBox.isChecked()) {

                    GamePrefs.setSpeech(GameSettings.this, false);
                    speechEnabled = false;
                    speechConfig = "disabled";

                } else {

                    GamePrefs.setSpeech(GameSettings.this, true);
                    speechEnabled = true;
                    speechConfig = "enabled";

                }

                Bundle analyticsInfo = new Bundle();
                analyticsInfo.putString("Speech", speechConfig);
                analytics.logEvent("GameSettings", analyticsInfo);
            }
        });

        ttsTeamScoreCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String speechTeamScoreConfig;

                // Stores the new state of the team score box and mirrors it in the field.
                GamePrefs.setTtsTeamScore(GameSettings.this, ttsTeamScoreCheckBox.isChecked());
                ttsTeamScore = ttsTeamScoreCheckBox.isChecked();

                if (!ttsTeamScoreCheckBox.isChecked()) {
                    speechTeamScoreConfig = "disabled";
                } else {
                    speechTeamScoreConfig = "enabled";
                }

                Bundle analyticsInfo = new Bundle();
                analyticsInfo.putString("SpeechTeamScore", speechTeamScoreConfig);
                analytics.logEvent("GameSettings", analyticsInfo);

            }
        });

        keepScreenOnCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String configKeepScreenOn;

                // The new value comes from the cached field rather than the box. The field and the
                // box start equal and each click flips both, so they stay in step.
                if (keepScreenOn) {

                    GamePrefs.setKeepScreenOn(GameSettings.this, false);
                    keepScreenOn = false;
                    configKeepScreenOn = "disabled";

                } else {

                    GamePrefs.setKeepScreenOn(GameSettings.this, true);
                    keepScreenOn = true;
                    configKeepScreenOn = "enabled";

                }

                Bundle analyticsInfo = new Bundle();
                analyticsInfo.putString("KeepScreenOn", configKeepScreenOn);
                analytics.logEvent("GameSettings", analyticsInfo);

            }
        });

        // These lookups come after the listeners are attached. That is safe because the listeners
        // only use these views once a click happens, after onCreate has returned.
        termsView = findViewById(R.id.txtTerms);
        privacyView = findViewById(R.id.txtPrivacyPolice);
        maxScoreView = findViewById(R.id.txtConfigMaxScore);
        countdownView = findViewById(R.id.txtConfigCountdownTimer);
        languageView = findViewById(R.id.txtConfigLanguage);

        // ALTERA TEXTOS
        Resources res = getResources();
        // Each row's format string is filled with the currently stored value.
        String maxScoreText = String.format(res.getString(R.string.config_score), GamePrefs.getMaxScore(GameSettings.this));
        String countdownText = String.format(res.getString(R.string.config_countdown_timer), GamePrefs.getCountdownTime(GameSettings.this));

        maxScoreView.setText(maxScoreText);
        countdownView.setText(countdownText);
        languageView.setText(getLanguageName());

        // ALTERA LISTENERS
        LinearLayout maxScoreLayout = findViewById(R.id.llMaxScore);
        LinearLayout countdownTimeLayout = findViewById(R.id.llConfigCountdownTime);
        LinearLayout languageLayout = findViewById(R.id.llConfigLanguage);

        maxScoreLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showMaxScoreDialog();

            }
        });

        countdownTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showCountdownDialog();

            }
        });

        languageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showLanguageDialog();

            }
        });

        // Called last, after the terms and privacy views above have been assigned.
        setupLegalLinks();

    }

}

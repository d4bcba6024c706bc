/*
 * Menu for choosing the game mode. Each mode button opens SelectPacks with a boolean isTeamGame
 * extra, set by selectPacks: false for the simple button and true for the team button. The
 * settings button opens GameSettings with showDifficultyConfig set to true. The up arrow just
 * closes the screen.
 */
package net.cyviro.artspon.mimicando.Game;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import net.cyviro.artspon.mimicando.GameSettings;
import net.cyviro.artspon.mimicando.R;

/**
 * Chooses a simple game or a team game; both go on to SelectPacks. Its settings entry is the one
 * that shows the word difficulty row.
 */
public class SelectGameMode extends AppCompatActivity {

    /**
     * isTeamGame is final so the anonymous listener can capture it, and each call binds its own
     * value to its own button.
     */
    private void selectPacks(int buttonId, final boolean isTeamGame) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectGameMode.this, SelectPacks.class);
                // The key string is the only link to the screen that reads it, so renaming it here
                // needs the same change where it is read.
                intent.putExtra("isTeamGame", isTeamGame);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSupportActionBar returns null when the theme gives no action bar, and these calls
        // would then throw.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.app_name));
        getSupportActionBar().setSubtitle(getString(R.string.game_mode));

        setContentView(R.layout.activity_select_game_mode);

        selectPacks(R.id.btnSimpleGame, false);
        selectPacks(R.id.btnTeamGame, true);

        findViewById(R.id.btnGameModeSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectGameMode.this, GameSettings.class);
                // Read by GameSettings under this exact key; the other screens that open
                // GameSettings without it leave the extra unset.
                intent.putExtra("showDifficultyConfig", true);
                startActivity(intent);
            }
        });
    }
}

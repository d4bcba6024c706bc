/*
 * Runs the game without teams. A single listener serves both buttons and calls WordGame.nextWord,
 * which draws a word and restarts the countdown. The buttons swap only when a word was drawn. When
 * the countdown ends, onTimeUp swaps them back so Start shows again.
 */
package net.cyviro.artspon.mimicando.Game.SG;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import net.cyviro.artspon.mimicando.Game.WordGame;
import net.cyviro.artspon.mimicando.R;

/**
 * The game without teams: start or next word draws a word and restarts the countdown.
 */
public class SimpleGame extends WordGame {

    private Button startButton, nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpGame(R.layout.activity_simple_game, R.string.simple_game);

        startButton = findViewById(R.id.btnStart);
        nextButton = findViewById(R.id.btnNextWord);

        // nextWord stops any running countdown before it starts a new one, so pressing next in the
        // middle of a round restarts the timer.
        View.OnClickListener draw = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On false, nextWord has already shown the no-words message, and both buttons keep
                // their state.
                if (nextWord()) {
                    startButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                }
            }
        };
        startButton.setOnClickListener(draw);
        nextButton.setOnClickListener(draw);
    }

    @Override
    protected void onTimeUp() {
        nextButton.setVisibility(View.GONE);
        startButton.setVisibility(View.VISIBLE);
    }
}

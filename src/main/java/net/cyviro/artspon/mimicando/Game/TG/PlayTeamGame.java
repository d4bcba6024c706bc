/*
 * Runs the team game on top of WordGame. Teams come from the static list TeamGame.teams, and turn
 * holds the index of the playing team. Start draws a word. Got it stops the countdown, adds the
 * word's item count to the playing team, optionally speaks the score, and then either shows the
 * winner or passes the turn. When time runs out, onTimeUp passes the turn with no points. The
 * scoreboard screen can change the shared teams, so onResume redraws the turn and the scores. The
 * winner dialog resets every score before closing.
 */
package net.cyviro.artspon.mimicando.Game.TG;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import net.cyviro.artspon.mimicando.Game.WordGame;
import net.cyviro.artspon.mimicando.GamePrefs;
import net.cyviro.artspon.mimicando.R;

/**
 * The team game: the teams of TeamGame take turns in order. A word guessed in time scores its
 * points for the team playing; the first team to reach the maximum score wins.
 */
public class PlayTeamGame extends WordGame {

    /**
     * turn starts at the int default of 0, so the first team in the list plays first, and nextTurn
     * wraps it so it stays below teams.size().
     */
    private int turn;
    private TextView turnView, scoresView;
    private Button startButton, gotItButton;

    /**
     * Needs TeamGame.teams set and non-empty, with turn inside its range.
     */
    private Team playing() {
        return TeamGame.teams.get(turn);
    }

    private void showTurn() {
        turnView.setText(String.format(getString(R.string.team_turn), playing().getName()));
        StringBuilder scores = new StringBuilder();
        for (Team team : TeamGame.teams) {
            // Each team goes on its own line as "name: score", and trim then drops the newline
            // after the last team.
            scores.append(team.getName()).append(": ").append(team.getScore()).append("\n");
        }
        scoresView.setText(scores.toString().trim());
    }

    private void nextTurn() {
        // Wraps around: with 3 teams, turn 2 becomes (2 + 1) % 3 = 0, back to the first team.
        turn = (turn + 1) % TeamGame.teams.size();
        showTurn();
        // Brings Start back so the next team draws its own word.
        gotItButton.setVisibility(View.GONE);
        startButton.setVisibility(View.VISIBLE);
    }

    private void showWinner(Team team) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogGreen);
        builder.setTitle(getString(R.string.winner));
        builder.setMessage(String.format(getString(R.string.team_wins), team.getName()));
        // Not cancelable, so OK is the only way out, and OK resets the scores and ends the game.
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Scores live on the shared Team objects, so without this the next game would
                // start from these totals.
                for (Team t : TeamGame.teams) t.setScore(0);
                finish();
            }
        });
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpGame(R.layout.activity_play_team_game, R.string.team_game);

        turnView = findViewById(R.id.txtTeamTurn);
        scoresView = findViewById(R.id.txtTeamScores);
        startButton = findViewById(R.id.btnStart);
        gotItButton = findViewById(R.id.btnGotIt);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nextWord()) {
                    startButton.setVisibility(View.GONE);
                    gotItButton.setVisibility(View.VISIBLE);
                }
            }
        });

        gotItButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping first keeps onTimeUp from firing later and passing the turn a second
                // time after this click.
                stopCountdown();
                Team team = playing();
                // The item count is the word's points, as WordGame shows in pointsView; for
                // example, a 3-point word lifts a score of 5 to 8.
                team.addScore(word.getItemCount());
                if (GamePrefs.isTtsTeamScore(PlayTeamGame.this))
                    speak(String.format(getString(R.string.team_score_speech), team.getName(), team.getScore()));
                // The >= test means overshooting also wins: with a maximum of 10, going from 8 to
                // 11 wins. Otherwise the turn passes to the next team.
                if (team.getScore() >= GamePrefs.getMaxScore(PlayTeamGame.this)) showWinner(team);
                else nextTurn();
            }
        });

        findViewById(R.id.btnScoreboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PlayTeamGame.this, ScoreboardOfTeams.class));
            }
        });
    }

    /**
     * onResume also runs right after onCreate, so this also gives the first display of the turn
     * and the scores.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The scoreboard may have changed names and scores.
        showTurn();
    }

    @Override
    protected void onTimeUp() {
        // The turn passes with no points. The spoken line names the new team because playing()
        // reads the updated turn.
        nextTurn();
        if (GamePrefs.isSpeech(this)) speak(String.format(getString(R.string.team_turn), playing().getName()));
    }
}

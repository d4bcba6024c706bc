/*
 * Robolectric tests drive the team game through its screens. They add, check and delete teams on
 * TeamGame, play turns on PlayTeamGame and edit teams on ScoreboardOfTeams, checking dialogs,
 * spoken text, toasts and the static TeamGame.teams list. The helpers build on one another:
 * teamGame opens TeamGame with pack 0 selected, addTeam types a name and confirms the add dialog,
 * and playTeamGame adds the given names in order and presses play. Assertions index TeamGame.teams
 * by the order in which names were added, so the first name is also the team whose turn comes
 * first.
 */
package net.cyviro.artspon.mimicando;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import net.cyviro.artspon.mimicando.Game.TG.PlayTeamGame;
import net.cyviro.artspon.mimicando.Game.TG.ScoreboardOfTeams;
import net.cyviro.artspon.mimicando.Game.TG.Team;
import net.cyviro.artspon.mimicando.Game.TG.TeamGame;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Teams, the team game and its scoreboard.
 */
public class TeamTest extends AppTest {

    /**
     * Opens TeamGame straight from an intent that carries a pack selection (index 0, product id
     * free), so these tests skip the menus.
     */
    private Activity teamGame() throws Exception {
        launch();
        return StartScreen.open(new Intent(app, TeamGame.class)
                .putIntegerArrayListExtra("selectedPacks", new ArrayList<>(Arrays.asList(0)))
                .putStringArrayListExtra("selectedPacksProductIds", new ArrayList<>(Arrays.asList("free"))));
    }

    private static void addTeam(Activity teams, String name) {
        click(teams, R.id.ivTG_btnAddTeam);
        // The name is typed before the positive button is pressed, so passing an empty string
        // exercises the empty-name check.
        find(dialog().getWindow().getDecorView(), EditText.class).setText(name);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
    }

    private Activity playTeamGame(String... names) throws Exception {
        Activity teams = teamGame();
        for (String name : names) addTeam(teams, name);
        // Names go in the given order, so the first one sits at index 0 of TeamGame.teams and
        // plays first.
        return next(click(teams, R.id.ivTG_btnPlay));
    }

    @Test
    public void teamsAreAddedCheckedRemovedAndPlayed() throws Exception {
        GamePrefs.setShowTutorialGame(app, false);
        GamePrefs.setShowTutorialPacks(app, false);
        Activity packs = next(click(next(click(launch(), R.id.btnPlay)), R.id.btnTeamGame));
        Activity teams = next(click(packs, R.id.btnContinue));

        // An empty name is refused with a prompt, and with a single team the play button answers
        // with a dialog instead of starting.
        addTeam(teams, "");
        assertEquals("Dê um nome à equipe.", message(dialog()));
        addTeam(teams, "Azul");
        click(teams, R.id.ivTG_btnPlay);
        assertEquals("Adicione pelo menos duas equipes antes de começar.", message(dialog()));
        // Four more names make five teams, with Azul at index 0 and Verde at index 1, so the next
        // add reaches the five-team limit.
        for (String name : Arrays.asList("Verde", "Roxo", "Rosa", "Preto")) addTeam(teams, name);
        assertEquals("Verde", text(PlayTest.row(teams, R.id.rvTeams, 1), R.id.txtRowTeams_name));
        click(teams, R.id.ivTG_btnAddTeam);
        assertEquals("O limite é de cinco equipes.", message(dialog()));

        // Deleting row 0 asks for confirmation by name, and confirming leaves 5 - 1 = 4 teams.
        PlayTest.row(teams, R.id.rvTeams, 0).findViewById(R.id.ivTrashDeleteTeam).performClick();
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Deseja remover a equipe Azul", message(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(4, TeamGame.teams.size());

        // With four teams, play starts PlayTeamGame and passes the pack selection on unchanged.
        Intent play = shadowOf(click(teams, R.id.ivTG_btnPlay)).getNextStartedActivity();
        assertEquals(PlayTeamGame.class.getName(), play.getComponent().getClassName());
        assertEquals(Arrays.asList(0), play.getIntegerArrayListExtra("selectedPacks"));
    }

    @Test
    public void turnsScoreForThePlayingTeamAndTimeOutPassesTheTurn() throws Exception {
        Activity game = playTeamGame("Azul", "Verde");
        assertEquals("Vez da equipe Azul", text(game, R.id.txtTeamTurn));
        click(game, R.id.btnStart);
        // The word's points are the first space-separated token of its label, for example 3 from
        // "3 pontos".
        int points = Integer.parseInt(text(game, R.id.txtWordPoints).split(" ")[0]);
        click(game, R.id.btnGotIt);
        // Teams start at zero, so after one guessed word Azul's score equals that word's points;
        // the total is spoken before the turn passes to Verde.
        assertEquals(points, TeamGame.teams.get(0).getScore());
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList()
                .contains("Azul tem " + points + " pontos"));
        assertEquals("Vez da equipe Verde", text(game, R.id.txtTeamTurn));

        click(game, R.id.btnStart);
        // Letting the turn's time run out scores nothing for Verde and hands the turn back to
        // Azul.
        wait(61);
        assertEquals(0, TeamGame.teams.get(1).getScore());
        assertEquals("Vez da equipe Azul", text(game, R.id.txtTeamTurn));
    }

    @Test
    public void reachingTheMaximumScoreShowsTheWinner() throws Exception {
        // With a maximum score of 1, the first guessed word wins the game for Azul, and confirming
        // the dialog finishes the activity.
        GamePrefs.setMaxScore(app, 1);
        Activity game = playTeamGame("Azul", "Verde");
        click(game, R.id.btnStart);
        click(game, R.id.btnGotIt);
        assertEquals("A equipe Azul venceu!", message(dialog()));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void englishWordsComeFromTheEnglishTable() throws Exception {
        // Under the English locale the drawn word must come from this fixed list, and the turn
        // label is in English.
        GamePrefs.setLocale(app, "en");
        Activity game = playTeamGame("Blue", "Green");
        click(game, R.id.btnStart);
        assertTrue(Arrays.asList("UMBRELLA", "TOOTHBRUSH", "SCISSORS", "TELEPHONE", "SWIM", "SLEEP", "DRIVE", "COOK",
                "BEACH", "HOSPITAL", "MOVIE THEATER", "SCHOOL", "SOCCER", "VOLLEYBALL", "BOXING", "SURFING", "PIZZA",
                "POPCORN", "ICE CREAM", "HOT DOG", "CHARLIE CHAPLIN", "ELVIS PRESLEY", "MICHAEL JACKSON",
                "ALBERT EINSTEIN").contains(text(game, R.id.txtWord)));
        assertEquals("Team Blue's turn", text(game, R.id.txtTeamTurn));
    }

    @Test
    public void scoreboardShowsAndEditsTheTeams() throws Exception {
        Activity game = playTeamGame("Azul", "Verde");
        Activity board = next(click(game, R.id.btnScoreboard));
        assertTrue(board instanceof ScoreboardOfTeams);
        // This test sets no maximum, and the label shows 20, which the edit below then reaches.
        assertEquals("Pontuação máxima: 20", text(board, R.id.txtScoreboardTeamsMaxScore));
        assertEquals("Verde", text(PlayTest.row(board, R.id.rvScoreboardTeams, 1), R.id.txtRowScoreboard_name));

        // The name change to Anil is saved, but a score of 20 is not below the maximum of 20, so
        // the score stays 0 and a toast states the rule.
        PlayTest.row(board, R.id.rvScoreboardTeams, 0).findViewById(R.id.ivEditTeam).performClick();
        android.app.AlertDialog edit = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.txtEditTeamName)).setText("Anil");
        ((EditText) edit.findViewById(R.id.txtEditTeamScore)).setText("20");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Team first = TeamGame.teams.get(0);
        assertEquals("Anil", first.getName());
        assertEquals(0, first.getScore());
        assertEquals("A pontuação deve ser menor que a máxima definida.", ShadowToast.getTextOfLatestToast());
    }
}

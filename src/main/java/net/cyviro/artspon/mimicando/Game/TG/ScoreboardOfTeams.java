/*
 * Displays the shared team list with scores in a vertical list with dividers, and shows the
 * configured maximum score beneath it. It reads TeamGame.teams directly, so that list must already
 * exist, as TeamGame's onCreate creates it. The adapter's edit dialog recreates this activity, so
 * the rows rebind from the updated Team objects.
 */
package net.cyviro.artspon.mimicando.Game.TG;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.cyviro.artspon.mimicando.GamePrefs;
import net.cyviro.artspon.mimicando.R;

public class ScoreboardOfTeams extends AppCompatActivity
{
	private RecyclerView teamsList;
	private LinearLayoutManager layoutManager;
	private ScoreboardAdapter adapter;


	// Back Arrow in toolbar/ab is pressed
	@Override
	public boolean onSupportNavigateUp()
	{
		// Closes this screen instead of navigating to a declared parent.
		finish();
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Enable back arrow in Toolbar/AB
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Set layout and Title on Toolbar/AB
		getSupportActionBar().setSubtitle(getString(R.string.scoreboard));
		setContentView(R.layout.activity_scoreboard_of_teams);

		// Setup RecyclerView etc
		teamsList = findViewById(R.id.rvScoreboardTeams);
		adapter = new ScoreboardAdapter(this, TeamGame.teams);
		layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
		teamsList.addItemDecoration(dividerItemDecoration);
		teamsList.setLayoutManager(layoutManager);
		teamsList.setAdapter(adapter);

		/* Setup TextView for Max Score */
		TextView maxScore = findViewById(R.id.txtScoreboardTeamsMaxScore);
		// The max_score_text resource is used as a format string that takes the maximum score as
		// its argument.
		String text = String.format(getString(R.string.max_score_text),
				GamePrefs.getMaxScore(this));
		maxScore.setText(text);

	}
}

/*
 * Collects between two and five named teams before a team game starts, keeping them in a static
 * list that outlives this activity and is read by the scoreboard and the team list adapter.
 * onCreate creates the list only if it is still null, so teams survive recreate calls, such as the
 * one the adapter makes after removing a team, and setupAdapter then rebuilds the rows. Adding
 * goes through a dialog that checks the team limit and the name length before addTeam appends the
 * team and refreshes the list. The pack selections received in the starting intent are forwarded
 * unchanged to PlayTeamGame.
 */
package net.cyviro.artspon.mimicando.Game.TG;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.cyviro.artspon.mimicando.GamePrefs;
import net.cyviro.artspon.mimicando.Misc.SoundPlayer;
import net.cyviro.artspon.mimicando.R;

public class TeamGame extends AppCompatActivity
{

	private Button addTeamButton, playButton;
	private TextView emptyText;
	private ImageView monkeyFace;
	private SoundPlayer clickSound; // Plays when a button is clicked
	private RecyclerView teamsList;
	private LinearLayoutManager layoutManager;
	private TeamListAdapter adapter;
	private boolean soundOn;
	/**
	 * This field is static and shared, so every instance of this activity, and other classes in
	 * the package, read and change this same list.
	 */
	public static ArrayList<Team> teams;
	private ArrayList<Integer> selectedPacks = new ArrayList<>();
	private ArrayList<String> selectedPacksProductIds = new ArrayList<>();

	/**
	 * Appends the team and either attaches a new adapter or tells the existing one to rebind the
	 * whole list; the empty-state text and image are hidden because the list now holds at least
	 * one team.
	 */
	private void addTeam(String name)
	{
		Team team = new Team(name);
		teams.add(team);
		if (adapter == null)
		{
			adapter = new TeamListAdapter(this, teams);
			layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
			teamsList.setLayoutManager(layoutManager);
			teamsList.setAdapter(adapter);
		}
		else
		{
			adapter.updateTeams(teams);
		}

		// Hide no teams
		emptyText.setVisibility(View.GONE);
		monkeyFace.setVisibility(View.GONE);
	}

	private void showAddTeamDialog()
	{
		// Five teams is the cap; once five have been added, a warning is shown instead of the
		// dialog.
		if (teams.size() >= 5)
		{
			showWarning(getString(R.string.team_limit_reached));
		}
		else
		{
			// Setup Layout
			final LinearLayout layout = new LinearLayout(this);
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.setPadding(15, 15, 15, 15);
			layout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			// Setup Dialog
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.add_team));

			// Setup Input field
			final EditText teamName = new EditText(this);
			teamName.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
			// The input is a fixed 600 pixels wide inside a padded, horizontally centred layout.
			teamName.setLayoutParams(new LinearLayout.LayoutParams(600,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			teamName.setTextColor(Color.WHITE);
			teamName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
			layout.addView(teamName);

			builder.setView(layout);
			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
				}

			});

			builder.setPositiveButton(
					getString(R.string.add_team), new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// An empty name is rejected with a warning and nothing is added;
							// duplicate names are not checked.
							if (teamName.getText().toString().length() == 0)
							{
								showWarning(getString(R.string.give_name_team_toast));
							}
							else if (teamName.getText().toString().length() > 20)
							{
								showWarning(getString(R.string.team_name_length_reached));
							}
							else
							{
								addTeam(teamName.getText().toString());
							}

						}
					}
			);
			builder.show();
		}
	}

	private void showWarning(String message)
	{
		AlertDialog.Builder warning = new AlertDialog.Builder(this);
		warning.setTitle(getString(R.string.warning));
		warning.setMessage(message);
		warning.setPositiveButton("OK", null);
		warning.show();

	}

	/**
	 * Runs from onCreate, and because a new activity instance starts with a null adapter, each
	 * recreate rebuilds the list from the static teams. The empty-state views are hidden only when
	 * teams already exist.
	 */
	private void setupAdapter(){


		if (adapter == null)
		{
			adapter = new TeamListAdapter(this, teams);
			layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
			teamsList.setLayoutManager(layoutManager);
			teamsList.setAdapter(adapter);

			// Hide no teams
			if (!teams.isEmpty())
			{
				emptyText.setVisibility(View.GONE);
				monkeyFace.setVisibility(View.GONE);
			}

		}

	}

	// Back Arrow in toolbar/ab is pressed
	@Override
	public boolean onSupportNavigateUp()
	{
		finish();
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getString(R.string.app_name));
		getSupportActionBar().setSubtitle(getString(R.string.add_teams));
		setContentView(R.layout.activity_team_game);

		// Receive selected packs
		selectedPacks = getIntent().getIntegerArrayListExtra("selectedPacks");
		selectedPacksProductIds = getIntent().getStringArrayListExtra("selectedPacksProductIds");

		// Create ArrayList for storing teams
		if (teams == null)
		{
			teams = new ArrayList<>();
		}


		// Should the sound by played or not (SoundPlayer)
		soundOn = GamePrefs.isSound(this);

		// Setup SoundPlayer objects for corresponding sound sources
		clickSound = new SoundPlayer(this, R.raw.snd_click);

		// Setup Buttons, EditTexts, Checkboxes etc
		addTeamButton = findViewById(R.id.ivTG_btnAddTeam);
		playButton = findViewById(R.id.ivTG_btnPlay);
		final EditText teamName = findViewById(R.id.editTG_teamName);
		emptyText = findViewById(R.id.txtNoTeamsAddedYet);
		monkeyFace = findViewById(R.id.ivMonkeyFace);
		teamsList = findViewById(R.id.rvTeams);

		setupAdapter();

		addTeamButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (soundOn)
				{
					clickSound.playSound();
				}

				showAddTeamDialog();
			}
		});

		playButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				// At least two teams are needed to start; otherwise a warning is shown and this
				// screen stays open.
				if (teams.size() < 2)
				{
					showWarning(getString(R.string.add_teams_before_start));
				}
				else
				{
					Intent intent = new Intent(TeamGame.this, PlayTeamGame.class);
					intent.putIntegerArrayListExtra("selectedPacks", selectedPacks);
					intent.putStringArrayListExtra("selectedPacksProductIds", selectedPacksProductIds);
					startActivity(intent);
					// Finishing removes team setup from the back stack once the game starts.
					finish();
				}

				// The click sound plays whether or not the game started.
				if (soundOn)
				{
					clickSound.playSound();
				}
			}
		});
	}
}

/*
 * Shows each team's name and score as a row in a list and lets the user edit either one through a
 * dialog. Binding attaches an edit listener to each row that captures that row's Team. Confirming
 * the dialog writes straight into that Team object and then recreates the hosting activity, which
 * rebuilds the list from the shared team list. The context passed in must be a ScoreboardOfTeams
 * activity, because the confirm handler casts it to that type.
 */
package net.cyviro.artspon.mimicando.Game.TG;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.cyviro.artspon.mimicando.GamePrefs;
import net.cyviro.artspon.mimicando.R;

public class ScoreboardAdapter extends RecyclerView.Adapter<ScoreboardAdapter.ScoreboardViewHolder>
{
	private Context context;
	/**
	 * The list is kept by reference, so edits made through its Team objects are seen by every
	 * other holder of the same list.
	 */
	private ArrayList<Team> teams;

	public ScoreboardAdapter(Context c, ArrayList<Team> teams)
	{
		context = c;
		this.teams = teams;
	}

	@Override
	public ScoreboardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		View view;
		view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_scoreboard_teams,
				parent, false);
		return new ScoreboardViewHolder(context, view);
	}

	@Override
	public void onBindViewHolder(@NonNull ScoreboardViewHolder holder, int position)
	{
		// The Team is captured as final, so the click listener edits the object shown in this row,
		// not whatever sits at this position later.
		final Team team = teams.get(position);
		// Update name
		holder.name.setText(team.getName());
		// Update score
		holder.score.setText(String.valueOf(team.getScore()));

		// Setup Edit Button
		holder.editButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				showEditDialog(team);
			}
		});
	}

	/**
	 * The dialog's hints show the current name and score, and a field left empty means the current
	 * value is kept.
	 */
	private void showEditDialog(final Team team){

		LayoutInflater inflater = LayoutInflater.from(context);

		if(inflater != null){

			View layout = inflater.inflate(R.layout.edit_team_dialog, null);

			final EditText name = layout.findViewById(R.id.txtEditTeamName);
			final EditText score = layout.findViewById(R.id.txtEditTeamScore);

			// Setup max length for name and score
			InputFilter[] nameFilterArray = new InputFilter[1];
			nameFilterArray[0] = new InputFilter.LengthFilter(20);
			InputFilter[] scoreFilterArray = new InputFilter[1];
			// A two-character limit caps a typed score at 99 before the max-score check below
			// runs.
			scoreFilterArray[0] = new InputFilter.LengthFilter(2);

			// Set hint text of the views
			name.setHint(team.getName());
			score.setHint(String.format(context.getString(R.string.score_team), team.getScore()));
			name.setFilters(nameFilterArray);
			score.setFilters(scoreFilterArray);


			// Create the AlertDialog for EditText
			AlertDialog.Builder alert = new AlertDialog.Builder(context,R.style.AlertDialogTheme);
			alert.setTitle(context.getString(R.string.edit_team));
			alert.setNegativeButton(context.getString(R.string.cancel), null);
			alert.setPositiveButton(context.getString(R.string.confirm), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

					// Save info entered by user
					int nameLength = name.getText().length();
					int scoreLength = score.getText().length();
					// -1 marks that no score was entered, and it is only read when scoreLength is
					// positive.
					int scoreToInt = -1;
					int curMaxScore = GamePrefs.getMaxScore(context);
					if(scoreLength > 0){
						scoreToInt = Integer.parseInt(score.getText().toString());
					}
					// Change name and/or score if needed
					if( nameLength > 0 && nameLength <= 20){
						team.setName(name.getText().toString());
					}
					if(scoreLength > 0){
						// The score must be strictly below the configured maximum: with a maximum
						// of 30, 29 is stored, but 30 is refused with a toast and the old score
						// stays.
						if(scoreToInt < curMaxScore){
							team.setScore(scoreToInt);
						}
						else{
							// A refused score leaves the team unchanged, but the activity recreate
							// below still runs either way.
							Toast.makeText(context, "A pontuação deve ser menor que a máxima definida.", Toast.LENGTH_LONG).show();
						}
					}
					// Recreate the activity to update recyclerview
					((ScoreboardOfTeams)context).recreate();
				}
			});

			alert.setView(layout);

			alert.create().show();

		}

	}

	@Override
	public int getItemCount()
	{
		return teams.size();
	}

	public class ScoreboardViewHolder extends RecyclerView.ViewHolder
	{
		TextView name, score;
		ImageView editButton;

		public ScoreboardViewHolder(Context c, View itemView)
		{
			super(itemView);

			name = itemView.findViewById(R.id.txtRowScoreboard_name);
			score = itemView.findViewById(R.id.txtRowScoreboard_score);
			editButton = itemView.findViewById(R.id.ivEditTeam);

		}

	}
}

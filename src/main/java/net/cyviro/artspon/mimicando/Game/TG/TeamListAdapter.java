/*
 * Lists team names for the setup screen and lets a team be removed with its trash icon or a long
 * press on its row, each time after a confirmation dialog. Removal deletes the Team from the
 * static TeamGame.teams list and recreates the hosting activity, so the context must be an
 * Activity. updateTeams swaps in a list and announces a full remove-and-insert, so every row
 * rebinds.
 */
package net.cyviro.artspon.mimicando.Game.TG;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.cyviro.artspon.mimicando.R;

public class TeamListAdapter extends RecyclerView.Adapter<TeamListAdapter.TeamViewHolder>
{

	private Context context;
	private ArrayList<Team> teams;

	public TeamListAdapter(Context c, ArrayList<Team> teams)
	{
		context = c;
		this.teams = teams;
	}

	/**
	 * Removal is by object, so only this Team instance is removed, even when another team has the
	 * same name.
	 */
	private void confirmRemove(final Team team){

		AlertDialog.Builder alert = new AlertDialog.Builder(context,R.style.AlertDialogTheme);
		alert.setTitle(context.getString(R.string.remove_team));
		// The team name is appended directly after the confirmation string.
		alert.setMessage(context.getString(R.string.confirm_team_removal) + team.getName());
		alert.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		alert.setPositiveButton(context.getString(R.string.remove), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				TeamGame.teams.remove(team);
				((Activity)context).recreate();
			}
		});

		alert.show();

	}

	@NonNull
	@Override
	public TeamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		View view;
		view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_teams, parent,
				false);
		return new TeamViewHolder(context, view);
	}

	public class TeamViewHolder extends RecyclerView.ViewHolder
	{
		TextView name;
		ImageView deleteButton;
		RelativeLayout row;

		public TeamViewHolder(Context c, View itemView)
		{
			super(itemView);

			name = itemView.findViewById(R.id.txtRowTeams_name);
			row = itemView.findViewById(R.id.llRowTeams);
			deleteButton = itemView.findViewById(R.id.ivTrashDeleteTeam);
		}

	}

	public void updateTeams(ArrayList<Team> t){

		// The old rows are counted before the lists are swapped, so the removal notice covers what
		// was on screen: with 2 old and 3 new teams, it reports 2 removed and then 3 inserted.
		int start = teams.size();
		teams = t;

		notifyItemRangeRemoved(0, start);
		notifyItemRangeInserted(0, teams.size());
		notifyItemRangeChanged(0, teams.size() );
		notifyItemRangeChanged(0, teams.size() );

	}

	@Override
	public int getItemCount()
	{
		return teams.size();
	}

	@Override
	public long getItemId(int position)
	{
		// Ids and view types both equal the position, so each row gets its own view type.
		return position;
	}

	@Override
	public int getItemViewType(int position)
	{
		return position;
	}

	@Override
	public void onBindViewHolder(@NonNull TeamViewHolder holder, int position)
	{

		// Setup variables
		final Team team = teams.get(position);

		// Update name
		holder.name.setText(team.getName());

		// Setup remove button
		holder.deleteButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				confirmRemove(team);
			}
		});

		// Support remove long press
		holder.row.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				confirmRemove(team);
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
	}


}

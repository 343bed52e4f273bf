/*
 * Feeds a spinner of teams whose choices can shrink by one named team, or be replaced by a whole
 * new list. The constructor copies the teams into tempList. getCount, getView and getDropDownView
 * read only tempList, and the two updateList overloads change it. The closed spinner shows prompt
 * text at position 0 and the team's name at other positions.
 */
package com.galrazo.fora.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galrazo.fora.Models.EventTeam;
import com.galrazo.fora.fora.R;

import java.util.ArrayList;
import java.util.List;

public class SelectTeamsResultSpinnerAdapter extends ArrayAdapter<EventTeam> {
    private Context mContext;
    private List<EventTeam> mTeams;
    private TextView mHeaderTextView;
    private LayoutInflater mInflater;
    private int mResource;
    /**
     * Working copy that the spinner shows, while mTeams keeps the full set used for rebuilding it.
     */
    private List<EventTeam> tempList = new ArrayList<>();

    public SelectTeamsResultSpinnerAdapter(@NonNull Context context, int mResource, @NonNull List<EventTeam> mTeams) {
        super(context, mResource, mTeams);
        this.mTeams = mTeams;
        tempList.addAll(this.mTeams);
        mContext = context;
        this.mResource = mResource;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {


        View view = mInflater.inflate(R.layout.item_spinner, parent, false);
        EventTeam team = tempList.get(position);
        TextView  mLabelTextView = view.findViewById(R.id.spinner_item);
        mLabelTextView.setText(team.getTeamName());
        return view;
    }

    @Override
    public int getCount() {

        return tempList.size();
    }
    @Override
    public @NonNull
    View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Each call inflates mResource anew, and the prompt replaces the team name only at
        // position 0.
        View view = mInflater.inflate(mResource, parent, false);
        mHeaderTextView = view.findViewById(R.id.spinner_item);
        if (position == 0 ){
            mHeaderTextView.setText("Select Team");
        }
        else {
            EventTeam team = tempList.get(position);
            mHeaderTextView.setText(team.getTeamName());
        }
        return view;
    }

    /**
     * Resets tempList to every team in mTeams. If removeTeam is true, it then drops the first team
     * whose name matches teamName, ignoring case. A name with no match leaves the full list in
     * place.
     */
    public void updateList(String teamName, boolean removeTeam){
        tempList.clear();
        tempList.addAll(mTeams);
        if (removeTeam){ // remove team1
            for (int i = 0; i < tempList.size(); i++) {
                if (tempList.get(i).getTeamName().equalsIgnoreCase(teamName)){
                    tempList.remove(i);
                    break;
                }


            }

        }

        notifyDataSetChanged();
    }
    /**
     * Empties the current working list, then makes the given list object the working list itself,
     * so later changes to that list show up in the spinner. This overload does not request a
     * redraw.
     */
    public void updateList(List<EventTeam> tempList){
        this.tempList.clear();
        this.tempList = tempList;

    }
    public List<EventTeam> getTempList() {
        return tempList;
    }
}

/*
 * Feeds a spinner of teams from which one team can be left out. The constructor copies the given
 * teams into tempList, and getCount and both view methods read only that copy. updateList rebuilds
 * tempList from the original list, can drop one team by name, then redraws. The closed spinner
 * shows a fixed prompt at position 0 and the team's name at other positions.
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

public class SelectTeamResult2SpinnerAdapter extends ArrayAdapter<EventTeam> {
    private Context mContext;
    private List<EventTeam> mTeams;
    private TextView mHeaderTextView;
    private LayoutInflater mInflater;
    private int mResource;
    /**
     * Teams currently offered. It starts as a full copy and is rebuilt from mTeams on each
     * updateList call.
     */
    private List<EventTeam> tempList = new ArrayList<>();

    public SelectTeamResult2SpinnerAdapter(@NonNull Context context, int mResource, @NonNull List<EventTeam> mTeams) {
        super(context, mResource, mTeams);
        this.mTeams = mTeams;
        tempList.addAll(this.mTeams);
        mContext = context;
        this.mResource = mResource;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {


        // A fresh row is inflated on every call, and convertView is not reused.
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
        View view = mInflater.inflate(mResource, parent, false);
        mHeaderTextView = view.findViewById(R.id.spinner_item);
        // At position 0 the closed spinner shows the prompt instead of that entry's name, although
        // the drop-down list still names the entry.
        if (position == 0 ){
            mHeaderTextView.setText("Select Team");
        }
        else {
            EventTeam team = tempList.get(position);
            mHeaderTextView.setText(team.getTeamName());
        }


        return view;
    }

    public void updateList(String teamName, boolean removeTeam){
        // Each call starts again from the full list, so removals never add up. Dropping A and then
        // B puts A back in the list and leaves only B out.
        tempList.clear();
        tempList.addAll(mTeams);
        if (removeTeam){
            // remove Team
            for (int i = 0; i < tempList.size(); i++) {
                // The match ignores case and removes only the first hit. With removeTeam false, or
                // with no match, the full list is shown.
                if (tempList.get(i).getTeamName().equalsIgnoreCase(teamName)){
                    tempList.remove(i);
                    break;
                }

            }

        }

        notifyDataSetChanged();
    }

    /**
     * The views index this list, so a spinner position maps to the entry at the same index here.
     */
    public List<EventTeam> getTempList() {
        return tempList;
    }
}

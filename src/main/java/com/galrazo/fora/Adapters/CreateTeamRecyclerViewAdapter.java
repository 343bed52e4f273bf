/*
 * Backs a four-row list of team-name fields and colour spinners for setting up an event's teams.
 * The constructor pads the caller's team list in place with blank teams until it holds four
 * entries, and getItemCount always reports four, so entries past the fourth are never shown. Each
 * bind copies a team's name into its EditText and shows a duplicate-name error when setErrorList
 * has recorded that row. It also attaches a colour spinner, which preselects the team's colour by
 * name.
 */
package com.galrazo.fora.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.galrazo.fora.Models.EventTeam;
import com.galrazo.fora.Models.TeamsColorModel;
import com.galrazo.fora.fora.R;

import java.util.ArrayList;

public class CreateTeamRecyclerViewAdapter extends RecyclerView.Adapter<CreateTeamRecyclerViewAdapter.MyViewHolder> {

    private ArrayList<EventTeam> eventTeams;
    private Context context;
    private Teams1ColorAdapter colorAdapter;
    private ArrayList<TeamsColorModel> teamsColorModels;

    /**
     * Row positions flagged through setErrorList; onBindViewHolder checks membership, so a flagged
     * row shows the error on each bind after it was added.
     */
    ArrayList<Integer> errorPositionList;



    public CreateTeamRecyclerViewAdapter(ArrayList<EventTeam> eventTeams,
                                         Context context,
                                         ArrayList<TeamsColorModel> teamsColorModels) {

        this.eventTeams = eventTeams;
        this.context = context;
        this.teamsColorModels = teamsColorModels;
        this.errorPositionList=new ArrayList<>();
        setList();
    }

    /**
     * Appends blank teams to the list the caller passed, not a copy, so the caller sees the
     * padding. For example two teams become four, with indices 2 and 3 blank, while five teams are
     * left as they are.
     */
    private void setList() {

        int size =eventTeams.size();

        if (size <4){
            for (int i =size;i < 4;i++){
                EventTeam eventTeam =new EventTeam();
                eventTeam.setTeamName("");
                eventTeam.setColorCode("");
                eventTeams.add(i,eventTeam);
            }
        }

    }

    public void setErrorList(int position){
        errorPositionList.add(position);
    }

    @Override
    public CreateTeamRecyclerViewAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.creat_team_recycler_item, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final EventTeam eventTeam = eventTeams.get(position);

        if (errorPositionList.contains(position)){
            holder.ed_team_name.setError("Can't be the Same Name");
        }

        holder.ed_team_name.setText(eventTeam.getTeamName());

        // A new spinner adapter is built on each bind over the same colour list; the field only
        // keeps the most recent one.
        colorAdapter = new Teams1ColorAdapter(context,R.layout.spinner_header_item, teamsColorModels);
        holder.spinner.setAdapter(colorAdapter);


        // Only a team with a colour code gets a preselected entry, so blank padding teams keep the
        // spinner's default selection.
        if (!eventTeam.getColorCode().isEmpty()){
            holder.spinner.setSelection(getColorIndex(eventTeam.getColorName()));
        }


    }

    /**
     * Linear, case-insensitive match on colour name that returns the first matching index, or -1
     * when no model matches.
     */
    private int getColorIndex(String colorName) {

        for (int i = 0;i < teamsColorModels.size();i++){
            if (teamsColorModels.get(i).getColorName().equalsIgnoreCase(colorName)){
                return i;
            }
        }

        return -1;
    }


    @Override
    public int getItemCount() {
        return 4;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        private EditText ed_team_name;
        private Spinner spinner ;

        public MyViewHolder(View view) {
            super(view);

            ed_team_name = view.findViewById(R.id.etd_team_name);
            spinner = view.findViewById(R.id.spinner);

        }
    }



}

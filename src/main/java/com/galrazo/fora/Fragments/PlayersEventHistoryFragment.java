/*
 * Shows an event's teams in a horizontal list and the players of the selected team in a vertical
 * list below, using values passed in the fragment's arguments Bundle. onCreateView reads the
 * arguments, registers the fragment with AddToTeamPopupFragment as its backObject listener, and
 * builds both adapters in setControls. A team card click goes to onCardViewClick, which stores
 * teamPosition and swaps the player list. returnsobject later takes an EventData, refills
 * eventTeams and shows the players of the team at that stored position.
 */
package com.galrazo.fora.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galrazo.fora.Adapters.EventPlayersAdapter;
import com.galrazo.fora.Adapters.TeamsRecyclerViewAdapter;
import com.galrazo.fora.Interfaces.backObject;
import com.galrazo.fora.Models.EventData;
import com.galrazo.fora.Models.EventTeam;
import com.galrazo.fora.Models.EventsPlayersModel;
import com.galrazo.fora.PopUpFragments.AddToTeamPopupFragment;
import com.galrazo.fora.fora.R;

import java.util.ArrayList;

public class PlayersEventHistoryFragment extends Fragment implements TeamsRecyclerViewAdapter.onCardViewClick, backObject {

    View v;
    LinearLayout linearLayout;
    String status;
    RecyclerView playerss_list;
    EventPlayersAdapter adapter;
    ArrayList<EventsPlayersModel> usersArrayList = new ArrayList<>();
    ArrayList<EventTeam> eventTeams = new ArrayList<>();
    Bundle bundle;
    /**
     * This field is static, so every instance of this class shares one value, and each
     * onCreateView overwrites it.
     */
    public static int creatorId;
    int eventID;
    String event_title;
    RecyclerView teams_recycler_list;
    TeamsRecyclerViewAdapter recyclerViewAdapter;
    /**
     * This is the index into eventTeams of the last team clicked. It starts at 0, so returnsobject
     * shows the first team when no card has been clicked yet.
     */
    int teamPosition=0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_players, container, false);
        bundle = getArguments();
        creatorId = bundle.getInt("CreatorId");
        eventID = bundle.getInt("EventID");
        event_title=bundle.getString("event_name");
        // This replaces the empty list from the field initializer with the Bundle's list. The
        // result is null when the "eventTeams" key is absent.
        eventTeams=bundle.getParcelableArrayList("eventTeams");
        status=bundle.getString("status");
        AddToTeamPopupFragment.bindListener(this);
        setControls(v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    private void setControls(View v) {
        playerss_list = v.findViewById(R.id.users_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        playerss_list.setLayoutManager(layoutManager);

        //set teams recycler
        linearLayout = v.findViewById(R.id.no_players_area);
        teams_recycler_list = v.findViewById(R.id.teams_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        teams_recycler_list.setLayoutManager(linearLayoutManager);

        recyclerViewAdapter = new TeamsRecyclerViewAdapter(getContext(), eventTeams, PlayersEventHistoryFragment.this);
        teams_recycler_list.setAdapter(recyclerViewAdapter);

        // Both adapters are given the same eventTeams object. Later clear and addAll calls change
        // that object's contents rather than assigning a new list.
        adapter = new EventPlayersAdapter(getContext(), usersArrayList, eventID, eventTeams,status);
        playerss_list.setAdapter(adapter);


    }


    /**
     * With a non-empty list, the first team's players go to the player adapter and eventTeams
     * takes the new teams. setControls then builds new adapters from eventTeams and usersArrayList
     * in place of the current ones. A null list changes nothing, and an empty list only rebuilds
     * the adapters.
     */
    public void updateData(ArrayList<EventTeam> teams) {
        if (teams != null ) {
            if(teams.size()>0){
                adapter.updateList((ArrayList<EventsPlayersModel>) teams.get(0).getEventPlayers());
                eventTeams.clear();
                eventTeams.addAll(teams);
            }
            setControls(v);
        }


    }


    @Override
    public void onCardViewClick(int position) {
        teamPosition=position;
        usersArrayList = (ArrayList<EventsPlayersModel>) eventTeams.get(position).getEventPlayers();
        // If the team has no players, the list is hidden and no_players_area is shown, and the
        // adapter keeps whatever players it held before.
        if (usersArrayList.size() == 0) {
            playerss_list.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);

        } else {
            adapter.updateList(usersArrayList);
            adapter.notifyDataSetChanged();
            playerss_list.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void returnsobject(Object obj) {
        EventData data = (EventData) obj;
        eventTeams.clear();
        eventTeams.addAll(data.getEventTeams());
        recyclerViewAdapter.updateList(eventTeams);
        // teamPosition is applied to the new data. For example, with teamPosition 2 the third
        // team's players are shown, so the new team list needs at least teamPosition + 1 entries.
        adapter.updateList((ArrayList<EventsPlayersModel>) data.getEventTeams().get(teamPosition).getEventPlayers());
        usersArrayList = (ArrayList<EventsPlayersModel>) eventTeams.get(teamPosition).getEventPlayers();
        if (usersArrayList.size() == 0) {
            playerss_list.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);

        } else {

            playerss_list.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
        }
    }


}

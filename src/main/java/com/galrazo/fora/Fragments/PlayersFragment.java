/*
 * Shows an event's teams in a horizontal list and the selected team's players below, and gives the
 * event creator an options menu for adding players or creating a team. Arguments read in
 * onCreateView supply the creator id, event id, title, teams and status, which setControls passes
 * to the two adapters. Team card clicks go to onCardViewClick, which stores teamPosition. The
 * EventData that AddToTeamPopupFragment hands back through returnsobject refreshes eventTeams and
 * shows the team at that position again.
 */
package com.galrazo.fora.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galrazo.fora.Activities.AddPlayersActivity;
import com.galrazo.fora.Activities.New_CreateTeamActivity;
import com.galrazo.fora.Adapters.EventPlayersAdapter;
import com.galrazo.fora.Adapters.TeamsRecyclerViewAdapter;
import com.galrazo.fora.Interfaces.backObject;
import com.galrazo.fora.Models.EventData;
import com.galrazo.fora.Models.EventTeam;
import com.galrazo.fora.Models.EventsPlayersModel;
import com.galrazo.fora.PopUpFragments.AddToTeamPopupFragment;
import com.galrazo.fora.Utilities.PreferenceHandler;
import com.galrazo.fora.fora.R;

import java.util.ArrayList;

public class PlayersFragment extends Fragment implements TeamsRecyclerViewAdapter.onCardViewClick, backObject {

    View v;
    LinearLayout linearLayout;
    String status;
    RecyclerView playerss_list;
    EventPlayersAdapter adapter;
    ArrayList<EventsPlayersModel> usersArrayList = new ArrayList<>();
    ArrayList<EventTeam> eventTeams = new ArrayList<>();
    Bundle bundle;
    /**
     * This field is static and shared by every instance of this class. onCreateOptionsMenu
     * compares it against the logged-in user, so the most recently created instance decides
     * whether the menu appears.
     */
    public static int creatorId;
    int eventID;
    String event_title;
    RecyclerView teams_recycler_list;
    TeamsRecyclerViewAdapter recyclerViewAdapter;
    /**
     * This is the index into eventTeams of the last clicked team card. It defaults to 0 so that
     * returnsobject has a team to show before any click.
     */
    int teamPosition = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.fragment_players, container, false);
        bundle = getArguments();
        creatorId = bundle.getInt("CreatorId");
        eventID = bundle.getInt("EventID");
        event_title = bundle.getString("event_name");
        // This replaces the initial empty list with the Bundle's list, which is null if
        // "eventTeams" was not put into the arguments.
        eventTeams = bundle.getParcelableArrayList("eventTeams");
        status = bundle.getString("status");
        AddToTeamPopupFragment.bindListener(PlayersFragment.this);
        setControls(v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is not invoked for this fragment and the
        // add-player menu never appears.
        setHasOptionsMenu(true);
    }

    private void setControls(View view) {
        playerss_list = view.findViewById(R.id.users_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        playerss_list.setLayoutManager(layoutManager);

        linearLayout = view.findViewById(R.id.no_players_area);

        teams_recycler_list = view.findViewById(R.id.teams_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        teams_recycler_list.setLayoutManager(linearLayoutManager);

        recyclerViewAdapter = new TeamsRecyclerViewAdapter(getContext(), eventTeams, PlayersFragment.this);
        teams_recycler_list.setAdapter(recyclerViewAdapter);

        adapter = new EventPlayersAdapter(getContext(), usersArrayList, eventID, eventTeams, status);
        playerss_list.setAdapter(adapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is inflated only when the stored user's id equals the event's creatorId. For
        // any other user no items are added.
        if (creatorId == PreferenceHandler.getInstance().getUser().getId()) {
                inflater.inflate(R.menu.add_player_menu, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both menu items start an activity with the event id under "EventId" and return true,
        // which marks the selection as handled.
        if (item.getItemId() == R.id.btn_add_player) {
            Intent intent = new Intent(getContext(), AddPlayersActivity.class);
            intent.putExtra("EventId", eventID);
            startActivity(intent);
            return true;
        } else if (item.getItemId() == R.id.btn_create_team) {
            Intent intent = new Intent(getContext(), New_CreateTeamActivity.class);
            intent.putExtra("EventId", eventID);
            // The team list and the event title are passed as well, so the team-creation screen
            // receives the current eventTeams contents.
            intent.putExtra("Teams", eventTeams);
            intent.putExtra("event_name", event_title);

            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * When teams is non-empty, the first team's players go to the player adapter and eventTeams is
     * refilled in place. setControls then builds new adapters from eventTeams and usersArrayList.
     * A null list does nothing, and an empty list only rebuilds the adapters.
     */
    public void updateData(ArrayList<EventTeam> teams) {
        if (teams != null) {
            if (teams.size() > 0) {
                adapter.updateList((ArrayList<EventsPlayersModel>) teams.get(0).getEventPlayers());
                eventTeams.clear();
                eventTeams.addAll(teams);
            }
            setControls(v);
        }

    }


    @Override
    public void onCardViewClick(int position) {
        this.teamPosition = position;
        usersArrayList = (ArrayList<EventsPlayersModel>) eventTeams.get(position).getEventPlayers();
        // If the clicked team is empty, the player list is hidden and no_players_area is shown,
        // and the adapter keeps its previous contents.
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
        // The stored teamPosition picks the team from the new data. For example, a stored 1 shows
        // the second team, so the new team list needs more than teamPosition entries.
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

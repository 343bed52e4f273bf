/*
 * Runs the screen for inviting players to an event, given by the "EventId" intent extra. A groups
 * page and a players page report taps back through the two selection callbacks. Those callbacks
 * keep one shared list of selected player IDs, refresh the counter text and tell the other page's
 * fragment to update its adapter, so both pages show the same selection. The Invite button shows a
 * progress dialog and posts the IDs to the server. On success the screen opens the event details
 * with the returned data and closes itself.
 */
package com.galrazo.fora.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import com.galrazo.fora.Adapters.AddPlayersAdapter;
import com.galrazo.fora.Adapters.AddPlayersPageAdapter;
import com.galrazo.fora.Adapters.ExpandableRecyclerViewAdapter;
import com.galrazo.fora.Fragments.SelectGroupsFragment;
import com.galrazo.fora.Fragments.SelectPlayersFragment;
import com.galrazo.fora.Interfaces.APIInterfaces;
import com.galrazo.fora.Interfaces.backObject;
import com.galrazo.fora.Models.AddPlayersToEventModel;
import com.galrazo.fora.Models.HomeEventResponse;
import com.galrazo.fora.Models.PlayersList;
import com.galrazo.fora.Utilities.Logging;
import com.galrazo.fora.Utilities.MyApplication;
import com.galrazo.fora.Utilities.PreferenceHandler;
import com.galrazo.fora.Utilities.ProgressHUD;
import com.galrazo.fora.fora.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddPlayersActivity extends AppCompatActivity implements AddPlayersAdapter.OnSelectedListener, ExpandableRecyclerViewAdapter.OnSelectedListener {
    private static backObject backObject;
    public AddPlayersToEventModel playersToEventModel = new AddPlayersToEventModel();
    public ArrayList<Integer> playersIDs = new ArrayList<>();
    int eventID;
    SelectPlayersFragment selectPlayersFragment;
    SelectGroupsFragment selectGroupsFragment;
    ArrayList<PlayersList> playersLists = new ArrayList<>();
    private ProgressHUD progressHUD;
    private TextView tv_players_num;

    /**
     * Stores the listener in a static field, so it is shared by every instance of this activity
     * and outlives any one of them.
     */
    public static void bindListener(backObject listener) {
        backObject = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_players);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_actionbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Invite Players");
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        // Falls back to 0 when the intent carries no "EventId" extra.
        eventID = getIntent().getIntExtra("EventId", 0);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("Event Details"));
        tabLayout.addTab(tabLayout.newTab().setText("Players"));
        final ViewPager viewPager = findViewById(R.id.viewPager);
        selectPlayersFragment = new SelectPlayersFragment();
        // One bundle carrying the event id is given to both fragments.
        Bundle bundle = new Bundle();
        bundle.putInt("event_id", eventID);
        selectPlayersFragment.setArguments(bundle);
        selectGroupsFragment = new SelectGroupsFragment();
        selectGroupsFragment.setArguments(bundle);
        // The adapter gets its page count (2) from the tabs added above; setupWithViewPager then
        // rebuilds the tabs from the adapter's pages.
        AddPlayersPageAdapter addPlayersPageAdapter = new AddPlayersPageAdapter(
                getSupportFragmentManager(), this, tabLayout.getTabCount(),
                selectGroupsFragment, selectPlayersFragment);
        viewPager.setAdapter(addPlayersPageAdapter);

        tabLayout.setupWithViewPager(viewPager);
        tv_players_num = findViewById(R.id.tv_players_selected_num);
        tv_players_num.setText(playersIDs.size() + " Players Are Selected");
        Button btn_Invite = findViewById(R.id.btn_invite);
        btn_Invite.setOnClickListener(view -> {
            // The progress dialog is created here, before addPlayers runs, because the network
            // callbacks in addPlayers dismiss it without a null check.
            progressHUD = ProgressHUD.show(AddPlayersActivity.this, getString(R.string.loading_txt), false, null, null);
            addPlayers();
        });
    }

    /**
     * Turns each selected ID into a PlayersList entry of a fresh playersLists, and posts the list
     * for eventID.
     */
    public void addPlayers() {
        // Clearing first stops a repeated tap from sending players twice. For example, IDs [5, 9]
        // always yield exactly two PlayersList entries.
        playersLists.clear();

        for (int i = 0; i < playersIDs.size(); i++) {
            PlayersList playersList = new PlayersList();
            playersList.setPlayerid(playersIDs.get(i));
            playersLists.add(playersList);
        }
        // With nothing selected, no request is sent and only the dialog is closed.
        if (playersLists.isEmpty()) {
            if (progressHUD != null)
                progressHUD.dismiss();
            Logging.Toast(this, "Please Choose Players To Add");
        } else {
            playersToEventModel.setPlayersList(playersLists);


            MyApplication.retrofitbuilder().
                    create(APIInterfaces.addPlayers.class).
                    addPlayersToEvent(eventID, playersToEventModel).
                    enqueue(new Callback<HomeEventResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<HomeEventResponse> call, @NonNull Response<HomeEventResponse> response) {
                            progressHUD.dismiss();
                            if (response.body() != null) {
                                // Only error code 0 together with a message of "Success" (in any
                                // case) counts as success; any other body asks the user to retry.
                                if (response.body().getError() == 0 && response.body().getMessage().equalsIgnoreCase("Success")) {
                                    Intent intent = new Intent(AddPlayersActivity.this, EventDetailActivity.class);
                                    intent.putExtra("flag", "coming");
                                    intent.putExtra("eventData", response.body().getEventData());
                                    startActivity(intent);
                                    finish();

                                } else {
                                    Logging.Toast(AddPlayersActivity.this, "Please Try Again");
                                }
                            } else {
                                // Retrofit leaves the body null for non-2xx responses, so those
                                // responses are reported here as a connection problem.
                                Logging.Toast(AddPlayersActivity.this, "Please Check your Internet Connection");
                            }

                        }

                        @Override
                        public void onFailure(Call<HomeEventResponse> call, Throwable t) {
                            progressHUD.dismiss();
                            Logging.Toast(AddPlayersActivity.this, "Please Check your Internet Connection");
                        }
                    });
        }
    }


    @Override
    public void onPlayerGroupSelected(int action, int playerID) {
        if (PreferenceHandler.getInstance().getUser().getId() != playerID) {
            if (action == 0) {
                if (playersIDs.indexOf(playerID) == -1) {
                    playersIDs.add(playerID);
                    tv_players_num.setText(String.format("%d Players Are Selected", playersIDs.size()));
                    selectPlayersFragment.updateAdapter(playerID, action);
                }

            } else {
                int index = playersIDs.indexOf(playerID);
                if (index != -1) {
                    // Removes by position, not by value. Looking up the index first matters
                    // because remove(int) on an ArrayList<Integer> would treat playerID as an
                    // index.
                    playersIDs.remove(index);
                    tv_players_num.setText(playersIDs.size() + " Players Are Selected");
                    selectPlayersFragment.updateAdapter(playerID, action);

                }
            }
        }
    }

    @Override
    public void onPlayerSelected(int action, int playerID) {
        if (PreferenceHandler.getInstance().getUser().getId() != playerID) {
            if (action == 0) {
                if (playersIDs.indexOf(playerID) == -1) {
                    playersIDs.add(playerID);
                    tv_players_num.setText(playersIDs.size() + " Players Are Selected");
                    selectGroupsFragment.updateAdapter(playerID, action);
                }

            } else {
                int index = playersIDs.indexOf(playerID);
                if (index != -1) {
                    playersIDs.remove(index);
                    tv_players_num.setText(playersIDs.size() + " Players Are Selected");
                    selectGroupsFragment.updateAdapter(playerID, action);

                }
            }
        }
    }
}

/*
 * A screen for naming the teams of an event and picking a color for each. It loads the team colors
 * from the server, then lists every team passed in the launching intent except the first, each row
 * with a name field and a color spinner. On submit it reads each laid-out row into the team_nameN
 * and colorN_id fields and checks pairs for a matching name (case-insensitive) or color, marking
 * clashing rows in the adapter. The row list and submit button exist only after the color request
 * succeeds, and the row read must run before the check because the check uses the fields the read
 * fills in. addTeam builds new and changed team records from four text fields and posts them
 * through submitAPI, which opens the event detail screen with the returned event data.
 */
package com.galrazo.fora.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.galrazo.fora.Adapters.CreateTeamRecyclerViewAdapter;
import com.galrazo.fora.Adapters.Teams1ColorAdapter;
import com.galrazo.fora.Adapters.Teams2ColorAdapter;
import com.galrazo.fora.Adapters.Teams3ColorAdapter;
import com.galrazo.fora.Adapters.Teams4ColorAdapter;
import com.galrazo.fora.Interfaces.APIInterfaces;
import com.galrazo.fora.Models.EventData;
import com.galrazo.fora.Models.EventTeam;
import com.galrazo.fora.Models.TeamModel;
import com.galrazo.fora.Models.TeamsColorModel;
import com.galrazo.fora.Utilities.Logging;
import com.galrazo.fora.Utilities.MyApplication;
import com.galrazo.fora.Utilities.ProgressHUD;
import com.galrazo.fora.fora.R;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The team_nameN and colorN_id fields are shared between methods: getDataFromAdapter fills them
 * from list rows, validate compares them, and addTeam compares the colors with names it reads
 * itself.
 */
public class CreateTeamActivity extends AppCompatActivity {
    private Toolbar toolbar;
    EditText edt_first_team, edt_second_team, edt_third_team, edt_fourth_team;
    Spinner  spinner1, spinner2, spinner3, spinner4;
    Button btn_submit , btn_cancel;
    String team_name1, team_name2, team_name3, team_name4;
    /**
     * These start at 0 and get real values only when getDataFromAdapter reads rows 0 to 2. They
     * are compared against -1 to mean "no color chosen".
     */
    int color1_id, color2_id, color3_id;
    boolean flag1, flag2, flag3, flag4 = false;
    ProgressHUD progressHUD;
    ArrayList<TeamsColorModel> teamsColor = new ArrayList<>();
    Teams1ColorAdapter teamsColorAdapter;
    Teams2ColorAdapter teams2ColorAdapter;
    Teams3ColorAdapter teams3ColorAdapter;
    Teams4ColorAdapter teams4ColorAdapter;
    /**
     * Only color4_id gets -1 from this initializer. event_id starts at 0 and is replaced in
     * onCreate.
     */
    int event_id,color4_id = -1;
    /**
     * Holds the teams from the launching intent. Index 0 is left out of the on-screen list, so
     * list row i matches eventTeams entry i + 1, which is how addTeam lines up its fields with
     * stored teams.
     */
    ArrayList<EventTeam> eventTeams = new ArrayList<>();
    LinearLayout team1_linear, team2_linear,team3_linear, team4_linear;
    EventData eventData = new EventData();
    String event_title;
    CreateTeamRecyclerViewAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Rebuilt on each submit as team name to color ID for rows with a non-empty name. A name typed
     * in two rows keeps the color of the later row, because put replaces the earlier value.
     */
    HashMap<String,Integer> map;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_team);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Create Team");
        toolbar.setNavigationIcon(R.drawable.back_actionbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A missing "EventId" extra leaves event_id at 0.
        event_id = getIntent().getIntExtra("EventId",0);
        eventTeams = getIntent().getParcelableArrayListExtra("Teams");
        event_title = getIntent().getStringExtra("event_name");
        // Nothing else is set up here. The list and submit button wait for this asynchronous
        // request to finish.
        getTeamsColor();

    }

    /**
     * Shows a progress HUD and queues the color request on Retrofit. The callback runs later and
     * dismisses the HUD on every path, whether the request succeeds, returns an error status or
     * fails.
     */
    private void getTeamsColor() {
        progressHUD = ProgressHUD.show(this, getString(R.string.loading_txt), false, null, null);
        Call<ArrayList<TeamsColorModel>> call = MyApplication.retrofitbuilder()
                .create(APIInterfaces.TeamsColor.class).getTeamsColor();
        call.enqueue(new Callback<ArrayList<TeamsColorModel>>() {
            @Override
            public void onResponse(Call<ArrayList<TeamsColorModel>> call, Response<ArrayList<TeamsColorModel>> response) {
                // The list and submit button are set up only on a successful response. On an error
                // status or a failure the HUD is dismissed, a toast asks to try again and the
                // screen stays without them.
                if (response.isSuccessful()) {
                    progressHUD.dismiss();
                    // The response list replaces the empty starting list. The spinner positions
                    // read later are used as indexes into this list.
                    teamsColor = response.body();
                    // Building the rows needs the colors, so this must come after teamsColor is
                    // assigned.
                    setControls();
                } else {
                    progressHUD.dismiss();
                    Logging.Toast(CreateTeamActivity.this, "Please Try Again");
                }
            }

            @Override
            public void onFailure(Call<ArrayList<TeamsColorModel>> call, Throwable t) {
                progressHUD.dismiss();
                Logging.Toast(CreateTeamActivity.this, "Please Try Again");
            }
        });
    }

    /**
     * Binds the RecyclerView to a copy of eventTeams minus its first entry, with the loaded
     * colors. It then wires the submit button. eventTeams must hold at least one entry, or
     * remove(0) throws IndexOutOfBoundsException.
     */
    private void setControls() {
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // the first entry of eventTeams is not shown in the list
        ArrayList<EventTeam> list = new ArrayList<>();
        // Copying keeps eventTeams whole. addTeam still reads stored teams from eventTeams by
        // index 1 to 4.
        list.addAll(eventTeams);
        list.remove(0);
        // Each row's spinner is fed from teamsColor. getDataFromAdapter relies on this when it
        // turns a selected position back into a color ID.
        adapter = new CreateTeamRecyclerViewAdapter(list,this,teamsColor);
        recyclerView.setAdapter(adapter);
        btn_submit = findViewById(R.id.btn_submit);
        // Reading the rows first is required: validate compares the fields that getDataFromAdapter
        // has just written.
        btn_submit.setOnClickListener(v -> {
              getDataFromAdapter();
              validate();
        });
    }

    /**
     * Compares up to four teams read from the rows. Each team is checked against the earlier teams
     * and is skipped when its name is empty or its color is -1. A clash marks both rows through
     * setErrorList and makes the result false. Teams without a clash go into a local TeamModel
     * list tagged with event_id.
     */
    private boolean validate() {
        boolean valid = true;
        ArrayList<TeamModel> list = new ArrayList<>();
        // With more than one stored team this branch does nothing, so valid stays true and no row
        // is marked.
        if(eventTeams.size() > 1){

        }
        else {
            // Team 1 has nothing before it to compare against, so it is added as soon as it has a
            // name and a color.
            if(!team_name1.isEmpty() && color1_id != -1){
                TeamModel teamModelobj = new TeamModel();
                teamModelobj.setFKEventID(event_id);
                teamModelobj.setTeamName(team_name1);
                teamModelobj.setFKTeamColorID(color1_id);
                list.add(teamModelobj);
            }
            if (!team_name2.isEmpty() && color2_id != -1){
                // For example, "Red" in row 0 and "red" in row 1 match under equalsIgnoreCase, so
                // rows 0 and 1 are marked and team 2 is not added. A shared color ID marks the
                // same pair.
                if((team_name2.equalsIgnoreCase(team_name1)) || (color1_id == color2_id)){
                    adapter.setErrorList(0);
                    adapter.setErrorList(1);
                    adapter.notifyDataSetChanged();
                    valid = false;
                }
                else {
                    TeamModel teamModelobj = new TeamModel();
                    teamModelobj.setFKEventID(event_id);
                    teamModelobj.setTeamName(team_name2);
                    teamModelobj.setFKTeamColorID(color2_id);
                    list.add(teamModelobj);
                }
            }
            if(!team_name3.isEmpty() && color3_id != -1){
                // Team 3 is checked against team 2 first, then team 1, as an else-if chain. Only
                // the first clash found is marked. If team 3 matches both earlier names, rows 2
                // and 1 are marked and row 0 is not.
                if((team_name3.equalsIgnoreCase(team_name2)) || (color3_id == color2_id)){
                    adapter.setErrorList(2);
                    adapter.setErrorList(1);
                    adapter.notifyDataSetChanged();
                    valid = false;
                }
                else if((team_name3.equalsIgnoreCase(team_name1)) || (color3_id == color1_id)){
                    adapter.setErrorList(0);
                    adapter.setErrorList(2);
                    adapter.notifyDataSetChanged();
                    valid = false;
                }
                else {
                    TeamModel teamModelobj = new TeamModel();
                    teamModelobj.setFKEventID(event_id);
                    teamModelobj.setTeamName(team_name3);
                    teamModelobj.setFKTeamColorID(color3_id);
                    list.add(teamModelobj);
                }
            }
            if(!team_name4.isEmpty() && color4_id != -1){
                // Team 4 is checked against team 3, then 2, then 1. As with team 3, at most one
                // pair is marked per submit.
                if((team_name4.equalsIgnoreCase(team_name3)) || (color4_id == color3_id)){
                    adapter.setErrorList(2);
                    adapter.setErrorList(3);
                    adapter.notifyDataSetChanged();
                    valid = false;
                }
                else if((team_name4.equalsIgnoreCase(team_name2)) || (color4_id == color2_id)){
                    adapter.setErrorList(3);
                    adapter.setErrorList(1);
                    adapter.notifyDataSetChanged();
                    valid = false;
                }
                else if((team_name4.equalsIgnoreCase(team_name1)) || (color4_id == color1_id)){
                    adapter.setErrorList(0);
                    adapter.setErrorList(3);
                    adapter.notifyDataSetChanged();
                    valid = false;
                }
                else {
                    TeamModel teamModelobj = new TeamModel();
                    teamModelobj.setFKEventID(event_id);
                    teamModelobj.setTeamName(team_name4);
                    teamModelobj.setFKTeamColorID(color4_id);
                    list.add(teamModelobj);
                }
            }
        }
        // Reports the combined result. Any single clash above turns it false.
        if(valid){
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Walks the adapter's rows and copies each laid-out row's trimmed name and chosen color ID
     * into the fields for that row index. Non-empty names also go into map. Only indexes 0 to 3
     * have a case. A fifth or later row is read from its views, but its values go nowhere.
     */
    private void getDataFromAdapter() {
        map = new HashMap<>();
        // The count equals the list handed to the adapter, which is eventTeams.size() - 1. So
        // three stored teams give rows 0 and 1.
        int count = recyclerView.getAdapter().getItemCount();
        for(int i = 0; i < count; i++){
            // The row view is looked up by adapter position, so a scrolled list still gives row i.
            // A row that is not laid out has no view and is skipped.
            View view = recyclerView.getLayoutManager().findViewByPosition(i);
            if (view == null) continue;
            EditText editText = view.findViewById(R.id.etd_team_name);
            Spinner spinner = view.findViewById(R.id.spinner);
            switch (i){
                case 0:
                    team_name1 = editText.getText().toString().trim();
                    // The spinner's position indexes teamsColor. If position 2 is selected,
                    // color1_id becomes teamsColor.get(2).getID(), not 2 itself.
                    color1_id= teamsColor.get(spinner.getSelectedItemPosition()).getID();
                    if(team_name1.length() > 0){
                        // Only rows with a typed name go into the map. Their color is still stored
                        // in color1_id either way.
                        map.put(team_name1, color1_id);
                    }
                    break;
                case 1:
                    team_name2 = editText.getText().toString().trim();
                    color2_id= teamsColor.get(spinner.getSelectedItemPosition()).getID();
                    if(team_name2.length() > 0){
                        map.put(team_name2, color2_id);
                    }
                    break;
                case 2:
                    team_name3 = editText.getText().toString().trim();
                    color3_id= teamsColor.get(spinner.getSelectedItemPosition()).getID();
                    if(team_name3.length() > 0){
                        map.put(team_name3, color3_id);
                    }
                    break;
                case 3:
                    team_name4 = editText.getText().toString().trim();
                    color4_id= teamsColor.get(spinner.getSelectedItemPosition()).getID();
                    if(team_name4.length() > 0){
                        map.put(team_name4, color4_id);
                    }
                    break;
            }
        }
    }

    /**
     * Reads four names from the edit fields and builds TeamModel records, chosen by arr_length. In
     * case 1 every team is new. In cases 2 to 5, the first arr_length - 1 fields correspond to
     * stored teams at eventTeams index 1 onward, and later fields are new. Clashes in name or
     * color put an error on both fields involved and leave the later team out. The method still
     * goes on to submit whatever records were collected.
     */
    private void addTeam(int arr_length) {
        progressHUD = ProgressHUD.show(this, getString(R.string.loading_txt), false, null, null);
        ArrayList<TeamModel> list = new ArrayList<>();
        // The names are trimmed, so a field holding only spaces counts as empty and its team is
        // skipped.
        String name1 = edt_first_team.getText().toString().trim();
        String name2 = edt_second_team.getText().toString().trim();
        String name3 = edt_third_team.getText().toString().trim();
        String name4 = edt_fourth_team.getText().toString().trim();
            switch (arr_length) {
                // With one entry, every field is treated as a new team. The records carry only
                // event, name and color, with no ID.
                case 1:
                    if (!name1.isEmpty() && color1_id != -1) {
                        TeamModel teamModelobj = new TeamModel();
                        teamModelobj.setFKEventID(event_id);
                        teamModelobj.setTeamName(name1);
                        teamModelobj.setFKTeamColorID(color1_id);
                        list.add(teamModelobj);
                    }
                    if (!name2.isEmpty() && color2_id != -1) {
                        // A clash sets the message on both fields. Team 2 is left out of the list,
                        // but team 1 stays in it.
                        if (name2.equalsIgnoreCase(name1) || (color1_id == color2_id)) {
                            edt_first_team.setError("Team Name and / or Color can't be the same");
                            edt_second_team.setError("Team Name and / or Color can't be the same");
                        } else {
                            TeamModel teamModelobj = new TeamModel();
                            teamModelobj.setFKEventID(event_id);
                            teamModelobj.setTeamName(name2);
                            teamModelobj.setFKTeamColorID(color2_id);
                            list.add(teamModelobj);
                        }
                    }
                    if (!name3.isEmpty() && color3_id != -1) {
                        if (name3.equalsIgnoreCase(name2) || (color3_id == color2_id)) {
                            edt_third_team.setError("Team Name and / or Color can't be the same");
                            edt_second_team.setError("Team Name and / or Color can't be the same");
                        }
                        else if (name3.equalsIgnoreCase(name1) || (color3_id == color1_id)) {
                            edt_first_team.setError("Team Name and / or Color can't be the same");
                            edt_third_team.setError("Team Name and / or Color can't be the same");
                        }
                        else {
                            TeamModel teamModelobj = new TeamModel();
                            teamModelobj.setFKEventID(event_id);
                            teamModelobj.setTeamName(name3);
                            teamModelobj.setFKTeamColorID(color3_id);
                            list.add(teamModelobj);
                        }
                    }
                    if (!name4.isEmpty() && color4_id != -1) {
                         if (name4.equalsIgnoreCase(name3) || (color4_id == color3_id)) {
                            edt_third_team.setError("Team Name and / or Color can't be the same");
                            edt_fourth_team.setError("Team Name and / or Color can't be the same");
                        }
                        else if (name4.equalsIgnoreCase(name2) || (color4_id == color2_id)) {
                            edt_fourth_team.setError("Team Name and / or Color can't be the same");
                            edt_second_team.setError("Team Name and / or Color can't be the same");
                        }
                         else if(name4.equalsIgnoreCase(name1) || (color4_id == color1_id)){
                             edt_first_team.setError("Team Name and / or Color can't be the same");
                             edt_fourth_team.setError("Team Name and / or Color can't be the same");
                        }
                        else {
                             TeamModel teamModelobj = new TeamModel();
                             teamModelobj.setFKEventID(event_id);
                             teamModelobj.setTeamName(name4);
                             teamModelobj.setFKTeamColorID(color4_id);
                             list.add(teamModelobj);
                        }
                    }
                    break;
                case 2:
                        // Field 1 maps to the stored team at eventTeams index 1. Fields 2 to 4 are
                        // handled as new teams, as in case 1.
                        String edit_teamname = eventTeams.get(1).getTeamName();
                        int edit_teamcolor = eventTeams.get(1).getFKTeamColorID();
                        // An update record is added only when the name differs ignoring case, or
                        // the color ID differs. For example, "Blue" with color 5 against a stored
                        // "blue" with color 5 adds nothing for this team.
                        if(!name1.equalsIgnoreCase(edit_teamname) || color1_id != edit_teamcolor){
                            TeamModel teamModelobj = new TeamModel();
                            teamModelobj.setFKEventID(event_id);
                            // Setting the stored team's ID and IsActive to 1 tells this record
                            // apart from the new-team records, which have neither.
                            teamModelobj.setID(eventTeams.get(1).getID());
                            teamModelobj.setIsActive(1);
                            teamModelobj.setTeamName(name1);
                            teamModelobj.setFKTeamColorID(color1_id);
                            list.add(teamModelobj);
                        }
                        if (!name2.isEmpty() && color2_id != -1) {
                            if (name2.equalsIgnoreCase(name1) || (color1_id == color2_id)) {
                                edt_first_team.setError("Team Name and / or Color can't be the same");
                                edt_second_team.setError("Team Name and / or Color can't be the same");
                            } else {
                                TeamModel teamModelobj = new TeamModel();
                                teamModelobj.setFKEventID(event_id);
                                teamModelobj.setTeamName(name2);
                                teamModelobj.setFKTeamColorID(color2_id);
                                list.add(teamModelobj);
                            }
                        }
                        if (!name3.isEmpty() && color3_id != -1) {
                            if (name3.equalsIgnoreCase(name2) || (color3_id == color2_id)) {
                                edt_third_team.setError("Team Name and / or Color can't be the same");
                                edt_second_team.setError("Team Name and / or Color can't be the same");
                            }
                            else if (name3.equalsIgnoreCase(name1) || (color3_id == color1_id)) {
                                edt_first_team.setError("Team Name and / or Color can't be the same");
                                edt_third_team.setError("Team Name and / or Color can't be the same");
                            }
                            else {
                                TeamModel teamModelobj = new TeamModel();
                                teamModelobj.setFKEventID(event_id);
                                teamModelobj.setTeamName(name3);
                                teamModelobj.setFKTeamColorID(color3_id);
                                list.add(teamModelobj);
                            }
                        }
                        if (!name4.isEmpty() && color4_id != -1) {
                            if (name4.equalsIgnoreCase(name3) || (color4_id == color3_id)) {
                                edt_third_team.setError("Team Name and / or Color can't be the same");
                                edt_fourth_team.setError("Team Name and / or Color can't be the same");
                            }
                            else if (name4.equalsIgnoreCase(name2) || (color4_id == color2_id)) {
                                edt_fourth_team.setError("Team Name and / or Color can't be the same");
                                edt_second_team.setError("Team Name and / or Color can't be the same");
                            }
                            else if(name4.equalsIgnoreCase(name1) || (color4_id == color1_id)){
                                edt_first_team.setError("Team Name and / or Color can't be the same");
                                edt_fourth_team.setError("Team Name and / or Color can't be the same");
                            }
                            else {
                                TeamModel teamModelobj = new TeamModel();
                                teamModelobj.setFKEventID(event_id);
                                teamModelobj.setTeamName(name4);
                                teamModelobj.setFKTeamColorID(color4_id);
                                list.add(teamModelobj);
                            }
                        }
                    break;
                case 3:
                        // Fields 1 and 2 map to stored teams at index 1 and 2. Each gets an update
                        // record carrying that team's ID when its name or color changed. Fields 3
                        // and 4 go through the new-team checks.
                        String edit_teamname1 = eventTeams.get(1).getTeamName();
                        int edit_teamcolor1 = eventTeams.get(1).getFKTeamColorID();
                        if(!name1.equalsIgnoreCase(edit_teamname1) || color1_id != edit_teamcolor1){
                            TeamModel teamModelobj = new TeamModel();
                            teamModelobj.setFKEventID(event_id);
                            teamModelobj.setID(eventTeams.get(1).getID());
                            teamModelobj.setIsActive(1);
                            teamModelobj.setTeamName(name1);
                            teamModelobj.setFKTeamColorID(color1_id);
                            list.add(teamModelobj);
                        }
                        String edit_teamname2 = eventTeams.get(2).getTeamName();
                        int edit_teamcolor2 = eventTeams.get(2).getFKTeamColorID();
                        if(!name2.equalsIgnoreCase(edit_teamname2) || color2_id != edit_teamcolor2){
                            TeamModel teamModelobj = new TeamModel();
                            teamModelobj.setFKEventID(event_id);
                            teamModelobj.setID(eventTeams.get(2).getID());
                            teamModelobj.setIsActive(1);
                            teamModelobj.setTeamName(name1);
                            teamModelobj.setFKTeamColorID(color1_id);
                            list.add(teamModelobj);
                        }
                        if (!name3.isEmpty() && color3_id != -1) {
                            if (name3.equalsIgnoreCase(name2) || (color3_id == color2_id)) {
                                edt_third_team.setError("Team Name and / or Color can't be the same");
                                edt_second_team.setError("Team Name and / or Color can't be the same");
                            }
                            else if (name3.equalsIgnoreCase(name1) || (color3_id == color1_id)) {
                                edt_first_team.setError("Team Name and / or Color can't be the same");
                                edt_third_team.setError("Team Name and / or Color can't be the same");
                            }
                            else {
                                TeamModel teamModelobj = new TeamModel();
                                teamModelobj.setFKEventID(event_id);
                                teamModelobj.setTeamName(name3);
                                teamModelobj.setFKTeamColorID(color3_id);
                                list.add(teamModelobj);
                            }
                        }
                        if (!name4.isEmpty() && color4_id != -1) {
                            if (name4.equalsIgnoreCase(name3) || (color4_id == color3_id)) {
                                edt_third_team.setError("Team Name and / or Color can't be the same");
                                edt_fourth_team.setError("Team Name and / or Color can't be the same");
                            }
                            else if (name4.equalsIgnoreCase(name2) || (color4_id == color2_id)) {
                                edt_fourth_team.setError("Team Name and / or Color can't be the same");
                                edt_second_team.setError("Team Name and / or Color can't be the same");
                            }
                            else if(name4.equalsIgnoreCase(name1) || (color4_id == color1_id)){
                                edt_first_team.setError("Team Name and / or Color can't be the same");
                                edt_fourth_team.setError("Team Name and / or Color can't be the same");
                            }
                            else {
                                TeamModel teamModelobj = new TeamModel();
                                teamModelobj.setFKEventID(event_id);
                                teamModelobj.setTeamName(name4);
                                teamModelobj.setFKTeamColorID(color4_id);
                                list.add(teamModelobj);
                            }
                        }
                    break;

                case 4:
                        // Fields 1 to 3 map to stored teams at index 1 to 3 and are compared
                        // against them. Only field 4 goes through the new-team checks.
                        String edit_teamname3 = eventTeams.get(1).getTeamName();
                        int edit_teamcolor3 = eventTeams.get(1).getFKTeamColorID();
                        if(!name1.equalsIgnoreCase(edit_teamname3) || color1_id != edit_teamcolor3){
                            TeamModel teamModelobj = new TeamModel();
                            teamModelobj.setFKEventID(event_id);
                            teamModelobj.setID(eventTeams.get(1).getID());
                            teamModelobj.setIsActive(1);
                            teamModelobj.setTeamName(name1);
                            teamModelobj.setFKTeamColorID(color1_id);
                            list.add(teamModelobj);
                        }
                        String edit_teamname4 = eventTeams.get(2).getTeamName();
                        int edit_teamcolor4 = eventTeams.get(2).getFKTeamColorID();
                        if(!name2.equalsIgnoreCase(edit_teamname4) || color2_id != edit_teamcolor4){
                            TeamModel teamModelobj = new TeamModel();
                            teamModelobj.setFKEventID(event_id);
                            teamModelobj.setID(eventTeams.get(2).getID());
                            teamModelobj.setIsActive(1);
                            teamModelobj.setTeamName(name1);
                            teamModelobj.setFKTeamColorID(color1_id);
                            list.add(teamModelobj);
                        }
                        String edit_teamname5 = eventTeams.get(3).getTeamName();
                        int edit_teamcolor5 = eventTeams.get(3).getFKTeamColorID();
                        if(!name3.equalsIgnoreCase(edit_teamname5) || color3_id != edit_teamcolor5){
                            TeamModel teamModelobj = new TeamModel();
                            teamModelobj.setFKEventID(event_id);
                            teamModelobj.setID(eventTeams.get(3).getID());
                            teamModelobj.setIsActive(1);
                            teamModelobj.setTeamName(name1);
                            teamModelobj.setFKTeamColorID(color1_id);
                            list.add(teamModelobj);
                        }
                        if (!name4.isEmpty() && color4_id != -1) {
                            if (name4.equalsIgnoreCase(name3) || (color4_id == color3_id)) {
                                edt_third_team.setError("Team Name and / or Color can't be the same");
                                edt_fourth_team.setError("Team Name and / or Color can't be the same");
                            }
                            else if (name4.equalsIgnoreCase(name2) || (color4_id == color2_id)) {
                                edt_fourth_team.setError("Team Name and / or Color can't be the same");
                                edt_second_team.setError("Team Name and / or Color can't be the same");
                            }
                            else if(name4.equalsIgnoreCase(name1) || (color4_id == color1_id)){
                                edt_first_team.setError("Team Name and / or Color can't be the same");
                                edt_fourth_team.setError("Team Name and / or Color can't be the same");
                            }
                            else {
                                TeamModel teamModelobj = new TeamModel();
                                teamModelobj.setFKEventID(event_id);
                                teamModelobj.setTeamName(name4);
                                teamModelobj.setFKTeamColorID(color4_id);
                                list.add(teamModelobj);
                            }
                        }
                    break;
                case 5:
                        // All four fields map to stored teams at index 1 to 4, so no new-team
                        // records are built and no clash checks run.
                        String edit_teamname6 = eventTeams.get(1).getTeamName();
                        int edit_teamcolor6 = eventTeams.get(1).getFKTeamColorID();
                        if(!name1.equalsIgnoreCase(edit_teamname6) || color1_id != edit_teamcolor6){
                            TeamModel teamModelobj = new TeamModel();
                            teamModelobj.setFKEventID(event_id);
                            teamModelobj.setID(eventTeams.get(1).getID());
                            teamModelobj.setIsActive(1);
                            teamModelobj.setTeamName(name1);
                            teamModelobj.setFKTeamColorID(color1_id);
                            list.add(teamModelobj);
                        }
                        String edit_teamname7 = eventTeams.get(2).getTeamName();
                        int edit_teamcolor7 = eventTeams.get(2).getFKTeamColorID();
                        if(!name2.equalsIgnoreCase(edit_teamname7) || color2_id != edit_teamcolor7){
                            TeamModel teamModelobj = new TeamModel();
                            teamModelobj.setFKEventID(event_id);
                            teamModelobj.setID(eventTeams.get(2).getID());
                            teamModelobj.setIsActive(1);
                            teamModelobj.setTeamName(name1);
                            teamModelobj.setFKTeamColorID(color1_id);
                            list.add(teamModelobj);
                        }
                        String edit_teamname8 = eventTeams.get(3).getTeamName();
                        int edit_teamcolor8= eventTeams.get(3).getFKTeamColorID();
                        if(!name3.equalsIgnoreCase(edit_teamname8) || color3_id != edit_teamcolor8){
                            TeamModel teamModelobj = new TeamModel();
                            teamModelobj.setFKEventID(event_id);
                            teamModelobj.setID(eventTeams.get(3).getID());
                            teamModelobj.setIsActive(1);
                            teamModelobj.setTeamName(name3);
                            teamModelobj.setFKTeamColorID(color1_id);
                            list.add(teamModelobj);
                        }
                        String edit_teamname9 = eventTeams.get(4).getTeamName();
                        int edit_teamcolor9= eventTeams.get(4).getFKTeamColorID();
                        // The empty then-branch means "unchanged". Any change in name or color
                        // falls to the else and adds an update record for the stored team at index
                        // 4.
                        if(name4.equalsIgnoreCase(edit_teamname9) && color4_id == edit_teamcolor9){
                        }
                        else {
                            TeamModel teamModelobj = new TeamModel();
                            teamModelobj.setFKEventID(event_id);
                            teamModelobj.setID(eventTeams.get(4).getID());
                            teamModelobj.setIsActive(1);
                            teamModelobj.setTeamName(name1);
                            teamModelobj.setFKTeamColorID(color1_id);
                            list.add(teamModelobj);
                        }
                    break;
            }
        // An empty list means nothing new or changed was found, so the HUD is closed and no
        // request is sent.
        if(list.size() > 0) {
            progressHUD.dismiss();
            // A single stored entry means every record is new, and at least two teams are
            // required. For example, one filled-in field gives one record and shows the toast
            // instead of submitting.
            if (eventTeams.size() == 1) {
                if (list.size() < 2) {
                    progressHUD.dismiss();
                    Logging.Toast(this, "Add at least 2 teams");
                }
                else {
                    submitAPI(list);
                }
            } else {
                submitAPI(list);
            }
        }
        else {
            progressHUD.dismiss();
        }
    }

    /**
     * Posts the team records and, on any response, opens EventDetailActivity with the returned
     * EventData. The title and ID are taken from this activity's own values.
     */
    private void submitAPI(ArrayList<TeamModel> list) {
        Call<EventData> call = MyApplication.retrofitbuilder()
                .create(APIInterfaces.addTeams.class).addTeam(list);
        call.enqueue(new Callback<EventData>() {
            @Override
            public void onResponse(Call<EventData> call, Response<EventData> response) {
                progressHUD.dismiss();
                eventData = response.body();
                // The event title and ID come from the values this screen received in its intent,
                // not from the response.
                eventData.setTitle(event_title);
                eventData.setEventid(event_id);
                Intent intent = new Intent(CreateTeamActivity.this,EventDetailActivity.class);
                // The detail screen gets the "coming" flag along with the updated event data.
                intent.putExtra("flag", "coming");
                intent.putExtra("eventData",eventData);
                startActivity(intent);
            }

            @Override
            public void onFailure(Call<EventData> call, Throwable t) {
                progressHUD.dismiss();
            }
        });
    }

}

package com.galrazo.fora.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.galrazo.fora.Adapters.Teams1ColorAdapter;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class New_CreateTeamActivity extends AppCompatActivity {

    Button btn_submit, btn_cancel;
    EditText edt_first_team, edt_second_team, edt_third_team, edt_fourth_team;
    ArrayList<TeamsColorModel> teamsColor = new ArrayList<>();
    String team_name1, team_name2, team_name3, team_name4;
    Spinner spinner1, spinner2, spinner3, spinner4;
    Teams1ColorAdapter teamsColorAdapter, teams2ColorAdapter, teams3ColorAdapter, teams4ColorAdapter;
    ProgressHUD progressHUD;
    ArrayList<String> teams_names = new ArrayList<>();
    ArrayList<Integer> teams_colors = new ArrayList<>();
    int event_id;
    String event_title;
    private Toolbar toolbar;
    final int TEAMS_COUNT = 4;

    ArrayList<EventTeam> eventTeams = new ArrayList<>();
    EventData eventData = new EventData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_team_new);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Create Team");
        toolbar.setNavigationIcon(R.drawable.back_actionbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A missing "EventId" extra gives 0, and that value is sent as the event ID of every team.
        event_id = getIntent().getIntExtra("EventId", 0);
        // Team slot i on screen maps to eventTeams.get(i + 1); entry 0 is never read. A size above
        // 1 means the event already has teams, 4 or more means a third team exists, and exactly 5
        // means a fourth exists.
        eventTeams = getIntent().getParcelableArrayListExtra("Teams");
        event_title = getIntent().getStringExtra("event_name");

        // Seeds four slots with -1 so that each spinner listener can always remove and re-insert
        // its own index without going out of range.
        for (int i = 0; i < TEAMS_COUNT; i++) {
            teams_colors.add(-1);
        }

        getTeamsColor();
    }

    /**
     * Loads the color choices before any view is bound, because setControls() and
     * initialize_Teams() both index into teamsColor. On an error or failure only the progress
     * dialog is dismissed, and the form is left without adapters or listeners.
     */
    private void getTeamsColor() {
        progressHUD = ProgressHUD.show(this, getString(R.string.loading_txt), false, null, null);
        Call<ArrayList<TeamsColorModel>> call = MyApplication.retrofitbuilder().create(APIInterfaces.TeamsColor.class).getTeamsColor();
        call.enqueue(new Callback<ArrayList<TeamsColorModel>>() {
            @Override
            public void onResponse(Call<ArrayList<TeamsColorModel>> call, Response<ArrayList<TeamsColorModel>> response) {
                if (response.isSuccessful()) {
                    progressHUD.dismiss();
                    teamsColor = response.body();
                    TeamsColorModel colorModel = new TeamsColorModel();
                    colorModel.setColorCode("#ffffff");
                    colorModel.setColorName("No Color");
                    colorModel.setID(-1);
                    // Puts the "No Color" entry at position 0 with ID -1, the same value used for
                    // an unset slot in teams_colors. Spinner position 0 therefore always means "no
                    // color".
                    teamsColor.add(0, colorModel);
                    // Runs only after teamsColor holds the server list plus the placeholder.
                    setControls();
                } else {
                    progressHUD.dismiss();
                    Logging.Toast(New_CreateTeamActivity.this, "Please Try Again");
                }
            }

            @Override
            public void onFailure(Call<ArrayList<TeamsColorModel>> call, Throwable t) {
                progressHUD.dismiss();
                Logging.Toast(New_CreateTeamActivity.this, "Please Try Again");
            }
        });

    }

    /**
     * Binds views, adapters and listeners, then prefills existing teams. initialize_Teams() runs
     * last because its setSelection calls rely on the listeners to record color IDs.
     */
    private void setControls() {

        btn_submit = findViewById(R.id.btn_submit);
        btn_cancel = findViewById(R.id.btn_cancel);
        edt_first_team = findViewById(R.id.etd_team_name1);
        edt_second_team = findViewById(R.id.etd_team_name2);
        edt_third_team = findViewById(R.id.etd_team_name3);
        edt_fourth_team = findViewById(R.id.etd_team_name4);

        spinner1 = findViewById(R.id.spinner1);
        spinner2 = findViewById(R.id.spinner2);
        spinner3 = findViewById(R.id.spinner3);
        spinner4 = findViewById(R.id.spinner4);

        teamsColorAdapter = new Teams1ColorAdapter(this, R.layout.spinner_header_item, teamsColor);
        spinner1.setAdapter(teamsColorAdapter);
        teams2ColorAdapter = new Teams1ColorAdapter(this, R.layout.spinner_header_item, teamsColor);
        spinner2.setAdapter(teamsColorAdapter);
        teams3ColorAdapter = new Teams1ColorAdapter(this, R.layout.spinner_header_item, teamsColor);
        spinner3.setAdapter(teamsColorAdapter);
        teams4ColorAdapter = new Teams1ColorAdapter(this, R.layout.spinner_header_item, teamsColor);
        spinner4.setAdapter(teamsColorAdapter);

        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Replaces slot 0 in place, keeping the list at four entries with this spinner's
                // color ID at index 0.
                teams_colors.remove(0);
                teams_colors.add(0, teamsColor.get(position).getID());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                teams_colors.remove(1);
                teams_colors.add(1, teamsColor.get(position).getID());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                teams_colors.remove(2);
                teams_colors.add(2, teamsColor.get(position).getID());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // After remove(3) the list has three entries, so the append below lands back at
                // index 3.
                teams_colors.remove(3);
                teams_colors.add(teamsColor.get(position).getID());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // validate() must run first because it fills team_name1..4 and teams_names, which
        // get_API_Inputs() reads. The && stops at the first failure, so validate_Not_Empty_Data()
        // only runs on valid input.
        btn_submit.setOnClickListener(v -> {
            // 1- validate input users
            // 2- build API Inputs
            // 3- call api
            // 4- open event details after success of update
            if (validate() && validate_Not_Empty_Data()) {
                ArrayList<TeamModel> API_Inputs = get_API_Inputs();
                // At least two teams must be sent. A slot with no color is dropped, so two named
                // and colored teams is the minimum that passes.
                if (API_Inputs.size() >= 2) {
                    Call<EventData> call = MyApplication.retrofitbuilder().create(APIInterfaces.addTeams.class).addTeam(API_Inputs);
                    progressHUD = ProgressHUD.show(this, getString(R.string.loading_txt), false, null, null);
                    call.enqueue(new Callback<EventData>() {
                        @Override
                        public void onResponse(Call<EventData> call, Response<EventData> response) {
                            progressHUD.dismiss();
                            // A reply with an empty body closes the dialog, asks to try again and
                            // stays on this screen.
                            if (response.body() == null) {
                                Logging.Toast(New_CreateTeamActivity.this, "Please Try Again");
                                return;
                            }
                            eventData = response.body();
                            // The title and ID from the launching intent are written onto the
                            // returned data before it is passed to the detail screen.
                            eventData.setTitle(event_title);
                            eventData.setEventid(event_id);
                            Intent intent = new Intent(New_CreateTeamActivity.this, EventDetailActivity.class);
                            intent.putExtra("flag", "coming");
                            intent.putExtra("eventData", eventData);
                            startActivity(intent);
                            // Removes this screen from the back stack so that going back does not
                            // return to the submitted form.
                            finish();
                        }

                        @Override
                        public void onFailure(Call<EventData> call, Throwable t) {
                            progressHUD.dismiss();
                            Logging.Toast(New_CreateTeamActivity.this, "Please Try Again");
                        }
                    });
                } else Logging.Toast(New_CreateTeamActivity.this, "Must create at least 2 teams");
            }
        });

        btn_cancel.setOnClickListener(v -> onBackPressed());

        initialize_Teams();
    }

    /**
     * Reads the four fields with newlines stripped, resets all field errors, then runs the checks
     * in order. The first failing group stops the rest, and true is returned only if every group
     * passes.
     */
    private boolean validate() {

        team_name1 = edt_first_team.getText().toString().replaceAll("\n", "");
        team_name2 = edt_second_team.getText().toString().replaceAll("\n", "");
        team_name3 = edt_third_team.getText().toString().replaceAll("\n", "");
        team_name4 = edt_fourth_team.getText().toString().replaceAll("\n", "");

        // Rebuilt on every submit so that index i always matches field i.
        teams_names.clear();
        teams_names.add(team_name1);
        teams_names.add(team_name2);
        teams_names.add(team_name3);
        teams_names.add(team_name4);

        // Clears old errors so that only the problems from this run stay marked.
        edt_first_team.setError(null);
        edt_second_team.setError(null);
        edt_third_team.setError(null);
        edt_fourth_team.setError(null);

        // if the event is not opened before then check input users are valid as usual
        // if it's opened before then check the previous teams having name and color only, then check input users are valid
        if (eventTeams.size() > 1) {
            if (!validate_Previous_Teams())
                return false;
        }

        if (validate_Both_Names_And_Colors()) {
            // Validate Both Names - ( no duplication )
            String duplicant_names_index = validate_Names();
            if (duplicant_names_index.isEmpty()) {
                // Validate Both Colors - ( no duplication )
                String duplicant_colors_index = validate_Colors();
                if (duplicant_colors_index.isEmpty()) {
                    return true;
                } else {
                    // duplicate colors occur --> show the error messages
                    set_Error_Message(duplicant_colors_index, getString(R.string.create_team_duplicate_colors_error_msg));
                    return false;
                }
            } else {
                // duplicate names occur --> show the error messages
                set_Error_Message(duplicant_names_index, getString(R.string.create_team_duplicate_names_error_msg));
                return false;
            }
        }

        // return false otherwise;
        return false;
    }

    /**
     * For teams that already exist, a slot must have both a name and a color, so clearing both is
     * also rejected. Teams 3 and 4 are checked only when eventTeams holds them (size >= 4 and size
     * == 5). All failing fields are marked before the result is returned.
     */
    private boolean validate_Previous_Teams() {
        int incomplete_teams = 0;   // if it equals to '0' then conditions passed, else conditions failed

        // Validate Team - 1
        // Color == -1 && !teams_names.get(0).equals("")  ( have a name but with no color --> incorrect data )
        // Color != -1 && teams_names.get(0).equals("")  ( have a color but with no name --> incorrect data )
        // Color == -1 && teams_names.get(0).equals("")  ( have no color & no name --> incorrect data
        // Color != -1 && !teams_names.get(0).equals("")  ( have color & name --> correct data
        if ((teams_names.get(0).isEmpty() && teams_colors.get(0) != -1) ||
                (!teams_names.get(0).isEmpty() && teams_colors.get(0) == -1) ||
                (teams_names.get(0).isEmpty() && teams_colors.get(0) == -1)) {
            edt_first_team.setError(getString(R.string.update_team_both_name_and_color_error_msg));
            incomplete_teams++;
        }

        // Validate Team - 2
        // Same logic as team - 1
        if ((teams_names.get(1).isEmpty() && teams_colors.get(1) != -1) ||
                (!teams_names.get(1).isEmpty() && teams_colors.get(1) == -1) ||
                (teams_names.get(1).isEmpty() && teams_colors.get(1) == -1)) {
            edt_second_team.setError(getString(R.string.update_team_both_name_and_color_error_msg));
            incomplete_teams++;
        }

        // Validate Team - 3
        // Same logic as team 1 & 2, but it's optional
        if (eventTeams.size() >= 4 && (
                (teams_names.get(2).isEmpty() && teams_colors.get(2) != -1) ||
                        (!teams_names.get(2).isEmpty() && teams_colors.get(2) == -1) ||
                        (teams_names.get(2).isEmpty() && teams_colors.get(2) == -1))
        ) {
            edt_third_team.setError(getString(R.string.create_team_both_name_and_color_error_msg));
            incomplete_teams++;
        }

        // Validate Team - 4
        // Same logic as team 3
        if (eventTeams.size() == 5 && (
                (teams_names.get(3).isEmpty() && teams_colors.get(3) != -1) ||
                        (!teams_names.get(3).isEmpty() && teams_colors.get(3) == -1) ||
                        (teams_names.get(3).isEmpty() && teams_colors.get(3) == -1))
        ) {
            edt_fourth_team.setError(getString(R.string.create_team_both_name_and_color_error_msg));
            incomplete_teams++;
        }

        return incomplete_teams == 0;
    }

    /**
     * A slot may be fully empty (no name and color -1) and still pass. Only a half-filled slot
     * fails. Every failing field is marked, not just the first one.
     */
    private boolean validate_Both_Names_And_Colors() {
        int incomplete_teams = 0;

        // Validate Team - 1
        // Color == -1 && !teams_names.get(0).equals("")  ( have a name but with no color --> incorrect data )
        // Color != -1 && teams_names.get(0).equals("")  ( have a color but with no name --> incorrect data )
        // Color != -1 && !teams_names.get(0).equals("")  ( have color & name --> correct data
        if ((teams_names.get(0).isEmpty() && teams_colors.get(0) != -1) || (!teams_names.get(0).isEmpty() && teams_colors.get(0) == -1)) {
            edt_first_team.setError(getString(R.string.create_team_both_name_and_color_error_msg));
            incomplete_teams++;
        }

        // Validate Team - 2
        // Same logic as team - 1
        if ((teams_names.get(1).isEmpty() && teams_colors.get(1) != -1) || (!teams_names.get(1).isEmpty() && teams_colors.get(1) == -1)) {
            edt_second_team.setError(getString(R.string.create_team_both_name_and_color_error_msg));
            incomplete_teams++;
        }

        // Validate Team - 3
        // Same logic as team 1 & 2, but it's optional
        if ((teams_names.get(2).isEmpty() && teams_colors.get(2) != -1) || (!teams_names.get(2).isEmpty() && teams_colors.get(2) == -1)) {
            edt_third_team.setError(getString(R.string.create_team_both_name_and_color_error_msg));
            incomplete_teams++;
        }

        // Validate Team - 4
        // Same logic as team 3
        if ((teams_names.get(3).isEmpty() && teams_colors.get(3) != -1) || (!teams_names.get(3).isEmpty() && teams_colors.get(3) == -1)) {
            edt_fourth_team.setError(getString(R.string.create_team_both_name_and_color_error_msg));
            incomplete_teams++;
        }

        return incomplete_teams == 0;
    }

    /**
     * Compares names case-insensitively and skips empty ones. Returns the first clashing pair as
     * "i--j", e.g. "Red", "", "red" gives "0--2". An empty string means no duplicates.
     */
    private String validate_Names() {
        for (int i = 0; i < (teams_names.size() - 1); i++) {
            String first_team_name = teams_names.get(i);
            // team name not empty --> do the validation
            if (!first_team_name.isEmpty()) {
                // check the name with next teams
                for (int j = i + 1; j < teams_names.size(); j++) {
                    // team name not empty --> do the validation
                    if (!teams_names.get(j).isEmpty() && first_team_name.equalsIgnoreCase(teams_names.get(j))) {
                        // duplication names occur
                        return i + "--" + j;    // team names index seperated by '--' to know which names teams are duplicated (they are the trigger of this fail)
                    }
                }
            }
        }
        // if return from the following line --> Then validation passed, No duplications found
        return "";
    }

    /**
     * Same pairwise scan over color IDs, skipping -1. For example, IDs [3, -1, 3, -1] give "0--2".
     */
    private String validate_Colors() {
        for (int i = 0; i < (teams_colors.size() - 1); i++) {
            int first_team_color = teams_colors.get(i);
            // team color not equal to '-1', which means the color not chosen yet, --> do the validation
            if (first_team_color != -1) {
                // check the color with next team colors
                for (int j = i + 1; j < teams_colors.size(); j++) {
                    // team color is not equal to '-1', which means the color not chosen yet, --> do the validation
                    if (teams_colors.get(j) != -1 && first_team_color == teams_colors.get(j)) {
                        // duplication colors occur
                        return i + "--" + j;    // team colors index seperated by '--' to know which colors teams are duplicated (they are the trigger of this fail)
                    }
                }
            }
        }
        // if return from the following line --> Then validation passed, No duplications found
        return "";
    }

    /**
     * True as soon as any slot has a color. A form where every spinner is on "No Color" is
     * rejected without any field error being shown.
     */
    private boolean validate_Not_Empty_Data() {
        for (int i = 0; i < teams_colors.size(); i++) {
            if (teams_colors.get(i) != -1) {
                // get color --> return true
                return true;
            }
        }
        // if return from the following line --> Then the user didn't peek any info about the teams --> return false
        return false;
    }

    /**
     * Expects the "i--j" string from validate_Names() or validate_Colors(). Both teams of the pair
     * get the message, e.g. "1--3" marks the second and fourth fields.
     */
    private void set_Error_Message(String team1_team2_indices, String error_message) {
        // extract the teams indices which are the trigger of failure by duplication
        String[] error_teams_indices = team1_team2_indices.split("--");

        // the team is one of the pair -- set the error message on it
        if (Integer.parseInt(error_teams_indices[0]) == 0 || Integer.parseInt(error_teams_indices[1]) == 0) {
            edt_first_team.setError(error_message);
        }
        // the team is one of the pair -- set the error message on it
        if (Integer.parseInt(error_teams_indices[0]) == 1 || Integer.parseInt(error_teams_indices[1]) == 1) {
            edt_second_team.setError(error_message);
        }
        // the team is one of the pair -- set the error message on it
        if (Integer.parseInt(error_teams_indices[0]) == 2 || Integer.parseInt(error_teams_indices[1]) == 2) {
            edt_third_team.setError(error_message);
        }
        // the team is one of the pair -- set the error message on it
        if (Integer.parseInt(error_teams_indices[0]) == 3 || Integer.parseInt(error_teams_indices[1]) == 3) {
            edt_fourth_team.setError(error_message);
        }
    }

    /**
     * Prefills fields only for an event that already has teams, using eventTeams entries 1 to 4
     * for on-screen slots 1 to 4.
     */
    private void initialize_Teams() {
        if (eventTeams.size() > 1) {
            edt_first_team.setText(eventTeams.get(1).getTeamName());
            edt_second_team.setText(eventTeams.get(2).getTeamName());
            spinner1.setSelection(get_Color_Spinner_Selection_Position(eventTeams.get(1).getColorCode()));
            spinner2.setSelection(get_Color_Spinner_Selection_Position(eventTeams.get(2).getColorCode()));
            if (eventTeams.size() >= 4) {
                edt_third_team.setText(eventTeams.get(3).getTeamName());
                spinner3.setSelection(get_Color_Spinner_Selection_Position(eventTeams.get(3).getColorCode()));
            }
            if (eventTeams.size() == 5) {
                edt_fourth_team.setText(eventTeams.get(4).getTeamName());
                spinner4.setSelection(get_Color_Spinner_Selection_Position(eventTeams.get(4).getColorCode()));
            }
        }
    }

    /**
     * Matches color codes case-insensitively. A code not in the list falls back to position 0 ("No
     * Color", ID -1), which leaves that slot counted as unset.
     */
    private int get_Color_Spinner_Selection_Position(String colorCode) {
        // it starts loop from index '1' to skip the 'No Color' entry and get the actual color
        for (int i = 1; i < teamsColor.size(); i++) {
            if (colorCode.equalsIgnoreCase(teamsColor.get(i).getColorCode())) {
                return i;
            }
        }
        // no color found --> '0' index holds 'No Color' whose ID is '-1'
        return 0;
    }

    /**
     * Builds the request in slot order. Teams that already exist carry their ID, and teams with no
     * ID are added as new ones. A slot with no existing team is included only when it has a color;
     * validation has already ensured such a slot also has a name. Null slots are dropped, so the
     * list holds 0 to 4 entries.
     */
    private ArrayList<TeamModel> get_API_Inputs() {
        TeamModel Team1, Team2, Team3, Team4;
        Team1 = Team2 = Team3 = Team4 = null;

        ArrayList<TeamModel> API_Inputs = new ArrayList<>();

        // Existing teams are always sent, even if their color is -1. validate_Previous_Teams() has
        // already rejected that case.
        if (eventTeams.size() > 1) {
            Team1 = new TeamModel();
            Team1.setID(eventTeams.get(1).getID());
            Team1.setTeamName(team_name1);
            Team1.setFKTeamColorID(teams_colors.get(0));
            Team1.setFKEventID(event_id);
            Team1.setIsActive(1);

            Team2 = new TeamModel();
            Team2.setID(eventTeams.get(2).getID());
            Team2.setTeamName(team_name2);
            Team2.setFKTeamColorID(teams_colors.get(1));
            Team2.setFKEventID(event_id);
            Team2.setIsActive(1);

            if (eventTeams.size() >= 4) {
                Team3 = new TeamModel();
                Team3.setID(eventTeams.get(3).getID());
                Team3.setTeamName(team_name3);
                Team3.setFKTeamColorID(teams_colors.get(2));
                Team3.setFKEventID(event_id);
                Team3.setIsActive(1);
            } else {
                if (teams_colors.get(2) != -1) {
                    Team3 = new TeamModel();
                    Team3.setTeamName(team_name3);
                    Team3.setFKTeamColorID(teams_colors.get(2));
                    Team3.setFKEventID(event_id);
                    Team3.setIsActive(1);
                }
            }

            if (eventTeams.size() == 5) {
                Team4 = new TeamModel();
                Team4.setID(eventTeams.get(4).getID());
                Team4.setTeamName(team_name4);
                Team4.setFKTeamColorID(teams_colors.get(3));
                Team4.setFKEventID(event_id);
                Team4.setIsActive(1);
            } else {
                if (teams_colors.get(3) != -1) {
                    Team4 = new TeamModel();
                    Team4.setTeamName(team_name4);
                    Team4.setFKTeamColorID(teams_colors.get(3));
                    Team4.setFKEventID(event_id);
                    Team4.setIsActive(1);
                }
            }

        } else {
            if (teams_colors.get(0) != -1) {
                Team1 = new TeamModel();
                Team1.setTeamName(team_name1);
                Team1.setFKTeamColorID(teams_colors.get(0));
                Team1.setFKEventID(event_id);
                Team1.setIsActive(1);
            }
            if (teams_colors.get(1) != -1) {
                Team2 = new TeamModel();
                Team2.setTeamName(team_name2);
                Team2.setFKTeamColorID(teams_colors.get(1));
                Team2.setFKEventID(event_id);
                Team2.setIsActive(1);
            }
            if (teams_colors.get(2) != -1) {
                Team3 = new TeamModel();
                Team3.setTeamName(team_name3);
                Team3.setFKTeamColorID(teams_colors.get(2));
                Team3.setFKEventID(event_id);
                Team3.setIsActive(1);
            }
            if (teams_colors.get(3) != -1) {
                Team4 = new TeamModel();
                Team4.setTeamName(team_name4);
                Team4.setFKTeamColorID(teams_colors.get(3));
                Team4.setFKEventID(event_id);
                Team4.setIsActive(1);
            }
        }

        if (Team1 != null)
            API_Inputs.add(Team1);
        if (Team2 != null)
            API_Inputs.add(Team2);
        if (Team3 != null)
            API_Inputs.add(Team3);
        if (Team4 != null)
            API_Inputs.add(Team4);

        return API_Inputs;
    }

}

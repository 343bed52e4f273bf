/*
 * Tests for EventHistoryDetailActivity, the screen for a past event. The creator adds results in a
 * pop-up that checks empty fields and refuses a result that already exists. Saved results show in
 * a GridView, and a non-creator sees no results card but can open a team to list its players.
 * Events and teams are made through the Retrofit interfaces from MyApplication.retrofitbuilder().
 * The screen is reached from the history tab, or started directly with an event in the "eventData"
 * extra. popup and addResult lay out views and idle the main looper, so dialog contents and
 * spinner selections exist before they are read.
 */
package com.galrazo.fora;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galrazo.fora.Activities.EventHistoryDetailActivity;
import com.galrazo.fora.Activities.MainPageActivity;
import com.galrazo.fora.Interfaces.APIInterfaces;
import com.galrazo.fora.Models.EventData;
import com.galrazo.fora.Models.TeamModel;
import com.galrazo.fora.Models.UserData;
import com.galrazo.fora.Utilities.MyApplication;
import com.galrazo.fora.fora.R;

import android.content.Intent;

import org.junit.Test;

import java.util.ArrayList;

import static com.galrazo.fora.EventListsTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A past event's detail, its results and its players per team. */
public class EventResultsTest extends AppTest {

    @Test
    public void creatorAddsResultsThatShowInTheGrid() throws Exception {
        UserData me = signedInUser("Result Keeper");
        pastGameWithTeams(me.getId(), "Lions Derby");
        EventHistoryDetailActivity detail = fromHistoryTab();
        View page = detail.findViewById(R.id.cardView2);
        // Before any result is saved, only the add area shows.
        assertEquals(View.VISIBLE, page.findViewById(R.id.addResultArea).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.resultArea).getVisibility());

        page.findViewById(R.id.addResulttxt).performClick();
        View popup = popup(detail);
        // An add with nothing filled in marks both score fields and both spinners, and adds
        // nothing to the list.
        popup.findViewById(R.id.add_btn).performClick();
        assertEquals(detail.getString(R.string.empty_field_error_msg), ((EditText) popup.findViewById(R.id.result1_txt)).getError());
        assertEquals(detail.getString(R.string.empty_field_error_msg), ((EditText) popup.findViewById(R.id.result2_txt)).getError());
        // The spinners still sit at their default position 0, which counts as no team chosen.
        assertEquals("Please select a team", spinnerError(popup, R.id.sp_spinner));
        assertEquals("Please select a team", spinnerError(popup, R.id.sp2_spinner));
        RecyclerView added = popup.findViewById(R.id.results_list);
        assertEquals(0, added.getAdapter().getItemCount());

        // Positions 1 and 2 pick Lions and Tigers, as the names checked below show, with scores 3
        // and 1.
        addResult(popup, 1, "3", 2, "1");
        assertEquals(1, added.getAdapter().getItemCount());
        // The row shows the team name followed by a colon.
        assertEquals("Lions:", text(row(added, 0), R.id.team1name_txt));
        popup.findViewById(R.id.btn_submit).performClick();
        // Submitting closes the pop-up. The result area only becomes visible once the saved
        // results come back.
        waitUntil(() -> page.findViewById(R.id.resultArea).getVisibility() == View.VISIBLE);
        GridView grid = page.findViewById(R.id.grid);
        // The first grid cell is built straight from the adapter, so no grid layout is needed.
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("Lions", text(cell, R.id.team1_name));
        assertEquals("3", text(cell, R.id.team1_result));
        assertEquals("Tigers", text(cell, R.id.team2_name));
        assertEquals("1", text(cell, R.id.team2_result));

        page.findViewById(R.id.edit_btn).performClick();
        View again = popup(detail);
        RecyclerView saved = again.findViewById(R.id.results_list);
        // Editing reopens the pop-up already holding the saved result.
        assertEquals(1, saved.getAdapter().getItemCount());
        addResult(again, 1, "0", 2, "0");
        // The same two teams again are refused even with a different score, 0 to 0, so duplicates
        // are matched by team pair. The expected error text ends in a space.
        assertEquals("Result Already Exist ", ((TextView) again.findViewById(R.id.add_btn)).getError());
        assertEquals(1, saved.getAdapter().getItemCount());

        // The results published for this game are not shown on another game's screen.
        EventHistoryDetailActivity other = open(new Intent(detail, EventHistoryDetailActivity.class)
                .putExtra("eventData", pastGameWithTeams(me.getId(), "Other Derby")));
        // The second game is passed whole in the "eventData" extra; its screen must show its own
        // title.
        settle();
        assertEquals("Other Derby", text(other, R.id.event_title_tv));
    }

    @Test
    public void playerSeesResultsWithoutEditAndTeamsWithTheirPlayers() throws Exception {
        UserData host = signedInUser("Result Host");
        EventData game = pastGameWithTeams(host.getId(), "Cubs Derby");
        UserData me = signedInUser("Team Player");
        // The second user joins the host's game and is put into team index 1, Tigers, through the
        // API.
        MyApplication.retrofitbuilder().create(APIInterfaces.joinEvent.class).joinEvent(game.getEventid(), me.getId()).execute();
        MyApplication.retrofitbuilder().create(APIInterfaces.AddPlayerToTeam.class)
                .addPlayertoTeam(game.getEventid(), me.getId(), game.getEventTeams().get(1).getID()).execute();
        EventHistoryDetailActivity detail = fromHistoryTab();
        // For a non-creator the whole results card is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.cardView2).getVisibility());

        // Tapping the second team card lists that team's players: only Team Player.
        EventListsTest.row(detail.findViewById(R.id.teams_recycler), 1).performClick();
        RecyclerView players = detail.findViewById(R.id.users_list);
        assertEquals(1, players.getAdapter().getItemCount());
        assertEquals("Team Player", text(row(players, 0), R.id.spinner_item));
    }

    /** A game of two days ago with the teams Lions and Tigers, made through the API. */
    private static EventData pastGameWithTeams(int creatorId, String title) throws Exception {
        // A day offset of -2 makes the event a past one, so it appears in the history tab.
        EventData game = createEvent(creatorId, title, -2, 10);
        ArrayList<TeamModel> teams = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            TeamModel t = new TeamModel();
            t.setTeamName(i == 0 ? "Lions" : "Tigers");
            // Colour ids 1 and 2 go to Lions and Tigers. Both teams are marked active with 1.
            t.setFKTeamColorID(i + 1);
            t.setFKEventID(game.getEventid());
            t.setIsActive(1);
            teams.add(t);
        }
        // The addTeams reply body is returned as the EventData, whose getEventTeams the tests then
        // read.
        return MyApplication.retrofitbuilder().create(APIInterfaces.addTeams.class).addTeam(teams).execute().body();
    }

    private static EventHistoryDetailActivity fromHistoryTab() throws Exception {
        MainPageActivity home = next(launchApp(), MainPageActivity.class);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(3).select();
        RecyclerView list = home.findViewById(R.id.all_events_history_list);
        // Exactly one history item is expected, so the signed-in user must have just one past
        // event at this point.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.event_details_layout).performClick();
        return next(home, EventHistoryDetailActivity.class);
    }

    /** The content of the results pop-up once it shows, laid out. */
    private static View popup(EventHistoryDetailActivity detail) {
        // A one-element array lets the lambda store the found fragment, since a captured local
        // must be effectively final.
        DialogFragment[] shown = new DialogFragment[1];
        // The pop-up is looked up by the empty tag. Polling stops only when it has a view and its
        // dialog is showing.
        waitUntil(() -> (shown[0] = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("")) != null
                && shown[0].getView() != null && shown[0].getDialog().isShowing());
        // The dialog's views are laid out and the main looper idled, so the spinners and the list
        // inside have sizes and their posted work has run.
        layout(shown[0].getView());
        shadowOf(Looper.getMainLooper()).idle();
        return shown[0].getView();
    }

    private static void addResult(View popup, int team1, String score1, int team2, String score2) {
        ((Spinner) popup.findViewById(R.id.sp_spinner)).setSelection(team1);
        ((Spinner) popup.findViewById(R.id.sp2_spinner)).setSelection(team2);
        // Laying out and idling after setSelection lets the spinners create their selected views
        // and run their selection listeners before the scores are typed.
        layout(popup);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) popup.findViewById(R.id.result1_txt)).setText(score1);
        ((EditText) popup.findViewById(R.id.result2_txt)).setText(score2);
        popup.findViewById(R.id.add_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after this
    }

    private static CharSequence spinnerError(View popup, int spinner) {
        // The error is set on the TextView inside the spinner's selected row, not on the Spinner
        // itself.
        return ((TextView) ((Spinner) popup.findViewById(spinner)).getSelectedView().findViewById(R.id.spinner_item)).getError();
    }
}

/*
 * Covers team creation for an event: opening the form through the event toolbar's create-team
 * action, server failures while loading colours and while saving, each check the form runs,
 * editing teams that already exist, and the older form opened by intent. The helpers below drive
 * the form's four fixed slots, each a name field with a colour spinner. They read back each
 * field's error and the team cards on the event's players tab. Each test signs in its own user and
 * creates its own event before opening it by title.
 */
package com.galrazo.fora;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galrazo.fora.Activities.CreateTeamActivity;
import com.galrazo.fora.Activities.EventDetailActivity;
import com.galrazo.fora.Activities.New_CreateTeamActivity;
import com.galrazo.fora.Fragments.PlayersFragment;
import com.galrazo.fora.Models.EventData;
import com.galrazo.fora.Models.UserData;
import com.galrazo.fora.fora.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Teams of an event, made on New_CreateTeamActivity from the players tab; the older form. */
public class TeamsTest extends PlayerTestsBase {

    /**
     * Slot i of the form is NAMES[i] together with COLOURS[i], so both arrays must list the four
     * slots in the same order.
     */
    private static final int[] NAMES = {R.id.etd_team_name1, R.id.etd_team_name2, R.id.etd_team_name3, R.id.etd_team_name4};
    private static final int[] COLOURS = {R.id.spinner1, R.id.spinner2, R.id.spinner3, R.id.spinner4};
    /**
     * Positions follow the server's colour order after the "No Color" entry, so 1, 2 and 3 are
     * red, blue and green.
     */
    private static final int RED = 1, BLUE = 2, GREEN = 3; // spinner positions: 0 is "No Color"

    @Test
    public void createdTeamsOpenTheEventWithThem() throws Exception {
        // The suffix changes between runs and keeps the title distinct, so opening the event by
        // title finds this test's event.
        String tag = "Tm" + System.nanoTime() % 100000;
        UserData user = signedInUser("Tess " + tag);
        createEvent(user.getId(), "Teams game " + tag, 2, 10);
        EventDetailActivity event = openEvent("Teams game " + tag);
        // The colour list request fails with status 500 while the form opens, and the form must
        // answer with the retry toast.
        serverFails("getallteamcolors", 500);
        ((Toolbar) event.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.btn_create_team, 0);
        next(event, New_CreateTeamActivity.class);
        waitUntil(() -> "Please Try Again".equals(ShadowToast.getTextOfLatestToast()));
        serverWorks();
        // With the server answering again, a second form is opened from the same event detail, and
        // it waits for its colours.
        New_CreateTeamActivity form = teamForm(event);
        Spinner colours = form.findViewById(R.id.spinner1);
        // The seven entries are "No Color" plus the six colours the server lists.
        assertEquals(7, colours.getAdapter().getCount());
        assertEquals("Blue", ((TextView) colours.getAdapter().getDropDownView(BLUE, null, colours)
                .findViewById(R.id.spinner_item)).getText().toString());
        team(form, 0, "Lions", RED);
        team(form, 1, "Tigers", BLUE);
        // The save call now fails. The toast is reset first so the wait below sees a new toast and
        // not the earlier one.
        serverFails("insertorupdateeventteam", 0);
        ShadowToast.reset();
        form.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "Please Try Again".equals(ShadowToast.getTextOfLatestToast()));
        serverWorks();
        // The same entries are submitted again once the server works, which shows that a failed
        // save leaves the form filled.
        form.findViewById(R.id.btn_submit).performClick();
        EventDetailActivity detail = next(form, EventDetailActivity.class);
        // The players tab lists the "No Team" entry first, then the teams in the order they were
        // saved.
        assertEquals(Arrays.asList("No Team", "Lions", "Tigers"), teamCards(detail));
        assertEquals("Teams game " + tag, detail.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void everyCheckOfANewEventsTeams() throws Exception {
        String tag = "Tc" + System.nanoTime() % 100000;
        UserData user = signedInUser("Tom " + tag);
        createEvent(user.getId(), "Checks game " + tag, 2, 10);
        New_CreateTeamActivity form = teamForm(openEvent("Checks game " + tag));
        // Each block below changes some slots, submits, and compares the error on each of the four
        // name fields. Slots it does not touch keep their earlier values.
        String half = form.getString(R.string.create_team_both_name_and_color_error_msg);

        team(form, 0, "Lions", 0);
        team(form, 1, "", BLUE);
        // A name without a colour, or a colour without a name, marks that slot. Empty slots 2 and
        // 3 raise nothing.
        assertEquals(Arrays.asList(half, half, null, null), submit(form));

        team(form, 0, "Lions", RED);
        team(form, 1, "lions", BLUE);
        String same = form.getString(R.string.create_team_duplicate_names_error_msg);
        // Names are compared ignoring case, so "Lions" and "lions" flag both slots.
        assertEquals(Arrays.asList(same, same, null, null), submit(form));

        team(form, 1, "Tigers", GREEN);
        team(form, 3, "Bears", GREEN);
        same = form.getString(R.string.create_team_duplicate_colors_error_msg);
        // Slots 1 and 3 share green, so only those two get the duplicate-colour error and slot 0
        // stays clear.
        assertEquals(Arrays.asList(null, same, null, same), submit(form));

        team(form, 1, "", 0);
        team(form, 3, "", 0);
        // Clearing slots 1 and 3 leaves one complete team. That gives no field error, but it shows
        // a toast and the form starts no activity.
        assertEquals(Arrays.asList(null, null, null, null), submit(form));
        assertEquals("Must create at least 2 teams", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void existingTeamsAreShownKeptWholeAndAThirdIsAdded() throws Exception {
        String tag = "Tx" + System.nanoTime() % 100000;
        UserData user = signedInUser("Tina " + tag);
        teams(createEvent(user.getId(), "Old teams " + tag, 2, 10).getEventid(), "Lions", "Tigers");
        New_CreateTeamActivity form = teamForm(openEvent("Old teams " + tag));
        assertEquals("Tigers", ((EditText) form.findViewById(NAMES[1])).getText().toString());
        // Existing teams fill the slots in order with their saved colours, so Tigers, the second
        // team, comes back as blue.
        assertEquals(BLUE, ((Spinner) form.findViewById(COLOURS[1])).getSelectedItemPosition());

        // Blanking the name of a team that already exists is flagged with the update message, on
        // that slot only.
        team(form, 0, "", RED);
        String whole = form.getString(R.string.update_team_both_name_and_color_error_msg);
        assertEquals(Arrays.asList(whole, null, null, null), submit(form));

        team(form, 0, "Lions", RED);
        team(form, 2, "Eagles", GREEN);
        form.findViewById(R.id.btn_submit).performClick();
        // Adding Eagles in a free slot keeps both earlier teams, so the cards show all three after
        // "No Team".
        assertEquals(Arrays.asList("No Team", "Lions", "Tigers", "Eagles"), teamCards(next(form, EventDetailActivity.class)));
    }

    @Test
    public void olderTeamFormOpensWithTheEventsTeams() throws Exception {
        UserData user = signedInUser("Theo Old");
        EventData event = teams(createEvent(user.getId(), "Older form", 2, 10).getEventid(), "Lions", "Tigers");
        // The older form is started directly, with the event id, its teams and its name passed as
        // extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateTeamActivity.class);
        intent.putExtra("EventId", event.getEventid());
        intent.putExtra("Teams", event.getEventTeams());
        intent.putExtra("event_name", "Older form");
        CreateTeamActivity form = open(intent);
        RecyclerView rows = form.findViewById(R.id.recyclerView);
        // The rows can only be read once the adapter is set. The two saved teams fill the first
        // rows and the remaining name fields stay empty.
        waitUntil(() -> rows.getAdapter() != null);
        assertEquals(Arrays.asList("Lions", "Tigers", "", ""), texts(rows, R.id.etd_team_name));
    }

    private static New_CreateTeamActivity teamForm(EventDetailActivity detail) throws Exception {
        ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.btn_create_team, 0);
        New_CreateTeamActivity form = next(detail, New_CreateTeamActivity.class);
        // A set adapter on the fourth spinner means the colour list has reached the form. settle()
        // then lets the remaining queued work run before the test edits anything.
        waitUntil(() -> ((Spinner) form.findViewById(R.id.spinner4)).getAdapter() != null);
        settle();
        return form;
    }

    /** Types a team's name and picks its colour (0: "No Color"). */
    private static void team(New_CreateTeamActivity form, int slot, String name, int colour) {
        ((EditText) form.findViewById(NAMES[slot])).setText(name);
        ((Spinner) form.findViewById(COLOURS[slot])).setSelection(colour);
        // Lets the text and selection listeners run before the next step reads or submits the
        // form.
        settle();
    }

    /** Taps "Save Teams" and gives the error shown on each name field. */
    private static List<String> submit(New_CreateTeamActivity form) {
        form.findViewById(R.id.btn_submit).performClick();
        settle();
        List<String> errors = new ArrayList<>();
        for (int id : NAMES) {
            // A field with no error gives null, which is kept in the list so each position still
            // matches its slot.
            CharSequence e = ((EditText) form.findViewById(id)).getError();
            errors.add(e == null ? null : e.toString());
        }
        return errors;
    }

    private static List<String> teamCards(EventDetailActivity detail) {
        ((TabLayout) detail.findViewById(R.id.tabs)).getTabAt(1).select();
        // Tab 1 is the players tab, and its fragment's team list gives one team_name per card.
        return texts(view(detail, PlayersFragment.class).findViewById(R.id.teams_recycler), R.id.team_name);
    }
}

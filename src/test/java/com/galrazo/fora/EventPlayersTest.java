/*
 * Tests for the players tab of EventDetailActivity. The creator assigns an invited player to a
 * team through AddToTeamPopupFragment and filters the player list by team card, then removes a
 * player behind a confirmation dialog. Other tests cover a failed removal and what an invited
 * non-creator may do. Each test tags its names with digits from System.nanoTime, so lookups by
 * name do not match players or events from other runs. Rows are found by the start of their text
 * through inherited helpers, and the final state is read back through the API.
 */
package com.galrazo.fora;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrazo.fora.Activities.AddToGroupActivity;
import com.galrazo.fora.Activities.EventDetailActivity;
import com.galrazo.fora.Fragments.PlayersFragment;
import com.galrazo.fora.Interfaces.APIInterfaces;
import com.galrazo.fora.Models.EventData;
import com.galrazo.fora.Models.UserData;
import com.galrazo.fora.PopUpFragments.AddToTeamPopupFragment;
import com.galrazo.fora.fora.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The creator puts a player into a team and removes one from the event; what others see. */
public class EventPlayersTest extends PlayerTestsBase {

    @Test
    public void creatorPutsAPlayerIntoATeamAndRemovesAnotherAfterConfirming() throws Exception {
        // The tag keeps the last five digits of nanoTime: 123456789 gives "Ep56789".
        String tag = "Ep" + System.nanoTime() % 100000;
        UserData user = signedInUser("Una " + tag);
        UserData kai = player("Kai " + tag), lea = player("Lea " + tag);
        int event = createEvent(user.getId(), "Squad game " + tag, 2, 10).getEventid();
        invite(event, kai, lea);
        teams(event, "Lions", "Tigers");
        EventDetailActivity detail = openEvent("Squad game " + tag);
        View tab = view(detail, PlayersFragment.class);
        RecyclerView cards = tab.findViewById(R.id.teams_recycler), players = tab.findViewById(R.id.users_list);
        // Three rows: the creator plus the two invited players, none of them in a team yet.
        waitUntil(() -> texts(players, R.id.spinner_item).size() == 3);

        row(players, R.id.spinner_item, "Kai").findViewById(R.id.img_add_to_team).performClick();
        ListView teams = view(detail, AddToTeamPopupFragment.class).findViewById(R.id.list_item);
        // Position 1 holds Lions. Its view is built straight from the adapter to read the name and
        // to pass to the click.
        View lions = teams.getAdapter().getView(1, null, teams);
        assertEquals("Lions", ((TextView) lions.findViewById(R.id.team_name)).getText().toString());
        // The Lions' row view taken back for the team without a colour shows its image untinted.
        View reused = teams.getAdapter().getView(0, teams.getAdapter().getView(1, null, teams), teams);
        assertNull(((ImageView) reused.findViewById(R.id.kit_img)).getColorFilter());
        // Clicking Lions puts Kai into that team, so he leaves this list, which then holds only
        // players without a team.
        teams.performItemClick(lions, 1, 1);
        waitUntil(() -> texts(players, R.id.spinner_item).size() == 2);
        assertEquals(Arrays.asList("Una " + tag, "Lea " + tag), texts(players, R.id.spinner_item));
        // Tapping a team's card switches the list to that team's players.
        row(cards, R.id.team_name, "Lions").findViewById(R.id.no_team_cv).performClick();
        assertEquals(Arrays.asList("Kai " + tag), texts(players, R.id.spinner_item));

        // The No Team card brings back the teamless players before Lea is removed.
        row(cards, R.id.team_name, "No Team").findViewById(R.id.no_team_cv).performClick();
        row(players, R.id.spinner_item, "Lea").findViewById(R.id.remove_player_img).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are You Sure you want to remove this player from event?",
                ((TextView) confirm.findViewById(R.id.message_tv)).getText().toString());
        // Cancel closes the dialog and keeps both rows.
        confirm.findViewById(R.id.cancel_btn).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(2, texts(players, R.id.spinner_item).size());
        row(players, R.id.spinner_item, "Lea").findViewById(R.id.remove_player_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tn).performClick();
        // The row goes without any wait, while the toast below has to be waited for.
        assertEquals(Arrays.asList("Una " + tag), texts(players, R.id.spinner_item));
        waitUntil(() -> "The Player Removed".equals(ShadowToast.getTextOfLatestToast()));
        // The event read back from the server has one player left in its first team entry and Kai
        // in the second.
        EventData now = api(APIInterfaces.GetEvent.class).getEventById(event).execute().body();
        assertEquals(1, now.getEventTeams().get(0).getEventPlayers().size());
        assertEquals(kai.getId(), now.getEventTeams().get(1).getEventPlayers().get(0).getPlayerid());
    }

    @Test
    public void aRemovalThatFailsSaysSo() throws Exception {
        String tag = "Ef" + System.nanoTime() % 100000;
        UserData user = signedInUser("Xia " + tag);
        int event = createEvent(user.getId(), "Shaky game " + tag, 2, 10).getEventid();
        invite(event, player("Yan " + tag));
        EventDetailActivity detail = openEvent("Shaky game " + tag);
        RecyclerView players = view(detail, PlayersFragment.class).findViewById(R.id.users_list);
        waitUntil(() -> texts(players, R.id.spinner_item).size() == 2);
        // With 0 as the status the removal call fails, and the screen answers with its retry toast
        // after the confirmation.
        serverFails("eventplayers/remove", 0);
        row(players, R.id.spinner_item, "Yan").findViewById(R.id.remove_player_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tn).performClick();
        waitUntil(() -> "Please Tray again".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anInvitedPlayerCanNotRemoveAndAddsOthersNotHimselfToGroups() throws Exception {
        String tag = "Ei" + System.nanoTime() % 100000;
        // The host is only created, not signed in. Walt is signed in below, so he views the event
        // as an invited player.
        UserData host = player("Vic " + tag);
        int event = createEvent(host.getId(), "Guest game " + tag, 2, 10).getEventid();
        // 128 teams of a spare event move the ids past Integer's cache (127), as a real server's are
        teams(createEvent(host.getId(), "Spare " + tag, 2, 10).getEventid(), new String[128]);
        UserData walt = signedInUser("Walt " + tag);
        invite(event, walt);
        EventDetailActivity detail = openEvent("Guest game " + tag);
        RecyclerView players = view(detail, PlayersFragment.class).findViewById(R.id.users_list);
        waitUntil(() -> texts(players, R.id.spinner_item).size() == 2);
        // No row offers the remove controls to a non-creator.
        for (View row : rows(players)) {
            assertEquals(View.GONE, row.findViewById(R.id.message_remove_layout).getVisibility());
        }
        // Walt's own row hides the add-to-group button, while the host's row shows it.
        assertEquals(View.GONE, row(players, R.id.spinner_item, "Walt").findViewById(R.id.add_group_img).getVisibility());
        View avatar = row(players, R.id.spinner_item, "Vic").findViewById(R.id.add_group_img);
        assertEquals(View.VISIBLE, avatar.getVisibility());
        avatar.performClick();
        AddToGroupActivity groups = next(detail, AddToGroupActivity.class);
        // The host's id is unboxed for the comparison. getIntExtra falls back to 0 if the extra is
        // missing.
        assertEquals((int) host.getId(), groups.getIntent().getIntExtra("PlayerId", 0));
    }
}

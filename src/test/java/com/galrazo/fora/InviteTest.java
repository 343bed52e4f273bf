/*
 * Drives an event's add-players screen through the app, against a server set up by API calls. It
 * checks that a pick made on the players tab or under a group shows on both tabs and in the
 * selected count. The first test builds players, groups and an event and opens the screen from the
 * event's toolbar. It moves picks between the tabs, gets through a failed invite and checks who
 * ends up invited. The second test opens the screen straight from an intent while list loads fail,
 * and rebuilds the groups tab's view.
 */
package com.galrazo.fora;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrazo.fora.Activities.AddPlayersActivity;
import com.galrazo.fora.Activities.EventDetailActivity;
import com.galrazo.fora.Fragments.PlayersFragment;
import com.galrazo.fora.Fragments.SelectGroupsFragment;
import com.galrazo.fora.Fragments.SelectPlayersFragment;
import com.galrazo.fora.Models.UserData;
import com.galrazo.fora.fora.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invite players one by one or by whole groups; picks stay in step across both tabs. */
public class InviteTest extends PlayerTestsBase {

    @Test
    public void picksByPlayerAndByGroupStayInStepAndAreInvited() throws Exception {
        // The tag sets this run's names apart from those of earlier runs, so lists can be filtered
        // by it.
        String tag = "In" + System.nanoTime() % 100000;
        UserData rita = signedInUser("Rita " + tag);
        UserData abe = player("Abe " + tag), bo = player("Bo " + tag), cy = player("Cy " + tag), ed = player("Ed " + tag);
        // Dee is in no group, so she can be picked only on the players tab.
        player("Dee " + tag);
        // Ed is invited before the screen opens, so neither he nor the creator Rita may be offered
        // (checked below).
        invite(createEvent(rita.getId(), "Invite game " + tag, 2, 10).getEventid(), ed);
        group(rita.getId(), "Mates " + tag, bo, cy);
        // This group's only member is already in the event, and only Mates is expected on the
        // groups tab.
        group(rita.getId(), "Inside " + tag, ed);
        EventDetailActivity detail = openEvent("Invite game " + tag);
        ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.btn_add_player, 0);
        AddPlayersActivity invite = next(detail, AddPlayersActivity.class);
        TextView count = invite.findViewById(R.id.tv_players_selected_num);
        RecyclerView players = view(invite, SelectPlayersFragment.class).findViewById(R.id.users_list);
        RecyclerView groups = view(invite, SelectGroupsFragment.class).findViewById(R.id.expand_groups_list);
        // Four tagged players are offered: Abe, Bo, Cy and Dee, out of the six made with this tag.
        waitUntil(() -> texts(players, R.id.spinner_item).stream().filter(t -> t.contains(tag)).count() == 4);
        List<String> out = texts(players, R.id.spinner_item);
        assertFalse(out.stream().anyMatch(t -> t.startsWith("Ed " + tag) || t.startsWith("Rita " + tag)));
        waitUntil(() -> texts(groups, R.id.group_name_tv).size() == 1);
        assertEquals("Mates " + tag, texts(groups, R.id.group_name_tv).get(0));

        invite.findViewById(R.id.btn_invite).performClick();
        assertEquals("Please Choose Players To Add", ShadowToast.getTextOfLatestToast());

        pick(players, "Bo " + tag).performClick();
        assertEquals("1 Players Are Selected", count.getText().toString());
        ((TabLayout) invite.findViewById(R.id.tabs)).getTabAt(1).select();
        // Tapping the group's name opens it, which gives its members rows with their own buttons.
        row(groups, R.id.group_name_tv, "Mates").performClick();
        // Bo, picked on the players tab, already shows as picked under the group.
        assertEquals(R.drawable.remove_added_player, icon(member(groups, "Bo " + tag)));
        assertEquals(R.drawable.add_to, icon(member(groups, "Cy " + tag)));

        ((CheckBox) row(groups, R.id.group_name_tv, "Mates").findViewById(R.id.checkbox)).performClick();
        // Ticking the group adds only Cy, because Bo is already picked, so the count goes from 1
        // to 2, not 3.
        assertEquals("2 Players Are Selected", count.getText().toString());
        assertEquals(R.drawable.remove_added_player, icon(member(groups, "Cy " + tag)));
        assertEquals(R.drawable.remove_added_player, icon(pick(players, "Cy " + tag)));

        // Unpicking Bo under the group also unpicks him on the players tab and leaves only Cy.
        member(groups, "Bo " + tag).performClick();
        assertEquals("1 Players Are Selected", count.getText().toString());
        assertEquals(R.drawable.add_to, icon(pick(players, "Bo " + tag)));
        ((TabLayout) invite.findViewById(R.id.tabs)).getTabAt(0).select();
        pick(players, "Abe " + tag).performClick();
        assertEquals("2 Players Are Selected", count.getText().toString());
        // A failed invite, then a pick taken back: the next invite sends only what is picked now.
        pick(players, "Dee " + tag).performClick();
        // Calls to addplayer now get status 500 until serverWorks.
        serverFails("addplayer", 500);
        invite.findViewById(R.id.btn_invite).performClick();
        waitUntil(() -> "Please Check your Internet Connection".equals(ShadowToast.getTextOfLatestToast()));
        serverWorks();
        pick(players, "Dee " + tag).performClick();
        // Dee's pick is undone after the failure, which leaves Cy and Abe.
        assertEquals("2 Players Are Selected", count.getText().toString());

        invite.findViewById(R.id.btn_invite).performClick();
        EventDetailActivity after = next(invite, EventDetailActivity.class);
        ((TabLayout) after.findViewById(R.id.tabs)).getTabAt(1).select();
        RecyclerView list = view(after, PlayersFragment.class).findViewById(R.id.users_list);
        waitUntil(() -> texts(list, R.id.spinner_item).size() == 4);
        // Bo and Dee were unpicked and are absent. Rita heads the list as creator, followed by Ed,
        // who was invited first, then Cy and Abe.
        assertEquals(Arrays.asList("Rita " + tag, "Ed " + tag, "Cy " + tag, "Abe " + tag), texts(list, R.id.spinner_item));
        assertEquals(Arrays.asList("Creator", "Invited", "Invited", "Invited"), texts(list, R.id.tv_status));
        assertTrue(invite.isFinishing());
    }

    @Test
    public void inviteTabsStandErrorStatusesAndANewView() throws Exception {
        String tag = "Iv" + System.nanoTime() % 100000;
        UserData tia = signedInUser("Tia " + tag);
        group(tia.getId(), "Solo " + tag, player("Sol " + tag));
        // With the players load failing, the players tab stays empty while the groups tab still
        // loads.
        serverFails("players/outevent", 500);
        AddPlayersActivity invite = open(new Intent(RuntimeEnvironment.getApplication(), AddPlayersActivity.class)
                .putExtra("EventId", createEvent(tia.getId(), "Tabs game " + tag, 2, 10).getEventid()));
        RecyclerView groups = view(invite, SelectGroupsFragment.class).findViewById(R.id.expand_groups_list);
        waitUntil(() -> texts(groups, R.id.group_name_tv).size() == 1);
        assertEquals(0, view(invite, SelectPlayersFragment.class).<RecyclerView>findViewById(R.id.users_list).getAdapter().getItemCount());

        newView(invite);
        RecyclerView again = view(invite, SelectGroupsFragment.class).findViewById(R.id.expand_groups_list);
        finishServerCalls();
        // The rebuilt groups tab loads its list again and still shows its one group.
        assertEquals(Arrays.asList("Solo " + tag), texts(again, R.id.group_name_tv));
        // Nothing is asserted after this second rebuild; the test needs only that the server calls
        // finish while the group load fails.
        serverFails("group/outevent", 500);
        newView(invite);
        finishServerCalls();
    }

    /** Gives the groups tab a new view, as coming back to it from the back stack does. */
    private static void newView(AddPlayersActivity invite) {
        // Detach and attach, each committed at once, destroy and recreate the groups fragment's
        // view, so a view looked up afterwards is the new one.
        for (Fragment f : invite.getSupportFragmentManager().getFragments()) {
            if (f instanceof SelectGroupsFragment) {
                invite.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
                invite.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
            }
        }
    }

    /** The add / remove button of a player's row on the players tab. */
    private static View pick(RecyclerView players, String name) {
        // Names match by substring, and a missing row ends in a NullPointerException.
        return row(players, R.id.spinner_item, name).findViewById(R.id.add_group_img);
    }

    /** The add / remove button of a player's row under an open group. */
    private static View member(RecyclerView groups, String name) {
        // These rows exist only while their group is open.
        return row(groups, R.id.player_name_tv, name).findViewById(R.id.select_player_img);
    }

    /**
     * Gives the drawable resource the button's image was made from, read through its Robolectric
     * shadow, so it can be compared with R.drawable ids.
     */
    private static int icon(View button) {
        return shadowOf(((ImageView) button).getDrawable()).getCreatedFromResId();
    }
}

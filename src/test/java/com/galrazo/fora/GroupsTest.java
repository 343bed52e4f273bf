/*
 * Tests for the user's groups. UserGroupsActivity expands and collapses groups to show their
 * players, and a new group is added through CreateGroupPopUp. AddToGroupActivity, opened from an
 * event player's profile, shows checkboxes for the groups that hold that player and saves the
 * changes. A further test checks the toasts and loader when groups fail to load. Groups, players
 * and events are set up through inherited helpers, with names tagged from System.nanoTime so rows
 * can be found by name.
 */
package com.galrazo.fora;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galrazo.fora.Activities.AddToGroupActivity;
import com.galrazo.fora.Activities.EventDetailActivity;
import com.galrazo.fora.Activities.MainPageActivity;
import com.galrazo.fora.Activities.PlayerProfile;
import com.galrazo.fora.Activities.UserGroupsActivity;
import com.galrazo.fora.Fragments.PlayersFragment;
import com.galrazo.fora.Fragments.UserProfileFragment;
import com.galrazo.fora.Interfaces.APIInterfaces;
import com.galrazo.fora.Models.GroupsData;
import com.galrazo.fora.Models.UserData;
import com.galrazo.fora.PopUpFragments.CreateGroupPopUp;
import com.galrazo.fora.fora.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A player of an event put into the user's groups; the user's groups and a new one. */
public class GroupsTest extends PlayerTestsBase {

    @Test
    public void myGroupsShowTheirPlayersAndANewGroupIsAdded() throws Exception {
        String tag = "Gr" + System.nanoTime() % 100000;
        UserData user = signedInUser("Gina " + tag);
        // Friday gets Hugo and Iris, and Later gets Jon.
        group(user.getId(), "Friday " + tag, player("Hugo " + tag), player("Iris " + tag));
        group(user.getId(), "Later " + tag, player("Jon " + tag));
        MainPageActivity home = home();
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(4).select();
        view(home, UserProfileFragment.class).findViewById(R.id.btn_groups).performClick();
        UserGroupsActivity groups = next(home, UserGroupsActivity.class);
        RecyclerView list = groups.findViewById(R.id.expand_groups_list);
        // Groups are listed in the order they were made, all collapsed, so no player rows show
        // yet.
        waitUntil(() -> texts(list, R.id.group_name_tv).equals(Arrays.asList("Friday " + tag, "Later " + tag)));
        assertTrue(texts(list, R.id.player_name_tv).isEmpty());

        row(list, R.id.group_name_tv, "Friday").performClick();
        // Friday is not the last group, so expanding it starts no smooth scroll.
        assertFalse(list.getLayoutManager().isSmoothScrolling());
        assertEquals(Arrays.asList("Hugo " + tag, "Iris " + tag), texts(list, R.id.player_name_tv));
        row(list, R.id.group_name_tv, "Later").performClick();
        assertTrue(list.getLayoutManager().isSmoothScrolling()); // the last group scrolls its players into view
        // Tapping an open group closes it, and Later stays open, so groups open and close
        // independently and only Jon remains.
        row(list, R.id.group_name_tv, "Friday").performClick();
        assertEquals(Arrays.asList("Jon " + tag), texts(list, R.id.player_name_tv));

        createGroup(groups, "Sunday " + tag);
        waitUntil(() -> texts(list, R.id.group_name_tv).size() == 3);
        // The new group is added at the end, at index 2.
        assertEquals("Sunday " + tag, texts(list, R.id.group_name_tv).get(2));
    }

    @Test
    public void eventPlayerIsPutIntoTheCheckedGroups() throws Exception {
        String tag = "Ag" + System.nanoTime() % 100000;
        UserData user = signedInUser("Omar " + tag);
        UserData pat = player("Pat " + tag);
        invite(createEvent(user.getId(), "Groups game " + tag, 3, 10).getEventid(), pat);
        // The id of the group that already holds Pat is kept to check the saved order at the end.
        int old = group(user.getId(), "Old " + tag, pat);
        group(user.getId(), "New " + tag);
        EventDetailActivity detail = openEvent("Groups game " + tag);
        RecyclerView players = view(detail, PlayersFragment.class).findViewById(R.id.users_list);
        // The row helper gives null until a matching row exists, so this waits for Pat to load.
        waitUntil(() -> row(players, R.id.spinner_item, "Pat " + tag) != null);
        row(players, R.id.spinner_item, "Pat " + tag).findViewById(R.id.spinner_item).performClick();
        PlayerProfile profile = next(detail, PlayerProfile.class);
        profile.findViewById(R.id.btn_groups).performClick();
        AddToGroupActivity add = next(profile, AddToGroupActivity.class);
        RecyclerView list = add.findViewById(R.id.recyclerView);
        waitUntil(() -> texts(list, R.id.radioButton).size() == 2);
        // Each checkbox starts as whether the player is already in that group.
        assertTrue(box(list, "Old " + tag).isChecked());
        assertFalse(box(list, "New " + tag).isChecked());

        createGroup(add, "Third " + tag);
        waitUntil(() -> texts(list, R.id.radioButton).size() == 3);
        assertFalse(box(list, "Third " + tag).isChecked());
        // These clicks toggle Old off and Third on, while New stays unchecked.
        box(list, "Old " + tag).performClick();
        box(list, "Third " + tag).performClick();
        add.findViewById(R.id.btn_submit).performClick();
        // A successful submit finishes the activity before the toast is checked.
        waitUntil(add::isFinishing);
        assertEquals("Player Add Successfully", ShadowToast.getTextOfLatestToast());
        List<GroupsData> now = api(APIInterfaces.UserGroupsForPlayer.class)
                .GetUserGroupsForPlayer(user.getId(), pat.getId()).execute().body().getGroupData();
        // The server now reports membership false, false, true for Old, New and Third, in that
        // order.
        assertEquals(Arrays.asList(false, false, true), Arrays.asList(now.get(0).getIsExist(), now.get(1).getIsExist(), now.get(2).getIsExist()));
        assertEquals(old, (int) now.get(0).getID());
    }

    @Test
    public void groupsThatFailToLoadSaySoAndCloseTheLoader() throws Exception {
        signedInUser("Lola Loader");
        Intent groupsOf = new Intent(RuntimeEnvironment.getApplication(), AddToGroupActivity.class)
                .putExtra("PlayerId", player("Pam Loader").getId());
        // Status 500 gives the retry toast; below, status 0 gives the connection toast. Both times
        // the loading dialog must be closed.
        serverFails("getusergroupsforplayer", 500);
        open(groupsOf);
        waitUntil(() -> "Please Try Again".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        serverFails("getusergroupsforplayer", 0);
        // The same intent is opened a second time to start a fresh activity under the new failure.
        open(groupsOf);
        waitUntil(() -> "Please Check your Internet Connection".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens CreateGroupPopUp from the screen's "New Group" menu item; an empty name is refused first. */
    private static void createGroup(AppCompatActivity screen, String name) {
        // The screen is settled first so its toolbar menu exists. The create item is then used
        // through its action view's click.
        settle();
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.btn_create_group).getActionView().performClick();
        View popup = view(screen, CreateGroupPopUp.class);
        EditText field = popup.findViewById(R.id.edt_group_name);
        // A name of spaces only counts as empty and is refused with an error.
        field.setText("   ");
        popup.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Enter Group Name", field.getError().toString());
        field.setText(name);
        popup.findViewById(R.id.btn_submit).performClick();
        // The pop-up is gone once no fragment with the empty tag remains.
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("") == null);
    }

    private static CheckBox box(RecyclerView list, String name) {
        // The row is found by the checkbox's own text, and the checkbox is the view with the
        // radioButton id.
        return (CheckBox) row(list, R.id.radioButton, name).findViewById(R.id.radioButton);
    }
}

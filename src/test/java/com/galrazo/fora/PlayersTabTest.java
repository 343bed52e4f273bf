/*
 * Checks the home page's players tab. It lists the signed-in user along with other players, and
 * its toolbar search narrows the list by name, ignoring case. Three players are registered under
 * one run tag so that the list can be filtered to them alone.
 */
package com.galrazo.fora;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.galrazo.fora.Activities.MainPageActivity;
import com.galrazo.fora.Fragments.UsersFragment;
import com.galrazo.fora.fora.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The players tab lists every player and searches them by name. */
public class PlayersTabTest extends PlayerTestsBase {

    @Test
    public void playersTabListsEveryPlayerAndSearchesByName() throws Exception {
        // Filtering by this tag ignores players left by other runs.
        String tag = "Pt" + System.nanoTime() % 100000;
        signedInUser("Cara " + tag);
        player("Alma " + tag);
        player("Bert " + tag);
        MainPageActivity home = home();
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
        View tab = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UsersFragment).findFirst().get().getView();
        RecyclerView list = tab.findViewById(R.id.users_list);
        // Three tagged players are expected here, the signed-in Cara among them.
        waitUntil(() -> texts(list, R.id.spinner_item).stream().filter(t -> t.contains(tag)).count() == 3);

        MenuItem search = ((Toolbar) tab.findViewById(R.id.toolbar)).getMenu().findItem(R.id.btn_search);
        search.expandActionView();
        SearchView field = (SearchView) search.getActionView();
        // A lower-case query still finds Bert, so the search ignores case.
        field.setQuery("bert " + tag.toLowerCase(), false);
        waitUntil(() -> texts(list, R.id.spinner_item).size() == 1);
        // Each shown name continues with a dash after the name given at registration.
        assertTrue(texts(list, R.id.spinner_item).get(0).startsWith("Bert " + tag + "-"));

        // The tag alone matches all three players again, each exactly once.
        field.setQuery(tag, false);
        waitUntil(() -> texts(list, R.id.spinner_item).size() == 3);
        List<String> shown = texts(list, R.id.spinner_item);
        for (String name : Arrays.asList("Alma", "Bert", "Cara")) {
            assertEquals(1, shown.stream().filter(t -> t.startsWith(name + " " + tag + "-")).count());
        }
        // Rows show a location besides the name.
        assertEquals("Dubai", ((TextView) list.getChildAt(0).findViewById(R.id.tv_location)).getText().toString());
    }
}

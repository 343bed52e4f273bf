/*
 * Robolectric tests for the home screen's tab pages: the coming-events list on the home tab, the
 * all-events list on tab 1 and the history list on tab 3. Each test signs in a user and creates
 * events whose third argument is a day offset from today. It then launches the app through to
 * MainPageActivity and polls the list adapters with waitUntil, because the lists fill
 * asynchronously from server calls. The static helpers page, search and row locate a tab's root,
 * type into its toolbar search and lay out a RecyclerView so a row can be read. EventResultsTest
 * also uses row.
 */
package com.galrazo.fora;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.galrazo.fora.Activities.CreateEventActivity;
import com.galrazo.fora.Activities.EventDetailActivity;
import com.galrazo.fora.Activities.EventHistoryDetailActivity;
import com.galrazo.fora.Activities.MainPageActivity;
import com.galrazo.fora.Models.EventData;
import com.galrazo.fora.Models.UserData;
import com.galrazo.fora.fora.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home, events and history tabs of the home page. */
public class EventListsTest extends AppTest {

    @Test
    public void homeTabShowsComingEventsAsCards() throws Exception {
        UserData me = signedInUser("Home Keeper");
        EventData sunset = createEvent(me.getId(), "Sunset Cup", 2, 10);
        createEvent(me.getId(), "Morning Kick", 3, 8);
        createEvent(me.getId(), "Old Match", -2, 10);
        MainPageActivity home = next(launchApp(), MainPageActivity.class);
        RecyclerView list = home.findViewById(R.id.fragment_list_rv);
        // The wait is for 2, not 3: Old Match, two days back, is left out of the coming list.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        View card = row(list, 0);
        assertEquals("Sunset Cup", text(card, R.id.event_title));
        assertEquals("5 vs 5", text(card, R.id.tv_match_type));
        assertEquals("10 Players", text(card, R.id.tv_players_num));
        assertEquals("50 AED", text(card, R.id.tv_fees));
        // The model's date string is split on a space, with the first token in event_day and the
        // second in event_date, so getDate must hold at least two space-separated parts.
        assertEquals(sunset.getDate().split(" ")[0], text(card, R.id.event_day));
        assertEquals(sunset.getDate().split(" ")[1], text(card, R.id.event_date));
        assertEquals("12:30", text(card, R.id.event_time));
        assertEquals("pm", text(card, R.id.event_time2));
        assertEquals("1 Fora Park Road", text(card, R.id.event_address));
        TextView status = card.findViewById(R.id.tv_status);
        assertEquals("Creator", status.getText().toString());
        // The text colour is compared with the model's getStatusColor string passed through
        // Color.parseColor, so that string must be in a form parseColor accepts.
        assertEquals(Color.parseColor(sunset.getStatusColor()), status.getCurrentTextColor());
        card.findViewById(R.id.share_img).performClick();
        // The started activity carries the real share intent inside its EXTRA_INTENT, as a chooser
        // built with Intent.createChooser does, so the text is read from that inner intent.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Home Keeper is sharing event Sunset Cup that will be held on " + sunset.getDate()
                + " at 1 Fora Park Road .. Join your team now on Fora App: http://app.example/", share.getStringExtra(Intent.EXTRA_TEXT));

        // page climbs from the list to the ancestor that holds this tab's toolbar.
        Toolbar bar = page(list).findViewById(R.id.toolbar);
        // The upper-case query still matches "Morning Kick", so the list filter ignores case.
        search(bar, R.id.btn_search, "MORNING");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Morning Kick", text(row(list, 0), R.id.event_title));

        // This triggers the toolbar's create-event item as if it were tapped; next then expects
        // CreateEventActivity to be started from home.
        bar.getMenu().performIdentifierAction(R.id.btn_create_event, 0);
        next(home, CreateEventActivity.class);
        // The list is still filtered, so row 0 is Morning Kick, whose detail title is checked
        // next.
        row(list, 0).findViewById(R.id.event_details_layout).performClick();
        EventDetailActivity detail = next(home, EventDetailActivity.class);
        assertEquals("Morning Kick", detail.getSupportActionBar().getTitle());

        home.findViewById(R.id.btn_view_events).performClick();
        // Index 1 of the pager is the events tab, the same tab that getTabAt(1) selects in the
        // other tests.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.pages_viewpager)).getCurrentItem());
    }

    @Test
    public void homeWithoutEventsOffersCreateAndHistoryIsEmpty() throws Exception {
        signedInUser("Fresh Player");
        MainPageActivity home = next(launchApp(), MainPageActivity.class);
        View page = page(home.findViewById(R.id.fragment_list_rv));
        // With no events, the home page shows its no-events view instead of cards.
        waitUntil(() -> page.findViewById(R.id.no_events_view).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.btn_create).performClick();
        next(home, CreateEventActivity.class);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(3).select();
        // Tab 3 is the history page, which shows its own empty text when there are no past events.
        View history = page(home.findViewById(R.id.all_events_history_list));
        waitUntil(() -> history.findViewById(R.id.no_events_txt).getVisibility() == View.VISIBLE);
    }

    @Test
    public void eventsTabListsAllEventsAndSearches() throws Exception {
        UserData host = signedInUser("Open Host");
        createEvent(host.getId(), "Zebra Open", 4, 10);
        // Signing in a second user makes Tab Walker the current user, so Zebra Open belongs to
        // someone else.
        UserData me = signedInUser("Tab Walker");
        createEvent(me.getId(), "Zebra Past", -3, 10);
        createEvent(me.getId(), "Zebra Next", 1, 10);
        createEvent(me.getId(), "Lion Next", 2, 10);
        MainPageActivity home = next(launchApp(), MainPageActivity.class);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView list = home.findViewById(R.id.all_events_list);
        // This waits for at least 4 rather than exactly 4, because the list may hold more events
        // than this test created.
        waitUntil(() -> list.getAdapter().getItemCount() >= 4);
        search(page(list).findViewById(R.id.toolbar), R.id.btn_search_list, "zebra");
        // The lower-case "zebra" leaves the three Zebra events and drops Lion Next.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // The expected order, Past first and Open last, follows the day offsets -3, 1 and 4.
        assertEquals("Zebra Past", text(row(list, 0), R.id.event_title));
        assertEquals("Creator", text(row(list, 0), R.id.tv_status));
        assertEquals("Zebra Open", text(row(list, 2), R.id.event_title));
        // An event by another user that this user has not joined shows the status "not join".
        assertEquals("not join", text(row(list, 2), R.id.tv_status));
        ((Toolbar) page(list).findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.btn_create_event_list, 0);
        next(home, CreateEventActivity.class);
    }

    @Test
    public void historyTabListsPastEventsAndOpensTheirDetail() throws Exception {
        UserData me = signedInUser("Past Player");
        createEvent(me.getId(), "Last Week Final", -7, 10);
        createEvent(me.getId(), "Coming Final", 1, 10);
        MainPageActivity home = next(launchApp(), MainPageActivity.class);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(3).select();
        RecyclerView list = home.findViewById(R.id.all_events_history_list);
        // Only the event seven days back counts as history. Coming Final, one day ahead, is left
        // out.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        View card = row(list, 0);
        assertEquals("Last Week Final", text(card, R.id.event_title));
        assertEquals("1 Fora Park Road", text(card, R.id.event_address));
        card.findViewById(R.id.event_details_layout).performClick();
        EventHistoryDetailActivity detail = next(home, EventHistoryDetailActivity.class);
        assertEquals("Last Week Final", detail.getSupportActionBar().getTitle());
    }

    @Test
    public void errorStatusesLeaveTheTabsStanding() throws Exception {
        UserData me = signedInUser("Down Server");
        createEvent(me.getId(), "Unseen Cup", 2, 10);
        // The server answers the events/ calls with status 500, so the tabs get no data.
        serverFails("events/", 500);
        MainPageActivity home = next(launchApp(), MainPageActivity.class);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(3).select();
        // Selecting tabs 1 and 3 makes their pages load. Once the pending calls finish, both lists
        // must still exist and be empty, not crash.
        finishServerCalls();
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.fragment_list_rv)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.all_events_list)).getAdapter().getItemCount());
    }

    /** The root view of the tab page that holds the view. */
    static View page(View v) {
        while (((View) v.getParent()).findViewById(R.id.toolbar) == null) v = (View) v.getParent();
        // The loop checks each parent for a toolbar and has no other stop, so the view must sit
        // inside a page that holds one.
        return (View) v.getParent();
    }

    /**
     * setQuery with submit false only changes the query text, so the filtering is left to the
     * SearchView's text-change listener.
     */
    static void search(View bar, int item, String query) {
        ((SearchView) ((Toolbar) bar).getMenu().findItem(item).getActionView()).setQuery(query, false);
    }

    static View row(RecyclerView list, int i) {
        // A RecyclerView binds no view holders until it is measured and laid out, so it is given a
        // fixed 1080 by 1920 screen first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Only rows that fit in the laid-out area have a holder. For any other position,
        // findViewHolderForAdapterPosition returns null and this line throws.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }
}

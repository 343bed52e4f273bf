/*
 * Covers the event detail screen for each role a user can have: creator, invited player, stranger
 * and waiting-list player. Setup is done through the API with AppTest's helpers, and the screens
 * are then driven as a user would. After each join, leave, edit or remove, the test checks the
 * buttons shown, the status on the list card, the players list, the alarms scheduled in the shadow
 * AlarmManager and, where relevant, the server's event list. serverFails is used to check error
 * replies. editForm and fromEventsTab are the two ways the screens are reached, and the second is
 * also used by other tests through its package-level access.
 */
package com.galrazo.fora;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.galrazo.fora.Activities.EditEventActivity;
import com.galrazo.fora.Activities.EventDetailActivity;
import com.galrazo.fora.Activities.MainPageActivity;
import com.galrazo.fora.Interfaces.APIInterfaces;
import com.galrazo.fora.Models.EventData;
import com.galrazo.fora.Models.UserData;
import com.galrazo.fora.Utilities.MyApplication;
import com.galrazo.fora.fora.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Locale;

import static com.galrazo.fora.EventListsTest.page;
import static com.galrazo.fora.EventListsTest.row;
import static com.galrazo.fora.EventListsTest.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The event detail by the user's status, and join, reject, leave, edit and remove. */
public class EventDetailTest extends AppTest {

    @Test
    public void creatorEditsThenRemovesTheEvent() throws Exception {
        UserData me = signedInUser("Cup Owner");
        EventData cup = createEvent(me.getId(), "Owner Cup", 2, 10);
        MainPageActivity home = next(launchApp(), MainPageActivity.class);
        RecyclerView list = home.findViewById(R.id.fragment_list_rv);
        // The new user has only the one event they created, so the home list must settle at a
        // single row.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.event_details_layout).performClick();
        EventDetailActivity detail = next(home, EventDetailActivity.class);
        // For the creator, the join and reject buttons are labelled Edit and Remove, and the leave
        // button is hidden.
        assertEquals("Edit", text(detail, R.id.btn_join));
        assertEquals("Remove", text(detail, R.id.btn_reject));
        assertButtons(detail, View.VISIBLE, View.VISIBLE, View.GONE);
        assertEquals("Owner Cup", text(detail, R.id.event_title_tv));
        // The event date has a day name followed by dd.MM.yyyy, and the screen shows only the part
        // after the space.
        assertEquals(cup.getDate().split(" ")[1], text(detail, R.id.event_date));

        detail.findViewById(R.id.event_location_tv).performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The map intent is built from the location that createEvent set (lat 25.2, longitude
        // 55.3, name Fora Park), with the coordinates written to six decimals.
        assertEquals("geo:0,0?q=25.200000,55.300000 (Fora Park)", map.getDataString());
        EventListsTest.row(players(detail), 0);
        // The players list holds only the creator.
        assertEquals(1, players(detail).getAdapter().getItemCount());

        detail.findViewById(R.id.btn_join).performClick();
        EditEventActivity edit = next(detail, EditEventActivity.class);
        // The save button gets its listener only after the form has loaded, so any tap before that
        // would do nothing.
        waitUntil(() -> edit.findViewById(R.id.btn_save).hasOnClickListeners());
        // The fees of "50" sent by createEvent come back shown with the AED suffix.
        assertEquals("50 AED", text(edit, R.id.et_fees));
        ((EditText) edit.findViewById(R.id.et_event_title)).setText("Owner Cup Final");
        edit.findViewById(R.id.btn_save).performClick();
        // Once the edit screen closes, the detail screen beneath it must show the new title
        // without being reopened.
        waitUntil(edit::isFinishing);
        assertEquals("Owner Cup Final", text(detail, R.id.event_title_tv));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // The alarm falls on the event's date at 12:30, which is createEvent's default time,
        // parsed in the same day-name, dd.MM.yyyy form.
        assertEquals(new SimpleDateFormat("EEE dd.MM.yyyy HH:mm", Locale.ENGLISH).parse(cup.getDate() + " 12:30").getTime(),
                alarm.triggerAtTime);

        detail.findViewById(R.id.btn_reject).performClick();
        waitUntil(detail::isFinishing);
        // Removing the event cancels its alarm, and the server returns no events for the creator.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertEquals(0, MyApplication.retrofitbuilder().create(APIInterfaces.getEventsInterface.class)
                .getEvents(me.getId()).execute().body().getData().size());
    }

    @Test
    public void invitedPlayerRejectsThenJoinsAgainAndLeaves() throws Exception {
        UserData host = signedInUser("Invite Host");
        EventData game = createEvent(host.getId(), "Invite Night", 3, 10);
        UserData me = signedInUser("Invited Guest");
        invite(game.getEventid(), me);
        MainPageActivity home = next(launchApp(), MainPageActivity.class);
        RecyclerView list = home.findViewById(R.id.fragment_list_rv);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The host invited this user through the API, so the card shows "Invited" before any
        // choice is made.
        assertEquals("Invited", text(row(list, 0), R.id.tv_status));
        row(list, 0).findViewById(R.id.event_details_layout).performClick();
        EventDetailActivity detail = next(home, EventDetailActivity.class);
        assertButtons(detail, View.VISIBLE, View.VISIBLE, View.GONE);
        detail.findViewById(R.id.btn_reject).performClick();
        waitUntil(detail::isFinishing);

        // After rejecting, the events tab shows the event as "Declined", and only the join button
        // is offered.
        detail = fromEventsTab("Invite Night", "Declined");
        assertButtons(detail, View.VISIBLE, View.GONE, View.GONE);
        detail.findViewById(R.id.btn_join).performClick();
        EventDetailActivity joined = detail;
        waitUntil(() -> joined.findViewById(R.id.btn_leave).getVisibility() == View.VISIBLE);
        // After joining, only leave is shown, an alarm is set for the event, and the players list
        // holds the host and this user.
        assertButtons(detail, View.GONE, View.GONE, View.VISIBLE);
        assertEquals(new SimpleDateFormat("EEE dd.MM.yyyy HH:mm", Locale.ENGLISH).parse(game.getDate() + " 12:30").getTime(),
                alarms().peekNextScheduledAlarm().triggerAtTime);
        row(players(detail), 0);
        assertEquals(2, players(detail).getAdapter().getItemCount());

        detail.findViewById(R.id.btn_leave).performClick();
        waitUntil(joined::isFinishing);
        // Leaving closes the screen and cancels the alarm that the join had set.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void strangerJoinsAFullEventOnTheWaitingListAndLeaves() throws Exception {
        UserData host = signedInUser("Full Host");
        // With room for one player, the event is full as soon as it is created, so the stranger's
        // join goes to the waiting list, at row 1 under the host.
        createEvent(host.getId(), "Crowded Match", 5, 1);
        signedInUser("Late Comer");
        EventDetailActivity detail = fromEventsTab("Crowded Match", "not join");
        assertButtons(detail, View.VISIBLE, View.VISIBLE, View.GONE);
        detail.findViewById(R.id.btn_join).performClick();
        waitUntil(() -> detail.findViewById(R.id.btn_leave).getVisibility() == View.VISIBLE);
        row(players(detail), 0);
        assertEquals("Waiting", text(row(players(detail), 1), R.id.tv_status));
        detail.findViewById(R.id.btn_leave).performClick();
        waitUntil(detail::isFinishing);

        // After leaving, the card reads "Not Attending" instead of "not join", and only join is
        // offered.
        EventDetailActivity again = fromEventsTab("Crowded Match", "Not Attending");
        assertButtons(again, View.VISIBLE, View.GONE, View.GONE);
    }

    @Test
    public void editKeepsTheHourAndRefusesAPastTimeAResetFormAndErrorReplies() throws Exception {
        UserData me = signedInUser("Night Owner");
        // An event at 00:30 checks that the edit form shows "12:30 AM", and that saving without
        // changes keeps the hour for the alarm.
        EventData night = createEvent(me.getId(), "Midnight Cup", 2, 10, 0, 30);
        EditEventActivity edit = editForm(night);
        assertEquals("12:30 AM", text(edit, R.id.event_time));
        edit.findViewById(R.id.btn_save).performClick();
        waitUntil(edit::isFinishing);
        assertAlarmAt(night.getDate() + " 00:30");

        // This event is today at 23:59, so picking midnight is refused, and the kept 23:59 is what
        // the retried save schedules.
        EventData late = createEvent(me.getId(), "Late Cup", 0, 10, 23, 59);
        EditEventActivity lateEdit = editForm(late);
        CreateEventTest.pickTime(lateEdit, 0, 0);
        assertEquals("Invalid date or time", ShadowToast.getTextOfLatestToast());
        serverFails("editevent", 500);
        // While editevent fails, saving shows "There is Error Occurred" and leaves the form open
        // for the retry below.
        lateEdit.findViewById(R.id.btn_save).performClick();
        waitUntil(() -> "There is Error Occurred".equals(ShadowToast.getTextOfLatestToast()));
        serverWorks();
        lateEdit.findViewById(R.id.btn_save).performClick();
        waitUntil(lateEdit::isFinishing);
        assertAlarmAt(late.getDate() + " 23:59");

        EditEventActivity reset = editForm(late);
        // Reset clears the date and time, so saving is refused with their errors.
        reset.findViewById(R.id.btn_reset).performClick();
        reset.findViewById(R.id.btn_save).performClick();
        assertEquals("Please Select Date", error(reset, R.id.event_day));
        assertEquals("Select Time", error(reset, R.id.event_time));

        serverFails("getallmatchtypes", 500);
        // A match types reply with status 500 still lets the form load and wire its save button.
        editForm(late);
        serverFails("getallmatchtypes", 0);
        // The toast list is cleared so that the earlier "There is Error Occurred" cannot satisfy
        // the wait below.
        ShadowToast.reset();
        Activity offline = editForm(late, false);
        waitUntil(() -> "There is Error Occurred".equals(ShadowToast.getTextOfLatestToast()));
        // When the match types call fails on the network, the save button is never wired.
        assertFalse(offline.findViewById(R.id.btn_save).hasOnClickListeners());
    }

    @Test
    public void repliesAfterLeavingOrWithAnErrorStatusDoNotCrash() throws Exception {
        UserData host = signedInUser("Gone Host");
        EventData game = createEvent(host.getId(), "Gone Game", 3, 10);
        serverFails("removeevent", 500);
        // The screen is opened straight from an intent, and a failing remove must show "Please Try
        // Again" and keep the screen open.
        EventDetailActivity mine = open(detailIntent(game));
        mine.findViewById(R.id.btn_reject).performClick();
        waitUntil(() -> "Please Try Again".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(mine.isFinishing());
        serverWorks();

        UserData me = signedInUser("Gone Guest");
        invite(game.getEventid(), me);
        EventData invited = MyApplication.retrofitbuilder().create(APIInterfaces.getEventsInterface.class)
                .getEvents(me.getId()).execute().body().getData().get(0);
        assertEquals("Invited", invited.getStatus());
        ActivityController<EventDetailActivity> closing = Robolectric.buildActivity(EventDetailActivity.class, detailIntent(invited)).setup();
        closing.get().findViewById(R.id.btn_join).performClick();
        // The activity is destroyed while the join call may still be running, so the reply arrives
        // after the screen has gone.
        closing.pause().stop().destroy();
        finishServerCalls(); // the join reply reaches a fragment whose screen is gone
        // The join still takes effect, and an alarm for the event at 12:30 is scheduled.
        assertAlarmAt(game.getDate() + " 12:30");
    }

    private static Intent detailIntent(EventData event) {
        // The detail screen is opened directly with the event as an extra and with the flag
        // "coming", skipping the home list.
        return new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class)
                .putExtra("eventData", event).putExtra("flag", "coming");
    }

    /** The creator's edit form of the event, opened from its detail screen. */
    private static EditEventActivity editForm(EventData event) throws Exception {
        return editForm(event, true);
    }

    /**
     * Passing loaded as false skips the wait for the save listener, for the network failure case
     * where the listener never comes.
     */
    private static EditEventActivity editForm(EventData event, boolean loaded) throws Exception {
        EventDetailActivity detail = open(detailIntent(event));
        detail.findViewById(R.id.btn_join).performClick();
        EditEventActivity edit = next(detail, EditEventActivity.class);
        if (loaded) waitUntil(() -> edit.findViewById(R.id.btn_save).hasOnClickListeners());
        return edit;
    }

    private static void assertAlarmAt(String dayAndTime) throws Exception {
        // The check accepts any scheduled alarm, because one test can schedule several alarms and
        // the next one to fire may belong to another event.
        long at = new SimpleDateFormat("EEE dd.MM.yyyy HH:mm", Locale.ENGLISH).parse(dayAndTime).getTime();
        assertTrue(alarms().getScheduledAlarms().stream().anyMatch(a -> a.triggerAtTime == at));
    }

    /** Opens the event of that title from the events tab after checking its status on the card. */
    static EventDetailActivity fromEventsTab(String title, String status) throws Exception {
        MainPageActivity home = next(launchApp(), MainPageActivity.class);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView list = home.findViewById(R.id.all_events_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        search(page(list).findViewById(R.id.toolbar), R.id.btn_search_list, title);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(status, text(row(list, 0), R.id.tv_status));
        row(list, 0).findViewById(R.id.event_details_layout).performClick();
        return next(home, EventDetailActivity.class);
    }

    private static RecyclerView players(Activity detail) {
        return detail.findViewById(R.id.users_list);
    }

    private static void assertButtons(Activity detail, int join, int reject, int leave) {
        // The visibilities are checked in the order join, reject, leave, matching the arguments.
        assertEquals(join, detail.findViewById(R.id.btn_join).getVisibility());
        assertEquals(reject, detail.findViewById(R.id.btn_reject).getVisibility());
        assertEquals(leave, detail.findViewById(R.id.btn_leave).getVisibility());
    }

    static ShadowAlarmManager alarms() {
        // The shadow of the application's AlarmManager is returned, so it sees every alarm the app
        // schedules during the test.
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }
}

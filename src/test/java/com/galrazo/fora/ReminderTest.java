/*
 * Drives one user through joining another user's event and checks the reminder that the join sets.
 * The scheduled alarm is fired by hand and the posted notification is inspected. The app is then
 * relaunched to check the unread badge, the stored notification list and the event screen that the
 * list item opens. One test covers the whole chain, so a break at any step fails it.
 */
package com.galrazo.fora;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galrazo.fora.Activities.EventDetailActivity;
import com.galrazo.fora.Activities.EventHistoryDetailActivity;
import com.galrazo.fora.Activities.MainPageActivity;
import com.galrazo.fora.Activities.NotificationActivity;
import com.galrazo.fora.Models.EventData;
import com.galrazo.fora.Models.UserData;
import com.galrazo.fora.fora.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.galrazo.fora.EventListsTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The reminder set on joining fires, is stored and posted, listed, and opens its event. */
public class ReminderTest extends AppTest {

    @Test
    public void reminderIsPostedCountedListedAndOpensItsEvent() throws Exception {
        UserData host = signedInUser("Reminder Host");
        EventData game = createEvent(host.getId(), "Reminder Rumble", 6, 10);
        signedInUser("Reminded Player");
        // The second signed-in user has no part in the event, so the events tab shows it as "not
        // join" and the detail screen offers the join button.
        EventDetailActivity detail = EventDetailTest.fromEventsTab("Reminder Rumble", "not join");
        detail.findViewById(R.id.btn_join).performClick();
        // The join completes in the background, so the test waits for an alarm to exist before
        // firing the earliest one by hand instead of advancing the clock.
        waitUntil(() -> !EventDetailTest.alarms().getScheduledAlarms().isEmpty());
        EventDetailTest.alarms().fireAlarm(EventDetailTest.alarms().peekNextScheduledAlarm());

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is keyed by the event id, which lets the test look it up directly once
        // it has been posted.
        waitUntil(() -> shadowOf(nm).getNotification(game.getEventid()) != null);
        Notification posted = shadowOf(nm).getNotification(game.getEventid());
        // The expected text is the event's date plus the time and address the test event is
        // created with. It must match exactly, including the space before the comma.
        String message = "Upcoming " + game.getDate() + " , 12:30 PM at 1 Fora Park Road";
        assertEquals("Reminder Rumble", shadowOf(posted).getContentTitle().toString());
        assertEquals(message, shadowOf(posted).getContentText().toString());
        // The content intent holds a stack of intents. The second one, at index 1, is the one that
        // opens the event detail.
        Intent opens = shadowOf(posted.contentIntent).getSavedIntents()[1];
        assertEquals(EventDetailActivity.class.getName(), opens.getComponent().getClassName());

        // A fresh launch reaches the home page, whose badge counts the stored reminder as unread.
        MainPageActivity home = next(launchApp(), MainPageActivity.class);
        View badge = home.findViewById(R.id.txtcount);
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) badge).getText().toString());
        ((View) badge.getParent()).performClick();
        NotificationActivity notes = next(home, NotificationActivity.class);
        RecyclerView list = notes.findViewById(R.id.all_notifications_list);
        // The list fills in the background, and exactly one entry shows that the reminder was
        // stored once.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        View item = row(list, 0);
        assertEquals("Reminder Rumble", text(item, R.id.tv_notification));
        assertEquals(message, text(item, R.id.tv_descrption));
        item.findViewById(R.id.item_card).performClick();
        EventHistoryDetailActivity event = next(notes, EventHistoryDetailActivity.class);
        // The history detail sets its action bar title only after it has loaded the event, so the
        // title is polled rather than read at once.
        waitUntil(() -> event.getSupportActionBar() != null && "Reminder Rumble".equals(event.getSupportActionBar().getTitle()));
        // The home page is still alive behind the later screens. Its badge hiding shows that
        // opening the reminder cleared the unread count.
        waitUntil(() -> badge.getVisibility() == View.GONE);
    }
}

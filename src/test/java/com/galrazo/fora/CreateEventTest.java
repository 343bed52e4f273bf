/*
 * Drives the create-event form from sign-in to the event detail screen, with each tap and dialog
 * run on the main looper under Robolectric. createForm signs a new user in, opens the form from
 * the home page's toolbar and waits for its match types. fill and pickDayAndTime then complete the
 * form before submit. The static pickers (place, number, day, time) are shared with the edit-form
 * tests in EventDetailTest, so they take any activity that holds the same field ids.
 */
package com.galrazo.fora;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.galrazo.fora.Activities.CreateEventActivity;
import com.galrazo.fora.Activities.EventDetailActivity;
import com.galrazo.fora.Activities.MainPageActivity;
import com.galrazo.fora.Utilities.AlarmBroadCastReciver;
import com.galrazo.fora.fora.R;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Create an event from the home page's create button. */
public class CreateEventTest extends AppTest {

    @Test
    public void filledFormCreatesTheEventSetsItsReminderAndOpensIt() throws Exception {
        // Each test signs in its own new user, so events from other tests in the same server run
        // stay out of the way.
        CreateEventActivity form = createForm("Event Maker");
        Spinner types = form.findViewById(R.id.game_type_spinner);
        // With the server working, the match-type spinner holds five entries; the error-reply test
        // expects one entry when the match types call fails.
        assertEquals(5, types.getAdapter().getCount());

        fill(form, "Friday Five");
        // Hour 21 and minute 5 are expected to show in 12-hour form as "09:05 PM", on the form and
        // again on the detail screen.
        Calendar when = pickDayAndTime(form, 21, 5);
        assertEquals("09:05 PM", text(form, R.id.event_time));

        form.findViewById(R.id.btn_submit).performClick();
        EventDetailActivity detail = next(form, EventDetailActivity.class);
        assertEquals("Friday Five", detail.getSupportActionBar().getTitle());
        // fill selected spinner position 2, which the detail screen is expected to show as "6 vs
        // 6"; the player and waiting counts come from the number dialogs, and the location line
        // comes from the place that pickPlace returns.
        assertEquals("6 vs 6", text(detail, R.id.tv_match_type));
        assertEquals("12 Players", text(detail, R.id.num_players_tv));
        assertEquals("3 Waiting List", text(detail, R.id.num_waiting_tv));
        assertEquals("Mix", text(detail, R.id.gender_type_tv));
        assertEquals("40 AED", text(detail, R.id.fees_tv));
        assertEquals("7 Club Lane", text(detail, R.id.event_location_tv));
        assertEquals("09:05 PM", text(detail, R.id.event_time));

        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The alarm must fire at exactly the chosen moment, which only matches because
        // pickDayAndTime zeroes the seconds and milliseconds.
        assertEquals(when.getTimeInMillis(), alarm.triggerAtTime);
        assertEquals(AlarmBroadCastReciver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void everyFieldIsCheckedPastTimesRefusedAndResetClearsTheForm() throws Exception {
        CreateEventActivity form = createForm("Careful Maker");
        Spinner types = form.findViewById(R.id.game_type_spinner);
        // The window is laid out first, because a spinner only has a selected view after layout,
        // and the match-type error check below reads that view.
        layout(form.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        // Submitting the empty form must flag every field at once, not only the first empty one.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Enter Event Name", error(form, R.id.et_event_title));
        assertEquals("Enter Description", error(form, R.id.et_event_desc));
        assertEquals("Enter Event Location", error(form, R.id.et_event_location));
        assertEquals("Enter Event Fees", error(form, R.id.et_fees));
        assertEquals("Enter the Players Number", error(form, R.id.et_players_num));
        assertEquals("Enter the Waiting Number", error(form, R.id.et_waitaing_num));
        assertEquals(form.getString(R.string.empty_field_error_msg), error(form, R.id.mix_radio_btn));
        assertEquals("Please Select Date", error(form, R.id.event_day));
        assertEquals("Select Time", error(form, R.id.event_time));
        assertEquals("Please Select Event Type", error(form, R.id.privat_radio_btn));
        assertEquals("Select Match Type", ((TextView) types.getSelectedView().findViewById(R.id.spinner_item)).getError());

        type(form, R.id.et_event_title, "Too Late");
        pickNumber(form, R.id.et_players_num, 8);
        form.findViewById(R.id.female_radio_btn).performClick();
        Calendar today = Calendar.getInstance();
        pickDay(form, today);
        // Midnight of today has always passed when the test runs, so the time is refused and the
        // time text stays "Time".
        pickTime(form, 0, 0);
        assertEquals("Invalid date or time", ShadowToast.getTextOfLatestToast());
        assertEquals("Time", text(form, R.id.event_time));
        // The date text starts with the two-digit day of the month, so a refused time keeps the
        // day that was just picked.
        assertEquals(today.get(Calendar.DAY_OF_MONTH), Integer.parseInt(text(form, R.id.event_date).substring(0, 2)));

        // Reset empties the typed and picked fields and puts back the "DATE" text, so a second
        // submit must raise the same errors again and start no activity.
        form.findViewById(R.id.btn_reset).performClick();
        assertEquals("", text(form, R.id.et_event_title));
        assertEquals("", text(form, R.id.et_players_num));
        assertEquals("DATE", text(form, R.id.event_date));
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Enter Event Name", error(form, R.id.et_event_title));
        assertEquals("Enter the Players Number", error(form, R.id.et_players_num));
        assertEquals(form.getString(R.string.empty_field_error_msg), error(form, R.id.mix_radio_btn));
        assertEquals("Please Select Date", error(form, R.id.event_day));
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void errorRepliesAndARefusedTimeAreNotTakenForTheForm() throws Exception {
        serverFails("getallmatchtypes", 500);
        // The match types call fails with status 500, and the spinner still gets an adapter, but
        // it holds a single entry.
        assertEquals(1, createForm("Lost Types").<Spinner>findViewById(R.id.game_type_spinner).getAdapter().getCount());
        serverWorks();

        CreateEventActivity form = createForm("Late Maker");
        fill(form, "Late Game");
        Calendar today = Calendar.getInstance();
        pickDay(form, today);
        // 23:59 today is still ahead, so it is accepted. The midnight pick that follows is refused
        // and must leave "11:59 PM" in place.
        pickTime(form, 23, 59);
        pickTime(form, 0, 0);
        assertEquals("Invalid date or time", ShadowToast.getTextOfLatestToast());
        assertEquals("11:59 PM", text(form, R.id.event_time));
        // A failing create call shows "Please Try Again" and leaves the form filled, so the second
        // submit below succeeds with the same values.
        serverFails("events/create", 500);
        form.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "Please Try Again".equals(ShadowToast.getTextOfLatestToast()));
        serverWorks();
        form.findViewById(R.id.btn_submit).performClick();
        EventDetailActivity detail = next(form, EventDetailActivity.class);
        assertEquals("11:59 PM", text(detail, R.id.event_time));
        // The event is saved on today's date with the kept 23:59 time.
        assertEquals(today.get(Calendar.DAY_OF_MONTH), Integer.parseInt(text(detail, R.id.event_date).substring(0, 2)));
    }

    /** Fills every field but the date and time. */
    private static void fill(CreateEventActivity form, String title) {
        // The description, fees, location, counts, match type, gender and visibility are filled
        // here, so the tests only vary the title, date and time.
        type(form, R.id.et_event_title, title);
        type(form, R.id.et_event_desc, "Bring water");
        type(form, R.id.et_fees, "40");
        pickPlace(form);
        pickNumber(form, R.id.et_players_num, 12);
        pickNumber(form, R.id.et_waitaing_num, 3);
        ((Spinner) form.findViewById(R.id.game_type_spinner)).setSelection(2);
        // The window is laid out after the spinner's selection so that the spinner has a selected
        // view before the radio buttons are tapped and the form is read.
        layout(form.getWindow().getDecorView());
        form.findViewById(R.id.mix_radio_btn).performClick();
        form.findViewById(R.id.public_radio_btn).performClick();
    }

    /** Taps the location field and answers the place picker it starts. */
    /** Signs a new user in and opens the create-event form from the home page's toolbar, its match types loaded. */
    private static CreateEventActivity createForm(String user) throws Exception {
        // signedInUser saves the user in preferences, which lets the launcher activity go on to
        // the home page instead of stopping at sign-in.
        signedInUser(user);
        MainPageActivity home = next(launchApp(), MainPageActivity.class);
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.btn_create_event, 0);
        CreateEventActivity form = next(home, CreateEventActivity.class);
        Spinner types = form.findViewById(R.id.game_type_spinner);
        // The spinner gets its adapter only once the match-type reply has been handled, and that
        // happens even when the reply is an error.
        waitUntil(() -> types.getAdapter() != null);
        return form;
    }

    /**
     * The activity started by the tap is answered with a fixed place whose address, "7 Club Lane",
     * is what the detail screen is expected to show.
     */
    static void pickPlace(Activity form) {
        form.findViewById(R.id.et_event_location).performClick();
        Intent picker = shadowOf(form).getNextStartedActivity();
        Intent result = new Intent();
        PlacePicker.putPlace(result, new Place("club-7", "Club Seven", "7 Club Lane", new LatLng(25.1, 55.2)));
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, result);
    }

    /**
     * A number field opens a dialog fragment tagged "Selector Fragment". The helper waits for that
     * fragment to exist with a view, sets the picker, taps done, then waits for the fragment to
     * go, so that a second pickNumber cannot find the dialog of the first.
     */
    static void pickNumber(android.support.v7.app.AppCompatActivity form, int field, int value) {
        form.findViewById(field).performClick();
        DialogFragment[] shown = new DialogFragment[1];
        waitUntil(() -> (shown[0] = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("Selector Fragment")) != null
                && shown[0].getView() != null);
        ((NumberPicker) shown[0].getView().findViewById(R.id.no_picker)).setValue(value);
        shown[0].getView().findViewById(R.id.done_btn).performClick();
        waitUntil(() -> form.getSupportFragmentManager().findFragmentByTag("Selector Fragment") == null);
    }

    /** Picks yesterday's date of next year in the date dialog, then the time; returns the moment. */
    static Calendar pickDayAndTime(Activity form, int hour, int minute) {
        Calendar when = Calendar.getInstance();
        // One year ahead less one day is always in the future, so the form never refuses this
        // moment, whatever the current date and hour.
        when.add(Calendar.DAY_OF_MONTH, -1);
        when.add(Calendar.YEAR, 1);
        when.set(Calendar.HOUR_OF_DAY, hour);
        when.set(Calendar.MINUTE, minute);
        when.set(Calendar.SECOND, 0);
        when.set(Calendar.MILLISECOND, 0);
        // The date is picked before the time, because the form checks the time against the chosen
        // day.
        pickDay(form, when);
        pickTime(form, hour, minute);
        return when;
    }

    static void pickDay(Activity form, Calendar when) {
        form.findViewById(R.id.date_layout).performClick();
        // The dialog that the tap has just opened is the latest one shown.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button click reaches the form's listener through the main looper, so the looper is
        // idled before the field texts are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pickTime(Activity form, int hour, int minute) {
        form.findViewById(R.id.time_layout).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

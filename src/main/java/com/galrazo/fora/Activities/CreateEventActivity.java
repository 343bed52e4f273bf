/*
 * Collects the details of a new event on a form, checks them, posts them to the server and then
 * opens the detail screen for the created event. onCreate wires the views, loads match types into
 * the spinner and builds the date dialog. The radio buttons, number-picker dialogs, date and time
 * pickers and place picker each write into activity fields that use -1, 0 or an empty string to
 * mean "not chosen yet". Submit runs validate, which stores the trimmed text and flags every
 * missing value; only when nothing is missing does it show a progress HUD and call createEvent. A
 * date must be picked before a time, because the time picker reads selectedDate and date_day.
 */
package com.galrazo.fora.Activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.galrazo.fora.Adapters.MatchTypeSpinnerAdapter;
import com.galrazo.fora.Fragments.NumberPicker;
import com.galrazo.fora.Interfaces.APIInterfaces;
import com.galrazo.fora.Models.CreateEventBody;
import com.galrazo.fora.Models.CreateEventResponse;
import com.galrazo.fora.Models.EventData;
import com.galrazo.fora.Models.Location;
import com.galrazo.fora.Models.MatchType;
import com.galrazo.fora.Utilities.Logging;
import com.galrazo.fora.Utilities.MyApplication;
import com.galrazo.fora.Utilities.PreferenceHandler;
import com.galrazo.fora.Utilities.ProgressHUD;
import com.galrazo.fora.Utilities.Utilities;
import com.galrazo.fora.Utilities.Utils;
import com.galrazo.fora.fora.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements NumberPicker.OnCompleteListener so the number-picker dialog can hand the chosen count
 * back through onComplete.
 */
public class CreateEventActivity extends AppCompatActivity implements NumberPicker.OnCompleteListener {

    public static final String TAG = CreateEventActivity.class.getSimpleName();
    EditText et_event_title, et_event_desc, et_event_players, et_event_walitaing, et_fees;
    TextView et_event_location, tv_time, tv_day, tv_date;
    RadioGroup mGenderRadioGroup, mTypeRadioGroup;
    Spinner spinner_game_type;
    Button btn_submit, btn_reset;
    DatePickerDialog eventDate;
    LinearLayout date_layout, time_layout;
    /**
     * Formatted event day as an abbreviated day name, then a space, then dd.MM.yyyy. An empty
     * value means no date has been picked; validate and the time picker both test for that.
     */
    String date_day = "";
    RadioButton rb_male, rb_female, rb_mix, rb_private, rb_public;
    MatchTypeSpinnerAdapter spinnerAdapter;
    ArrayList<MatchType> matchTypes = new ArrayList<>();
    boolean flag = true;
    /**
     * Each value of -1 means "not chosen" and is what validate checks for. genderType uses 0 for
     * none, 1 for male, 2 for female and 3 for mix, as set by the radio listeners.
     */
    int playersCount = -1, waitaingListCount = -1, genderType = 0, matchType = -1;
    boolean eventType = true;
    /**
     * Event visibility choice: -1 means none, 0 means private and 1 means public. createEvent sets
     * ispublic only for 0 or 1.
     */
    int eventTypeFlage = -1;
    FragmentManager fm = getSupportFragmentManager();
    ProgressHUD progressHUD;
    Location event_location;
    Calendar selectedDate;
    /**
     * timeToFormat holds the picked time in 24-hour "H:m" form for parsing and the alarm. The
     * other three are filled by validate from the trimmed inputs.
     */
    String timeToFormat = "", event_title, event_desc, event_fees;
    private static final int PLACE_PICKER_REQUEST = 1;
    /**
     * The picked time in 12-hour display form. It is cleared when a new date is chosen, so
     * validate forces a new time pick.
     */
    String time = "";
    /**
     * Formats the picked day for date_day; created in onCreate before the date dialog that uses
     * it.
     */
    SimpleDateFormat simpleDateFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_event);
        simpleDateFormat = new SimpleDateFormat("EEE dd.MM.yyyy");
        setToolbar();
        setControllers();
        getMatchType();
        set_event_date();
    }

    private void setControllers() {
        et_event_title = findViewById(R.id.et_event_title);
        et_event_desc = findViewById(R.id.et_event_desc);
        et_event_location = findViewById(R.id.et_event_location);
        et_event_players = findViewById(R.id.et_players_num);
        et_event_walitaing = findViewById(R.id.et_waitaing_num);
        et_fees = findViewById(R.id.et_fees);
        mGenderRadioGroup = findViewById(R.id.gender_radio_group);
        mTypeRadioGroup = findViewById(R.id.event_radio_group);
        spinner_game_type = findViewById(R.id.game_type_spinner);
        // Spinner positions line up with matchTypes. Position 0 is the placeholder with ID -1 that
        // getMatchType inserts, so choosing it leaves the form invalid.
        spinner_game_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                matchType = matchTypes.get(i).getID();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Both count fields open the same dialog. The first argument tells onComplete which field
        // to fill (0 for players, 1 for the waiting list), and the current count is passed so the
        // dialog can start from it.
        et_event_players.setOnClickListener((view) -> {
            openNumberPicker(0, playersCount);
        });
        et_event_walitaing.setOnClickListener((view) -> {
            openNumberPicker(1, waitaingListCount);
        });
        rb_male = findViewById(R.id.male_radio_btn);
        // All three gender buttons report their error on rb_mix, which stands for the whole group
        // in validate.
        rb_male.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked) {
                genderType = 1;
                rb_mix.setError(null);
            }
        });
        rb_female = findViewById(R.id.female_radio_btn);
        rb_female.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked) {
                genderType = 2;
                rb_mix.setError(null);
            }
        });
        rb_mix = findViewById(R.id.mix_radio_btn);
        rb_mix.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked) {
                genderType = 3;
                rb_mix.setError(null);
            }
        });
        rb_private = findViewById(R.id.privat_radio_btn);
        // The visibility group reports its error on rb_private; both buttons clear it there.
        rb_private.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked) {
                eventTypeFlage = 0;
                eventType = false;
                rb_private.setError(null);
            }
        });
        rb_public = findViewById(R.id.public_radio_btn);
        rb_public.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked) {
                eventTypeFlage = 1;
                eventType = true;
                rb_private.setError(null);
            }
        });
        tv_day = findViewById(R.id.event_day);
        tv_date = findViewById(R.id.event_date);
        date_layout = findViewById(R.id.date_layout);
        date_layout.setOnClickListener((view) -> {
            // eventDate is built in set_event_date, which onCreate calls after this listener is
            // attached and before any click can arrive.
            eventDate.show();
        });
        tv_time = findViewById(R.id.event_time);
        time_layout = findViewById(R.id.time_layout);
        time_layout.setOnClickListener((view) -> {
            // The time picker opens only after a date is chosen, because its listener reads
            // selectedDate. The dialog starts at the current hour and minute in 12-hour mode.
            if (!date_day.isEmpty()) {
                Calendar currentTime = Calendar.getInstance();
                int hour = currentTime.get(Calendar.HOUR_OF_DAY);
                int minute = currentTime.get(Calendar.MINUTE);
                TimePickerDialog timePicker = new TimePickerDialog(this, (view1, hourOfDay, minute1) -> {
                    // calendar starts at the current moment. Only year, day of year, hour and
                    // minute are replaced below, so seconds and milliseconds stay as they are now.
                    Calendar calendar = Calendar.getInstance();
                    Date date = Calendar.getInstance().getTime();
                    // The year and day of year are copied from selectedDate. The result is then
                    // checked against the present moment.
                    calendar.set(Calendar.YEAR, selectedDate.get(Calendar.YEAR));
                    calendar.set(Calendar.DAY_OF_YEAR, selectedDate.get(Calendar.DAY_OF_YEAR));
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendar.set(Calendar.MINUTE, minute1);
                    // Only accept a time in the future; display it in 12-hour form
                    if (calendar.getTimeInMillis() > date.getTime()) {
                        timeToFormat = "" + hourOfDay + ":" + minute1;
                        // This is 24-hour to 12-hour display. For example, 21:07 becomes "09:07
                        // PM": subtract 12 (noon stays 12), then zero-pad the hour and minute below 10.
                        if (hourOfDay >= 12) {
                            // 12 stays 12 and 13 to 23 become 1 to 11.
                            hourOfDay = hourOfDay > 12 ? hourOfDay - 12 : 12;
                            if (minute1 < 10) {
                                if (hourOfDay < 10)
                                    time = "0" + hourOfDay + ":" + "0" + minute1 + " " + "PM";
                                else
                                    time = hourOfDay + ":" + "0" + minute1 + " " + "PM";
                            } else {
                                if (hourOfDay < 10)
                                    time = "0" + hourOfDay + ":" + minute1 + " " + "PM";
                                else
                                    time = hourOfDay + ":" + minute1 + " " + "PM";
                            }
                            tv_time.setText(time);
                            tv_time.setError(null);
                        } else {
                            // Midnight (hour 0) is shown as 12 AM; hours 1 to 11 stay as they are.
                            hourOfDay = (hourOfDay == 0) ? 12 : hourOfDay;
                            if (minute1 < 10) {
                                if (hourOfDay < 10)
                                    time = "0" + hourOfDay + ":" + "0" + minute1 + " " + "AM";
                                else
                                    time = hourOfDay + ":" + "0" + minute1 + " " + "AM";
                            } else {
                                if (hourOfDay < 10)
                                    time = "0" + hourOfDay + ":" + minute1 + " " + "AM";
                                else
                                    time = hourOfDay + ":" + minute1 + " " + "AM";
                            }
                            tv_time.setText(time);
                            tv_time.setError(null);
                        }
                    } else {
                        // A time that is not later than now leaves time and timeToFormat as they
                        // were, so a time picked earlier remains in use.
                        Toast.makeText(CreateEventActivity.this, "Invalid date or time", Toast.LENGTH_SHORT).show();
                    }
                }, hour, minute, false);
                timePicker.show();
            }
        });
        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener((view) -> {
            if (validate()) {
                // The HUD shown here is dismissed in every branch of createEvent's callbacks.
                progressHUD = ProgressHUD.show(CreateEventActivity.this, getString(R.string.loading_txt), false, null, null);
                createEvent();
            }
        });
        btn_reset = findViewById(R.id.btn_reset);
        btn_reset.setOnClickListener((view) -> {
            restData();
        });
        et_event_location.setOnClickListener((view) -> {
            openPlacePicker();
        });
    }

    private void openPlacePicker() {
        // Builds the Google Places picker intent; its result comes back in onActivityResult under
        // PLACE_PICKER_REQUEST. Each failure is only logged, so the location field stays empty and
        // validate will flag it.
        try {
            PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
            Intent intent = builder.build(CreateEventActivity.this);
            startActivityForResult(intent, PLACE_PICKER_REQUEST);
        } catch (GooglePlayServicesRepairableException e) {
            Log.e(TAG, String.format("GooglePlayServices Not Available [%s]", e.getMessage()));
        } catch (GooglePlayServicesNotAvailableException e) {
            Log.e(TAG, String.format("GooglePlayServices Not Available [%s]", e.getMessage()));
        } catch (Exception e) {
            Log.e(TAG, String.format("PlacePicker Exception: %s", e.getMessage()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes are ignored, which leaves any earlier location
        // in place.
        if (requestCode == PLACE_PICKER_REQUEST && resultCode == Activity.RESULT_OK) {

            Place place = PlacePicker.getPlace(this, data);
            if (place == null) {
                Log.i(TAG, "No place selected");
                return;
            }
            String placeName = place.getName().toString();
            String placeAddress = place.getAddress().toString();
            String placeId = place.getId();
            // A new Location replaces any earlier one. Latitude and longitude are stored as
            // strings, as the model's setters take them.
            event_location = new Location();
            event_location.setAddress(placeAddress);
            event_location.setName(placeName);
            event_location.setPlaceId(placeId);
            event_location.setLat(String.valueOf(place.getLatLng().latitude));
            event_location.setLongt(String.valueOf(place.getLatLng().longitude));
            et_event_location.setText(placeAddress);
            et_event_location.setError(null);
            Log.i(TAG, placeName);
            Log.i(TAG, placeAddress);
            Log.i(TAG, placeId);
        }
    }

    /**
     * Resets each input to the sentinel validate tests for (-1 counts, 0 gender, empty date and
     * time, null location) and clears each error marker, so a fresh submit shows errors only for
     * what is still missing.
     */
    private void restData() {
        et_event_title.setText("");
        et_event_title.setError(null);
        et_event_desc.setText("");
        et_event_desc.setError(null);
        et_event_location.setText("");
        et_event_location.setError(null);
        event_location = null;
        et_event_players.setText("");
        et_event_players.setError(null);
        playersCount = -1;
        et_event_walitaing.setText("");
        et_event_walitaing.setError(null);
        waitaingListCount = -1;
        spinner_game_type.setSelection(0);
        Utilities.setSpinnerError(spinner_game_type, null);
        et_fees.setText("");
        et_fees.setError(null);
        // Restores the placeholder labels in place of the picked day and time.
        tv_date.setText("DATE");
        tv_day.setText("DATE");
        tv_day.setError(null);
        tv_time.setText("Time");
        tv_time.setError(null);
        date_day = "";
        timeToFormat = "";
        mGenderRadioGroup.clearCheck();
        genderType = 0;
        rb_mix.setError(null);
        mTypeRadioGroup.clearCheck();
        rb_private.setError(null);
        eventTypeFlage = -1;
    }

    /**
     * Relies on validate having run first, since it reads event_title, event_desc and event_fees
     * from the fields validate filled.
     */
    private void createEvent() {
        CreateEventBody eventBody = new CreateEventBody();
        // Rebuilds the local day text plus the 24-hour time into a Date, then sends it as
        // "yyyy-MM-dd HH:mm". If parsing throws, the trace is printed and the body is sent without
        // an event date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE dd.MM.yyyy HH:mm");
        try {
            Date date = simpleDateFormat.parse(date_day + " " + timeToFormat);
            eventBody.setEventdate(format.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        eventBody.setTitle(event_title);
        eventBody.setDescription(event_desc);
        eventBody.setFees(event_fees);
        // validate guarantees eventTypeFlage is 0 or 1 here, so exactly one branch sets
        // visibility.
        if (eventTypeFlage == 0) {
            eventBody.setIspublic(false);
        } else if (eventTypeFlage == 1) {
            eventBody.setIspublic(true);
        }
        eventBody.setType(genderType);
        eventBody.setMatchType(matchType);
        eventBody.setLocation(event_location);
        eventBody.setPlayersno(playersCount);
        eventBody.setWaitingPlayerNo(waitaingListCount);
        // Posts the body under the stored user's id. The callback runs later, after this method
        // has returned.
        MyApplication.retrofitbuilder().create(APIInterfaces.createEvent.class).
                createEvent(PreferenceHandler.getInstance().getUser().getId(), eventBody).enqueue(new Callback<CreateEventResponse>() {
            @Override
            public void onResponse(Call<CreateEventResponse> call, Response<CreateEventResponse> response) {
                // Success requires both error code 0 and a message equal to "Success", ignoring
                // case. An error status (no body) asks to try again; any other reply shows the
                // server message.
                if (response.body() == null) {
                    progressHUD.dismiss();
                    Logging.Toast(CreateEventActivity.this, "Please Try Again");
                } else if (response.body().getError() == 0 && response.body().getMessage().equalsIgnoreCase("Success")) {
                    progressHUD.dismiss();
                    EventData eventdata = response.body().getEventdata();
                    // Schedules an alarm for the created event using the 24-hour picked time,
                    // before this screen hands off to the detail screen.
                    Utils.setAlarm(CreateEventActivity.this, eventdata, timeToFormat);
                    Intent i = new Intent(CreateEventActivity.this, EventDetailActivity.class);
                    i.putExtra("eventData", eventdata);
                    i.putExtra("flag", "coming");
                    startActivity(i);
                    // finish removes the form, so going back from the detail screen does not
                    // return to a filled-in form.
                    finish();
                }else{
                    Logging.Toast(CreateEventActivity.this, response.body().getMessage());
                    progressHUD.dismiss();
                }
            }

            @Override
            public void onFailure(Call<CreateEventResponse> call, Throwable t) {
                // Network failures show the same retry message as an error status with no body.
                progressHUD.dismiss();
                Logging.Toast(CreateEventActivity.this, "Please Try Again");

            }
        });
    }

    /**
     * Sets "Create Event" as the title and makes the toolbar's back icon act like the system back
     * button.
     */
    private void setToolbar() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(R.drawable.back_actionbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Create Event");
        mToolbar.setNavigationOnClickListener((view) -> {
            onBackPressed();
        });

    }

    @Override
    public void onComplete(int count, int from) {
        if (from == 0) {
            et_event_players.setText(count + " Players");
            et_event_players.setError(null);
            playersCount = count;
        } else {
            et_event_walitaing.setText(count + " Waiting List");
            et_event_walitaing.setError(null);
            waitaingListCount = count;
        }
    }

    private void openNumberPicker(int from, int value) {
        // The origin code and current value travel in the fragment's arguments under "from" and
        // "value".
        NumberPicker numberPickerFragment = new NumberPicker();
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        bundle.putInt("value", value);
        numberPickerFragment.setArguments(bundle);
        numberPickerFragment.show(fm, "Selector Fragment");
    }

    private void set_event_date() {
        // The dialog opens on today's date. Each pick replaces selectedDate and date_day and
        // clears the displayed time.
        Calendar newCalendar = Calendar.getInstance();
        eventDate = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            selectedDate = Calendar.getInstance();
            // set(year, month, day) keeps the current time of day in selectedDate; the time picker
            // later overwrites hour and minute on its own calendar.
            selectedDate.set(year, month, dayOfMonth);
            date_day = simpleDateFormat.format(selectedDate.getTime());
            // Splitting on the space puts the day name in tv_day and the dd.MM.yyyy part in
            // tv_date.
            tv_day.setText(date_day.split(" ")[0]);
            tv_date.setText(date_day.split(" ")[1]);
            tv_day.setError(null);
            time = "";
            tv_time.setText("Time");

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        // The earliest selectable date is three hours before now (3 × 60 × 60 × 1000 = 10,800,000
        // ms). The time picker still rejects any moment that is not in the future.
        eventDate.getDatePicker().setMinDate(System.currentTimeMillis() - (60 * 60 * 1000 * 3));
    }

    private boolean validate() {
        // Every check runs and adds to errorCount instead of stopping at the first failure, so all
        // missing fields are marked at once. The result is true only when the count is 0.
        boolean valid = false;
        event_title = et_event_title.getText().toString().trim();
        event_desc = et_event_desc.getText().toString().trim();
        event_fees = et_fees.getText().toString().trim();
        int errorCount = 0;
        if (event_title.isEmpty()) {
            et_event_title.setError("Enter Event Name");
            errorCount++;
        } else {
            et_event_title.setError(null);
        }
        if (event_desc.isEmpty()) {
            et_event_desc.setError("Enter Description");
            errorCount++;
        } else {
            et_event_desc.setError(null);
        }
        // A location counts only if one was picked and its address is not an empty string.
        if (event_location == null || event_location.getAddress().equals("")) {
            et_event_location.setError("Enter Event Location");
            errorCount++;
        } else {
            et_event_location.setError(null);
        }
        if (event_fees.isEmpty()) {
            et_fees.setError("Enter Event Fees");
            errorCount++;
        } else {
            et_fees.setError(null);
        }
        if (playersCount == -1) {
            et_event_players.setError("Enter the Players Number");
            errorCount++;
        } else {
            et_event_players.setError(null);
        }
        if (waitaingListCount == -1) {
            et_event_walitaing.setError("Enter the Waiting Number");
            errorCount++;
        } else {
            et_event_walitaing.setError(null);
        }
        if (genderType == 0) {
            rb_mix.setError(getString(R.string.empty_field_error_msg));
            errorCount++;
        } else {
            rb_mix.setError(null);
        }
        if (date_day.isEmpty()) {
            tv_day.setError("Please Select Date");
            errorCount++;
        } else {
            tv_day.setError(null);
        }
        if (time.isEmpty()) {
            tv_time.setError("Select Time");
            errorCount++;
        } else {
            tv_time.setError(null);
        }
        if (eventTypeFlage == -1) {
            rb_private.setError("Please Select Event Type");
            errorCount++;
        } else {
            rb_private.setError(null);
        }
        // The spinner error is set through Utilities because a Spinner has no setError of its own.
        if (matchType == -1) {
            Utilities.setSpinnerError(spinner_game_type, "Select Match Type");
            errorCount++;
        }
        if (errorCount == 0) {
            valid = true;
        }
        return valid;
    }

    private void getMatchType() {
        // Runs asynchronously from onCreate. The spinner is filled only when a response arrives,
        // so matchType stays -1 until the user picks a real type.
        MyApplication.retrofitbuilder().create(APIInterfaces.MatchType.class).getMatchType().enqueue(new Callback<ArrayList<MatchType>>() {
            @Override
            public void onResponse(Call<ArrayList<MatchType>> call, Response<ArrayList<MatchType>> response) {
                // An error reply has no body and adds no types. On failure the spinner stays
                // without an adapter.
                if (response.body() != null)
                    matchTypes.addAll(response.body());
                // The placeholder with ID -1 is always inserted at position 0, even when the reply
                // had no body, so the spinner then shows only the placeholder.
                matchTypes.add(0, new MatchType(-1, "Select Match Type"));
                spinnerAdapter = new MatchTypeSpinnerAdapter(CreateEventActivity.this, R.layout.spinner_header_item, matchTypes);
                spinner_game_type.setAdapter(spinnerAdapter);
            }

            @Override
            public void onFailure(Call<ArrayList<MatchType>> call, Throwable t) {

            }
        });
    }
}

/*
 * Edits an existing event that arrives as the "eventData" parcelable extra, then sends the changed
 * fields to the server. onCreate reads the player counts, starts an asynchronous fetch of match
 * types, sets the toolbar and builds the date dialog. Views are looked up and filled from
 * eventData only in setControls, which runs when the match-type reply arrives. Listeners,
 * onComplete and onActivityResult write the form state into fields. validate reads those fields
 * back, and the save handler packs them into a CreateEventBody for editEventDetail. On success the
 * listener from bindListener gets the returned event, Utils alarm calls run, and the activity
 * finishes.
 */
package com.galrazo.fora.Activities;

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
import com.galrazo.fora.Interfaces.backObject;
import com.galrazo.fora.Models.CreateEventBody;
import com.galrazo.fora.Models.EditEventResponse;
import com.galrazo.fora.Models.EventData;
import com.galrazo.fora.Models.Location;
import com.galrazo.fora.Models.MatchType;
import com.galrazo.fora.Utilities.MyApplication;
import com.galrazo.fora.Utilities.ProgressHUD;
import com.galrazo.fora.Utilities.Utilities;
import com.galrazo.fora.Utilities.Utils;
import com.galrazo.fora.fora.R;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

public class EditEventActivity extends AppCompatActivity implements NumberPicker.OnCompleteListener {
  private static final int PLACE_PICKER_REQUEST = 1;
  /**
   * The tag is built from CreateEventActivity's simple name, so log lines from this activity carry
   * that class name.
   */
  public static final String TAG = CreateEventActivity.class.getSimpleName();
  EventData eventData;
  Button btn_save;
  Button btn_cancel;
  MatchTypeSpinnerAdapter spinnerAdapter;
  EditText et_event_title;
  EditText et_event_desc;
  TextView et_event_location;
  EditText et_event_players;
  EditText et_event_walitaing;
  Spinner spinner_game_type;
  EditText et_fees;
  RadioButton rb_male;
  RadioButton rb_female;
  RadioButton rb_mix;
  RadioButton rb_private;
  RadioButton rb_public;
  SimpleDateFormat simpleDateFormat;
  String event_title;
  String event_desc;
  Location event_location;
  String event_fees;
  String date_day;
  String time;
  TextView tv_day;
  TextView tv_date;
  TextView tv_time;
  DatePickerDialog eventDate;
  Calendar newDate;
  LinearLayout date_layout;
  LinearLayout time_layout;
  int matchType;
  ArrayList<MatchType> matchTypes;
  RadioGroup mGenderRadioGroup;
  RadioGroup mTypeRadioGroup;
  ProgressHUD progressHUD;
  /**
   * Static, so it holds the listener from the most recent bindListener call for every instance;
   * editEventDetail calls it on a successful save without a null check.
   */
  private static backObject backObject;
  /**
   * Like waitaingListCount, -1 means no count chosen, and validate rejects it; onCreate and
   * onComplete replace it with real values.
   */
  int playersCount;
  int waitaingListCount;
  /**
   * 0 means no gender chosen; the radio listeners set 1 for male, 2 for female and 3 for mix, and
   * this value is sent as the body's type.
   */
  int genderType;
  /**
   * Sent as ispublic; it changes together with eventTypeFlage, where -1 means neither radio button
   * has been checked since construction or reset.
   */
  boolean eventType;
  int eventTypeFlage;
  FragmentManager fm;
  private SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy");
  private SimpleDateFormat sdf2 = new SimpleDateFormat("EEE dd.MM.yyyy");
  /**
   * 24-hour "H:mm" text that the save handler appends to date_day for parsing; empty means no
   * usable time, which validate rejects.
   */
  String timeToFormat;

  /**
   * Starts every form field at the sentinel that validate treats as unset, so an unfilled form
   * cannot be saved.
   */
  public EditEventActivity() {

    this.date_day = "";
    this.matchTypes = new ArrayList<>();
    this.playersCount = -1;
    this.waitaingListCount = -1;
    this.genderType = 0;
    this.eventType = true;
    this.eventTypeFlage = -1;
    this.fm = this.getSupportFragmentManager();
    this.timeToFormat = "";
    this.time = "";


  }


  /**
   * The registered object receives the server's returned event data in editEventDetail once an
   * edit succeeds.
   */
  public static void bindListener(backObject listener) {
    backObject = listener;
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_event);
    this.simpleDateFormat = new SimpleDateFormat("EEE dd.MM.yyyy");
    // The intent must carry this extra, because the next line reads from it at once.
    this.eventData = getIntent().getParcelableExtra("eventData");
    playersCount = this.eventData.getPlayersno();
    waitaingListCount = this.eventData.getWaitingplayersNo();
    // The reply arrives asynchronously and calls setControls, so until then view fields such as
    // tv_day and et_event_players are null.
    getMatchType();
    setToolbar();
    // Only builds the date dialog. It is shown from the date_layout click handler that setControls
    // installs, so its callback never runs before the views exist.
    set_event_date();

  }

  /**
   * Finds every view, fills it from eventData and wires the listeners. The radio listeners are
   * attached before the setChecked calls below so that those calls also set genderType and
   * eventTypeFlage.
   */
  private void setControls() {

    mGenderRadioGroup = findViewById(R.id.gender_radio_group);
    mTypeRadioGroup = findViewById(R.id.event_radio_group);
    et_event_title = findViewById(R.id.et_event_title);
    et_event_title.setText(eventData.getTitle());
    et_event_desc = findViewById(R.id.et_event_desc);
    et_event_desc.setText(eventData.getDescription());
    et_event_location = findViewById(R.id.et_event_location);
    if(eventData.getLocation() != null )
    {
      et_event_location.setText(eventData.getLocation().getAddress());
      event_location = eventData.getLocation();
    }

    et_event_players = findViewById(R.id.et_players_num);
    et_event_players.setText(eventData.getPlayersno() + " Players");
    et_event_walitaing = findViewById(R.id.et_waitaing_num);
    et_event_walitaing.setText(eventData.getWaitingplayersNo() + " Waiting List");

    spinner_game_type = findViewById(R.id.game_type_spinner);
    spinner_game_type.setAdapter(this.spinnerAdapter);
    // Selects the entry whose name matches the event's match type; matchType itself is assigned
    // only by the onItemSelected callback below.
    spinner_game_type.setSelection(getPositionIndex());
    spinner_game_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        // Position 0 is the "Select Match Type" placeholder with ID -1, which validate rejects.
        matchType = matchTypes.get(position).getID();
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {

      }
    });

    // from 0 marks the players field and 1 the waiting list; onComplete uses the same codes to
    // decide which field the picked number updates.
    et_event_players.setOnClickListener(view -> {
      openNumberPicker(0, playersCount);
    });
    et_event_walitaing.setOnClickListener(view -> {
      openNumberPicker(1, waitaingListCount);
    });

    et_fees = findViewById(R.id.et_fees);
    // Shown with an " AED" suffix; validate keeps only the text before the first space, so "50
    // AED" is read back as "50".
    et_fees.setText(MessageFormat.format("{0} AED", eventData.getFees()));

    rb_male = findViewById(R.id.male_radio_btn);
    // Each gender listener acts only on the button becoming checked, so clearing the group leaves
    // genderType for restData to reset.
    rb_male.setOnCheckedChangeListener((radioButton, isChecked) -> {
      if (isChecked) {
        genderType = 1;

      }
    });
    this.rb_female = findViewById(R.id.female_radio_btn);
    this.rb_female.setOnCheckedChangeListener((radioButton, isChecked) -> {
      if (isChecked) {
        genderType = 2;
      }
    });
    this.rb_mix = findViewById(R.id.mix_radio_btn);
    this.rb_mix.setOnCheckedChangeListener((radioButton, isChecked) -> {
      if (isChecked) {
        genderType = 3;
      }
    });

    this.rb_private = findViewById(R.id.privat_radio_btn);
    this.rb_private.setOnCheckedChangeListener((radioButton, isChecked) -> {
      if (isChecked) {
        eventTypeFlage = 0;
        eventType = false;
      }
    });
    this.rb_public = findViewById(R.id.public_radio_btn);
    this.rb_public.setOnCheckedChangeListener((radioButton, isChecked) -> {
      if (isChecked) {
        eventTypeFlage = 1;
        eventType = true;
      }
    });

    // Compared ignoring case. Any other value checks no gender button, leaving genderType at 0, so
    // validate fails until one is picked.
    if(eventData.getEventtype().equalsIgnoreCase("male"))
    {
      this.rb_male.setChecked(true);
    }else if (eventData.getEventtype().equalsIgnoreCase("female"))
    {
      this.rb_female.setChecked(true);
    }
    else if (eventData.getEventtype().equalsIgnoreCase("mix"))
    {
      this.rb_mix.setChecked(true);
    }

    // Checking either button fires its listener, so eventTypeFlage becomes 0 or 1 and eventType
    // matches the stored flag.
    if (eventData.getIspublic())
    {
      this.rb_public.setChecked(true);
    }
    else {
      this.rb_private.setChecked(true);
    }

    this.tv_day = findViewById(R.id.event_day);
    this.tv_date = findViewById(R.id.event_date);
    // Expected as "EEE dd.MM.yyyy". For "Mon 05.03.2018", splitting on the space gives "Mon" for
    // the day label and "05.03.2018" for the date label.
    String date = eventData.getDate();
    if(date.isEmpty())
    {
      date = "MON 01.01.2017";
    }
    this.tv_day.setText(date.split(" ")[0]);
    this.tv_date.setText(date.split(" ")[1]);
    this.newDate = Calendar.getInstance();
    try {
      // The original value is parsed, not the placeholder. If it is empty or malformed, the stack
      // trace is printed and newDate keeps the current date, which the time picker check then
      // uses.
      this.newDate.setTime(this.simpleDateFormat.parse(this.eventData.getDate()));
    } catch (ParseException e) {
      e.printStackTrace();
    }
    this.date_layout = findViewById(R.id.date_layout);
    this.date_layout.setOnClickListener(view -> this.eventDate.show());
    this.tv_time = findViewById(R.id.event_time);
    this.tv_time.setText(eventData.getTime());
    // convert the stored "hh:mm AM/PM" time to 24-hour "HH:mm"
    String timestring = eventData.getTime().split(" ")[1];
    // An AM hour is taken modulo 12, so "12:30 AM" becomes "0:30". Otherwise 12 is added to the
    // hour below 12, so "02:30 PM" becomes "14:30" and "12:30 PM" stays "12:30", the 24-hour form
    // that the save handler parses with "HH:mm".
    if(timestring.equalsIgnoreCase("am"))
    {
      String time = eventData.getTime().split(" ")[0];
      timeToFormat = Integer.parseInt(time.split(":")[0]) % 12 + ":" + time.split(":")[1];
    }else
    {
      String time = eventData.getTime().split(" ")[0];
      int hour  = Integer.parseInt(time.split(":")[0]) % 12 + 12;
      String min = time.split(":")[1];
      timeToFormat = String.valueOf(hour)+ ":"+ min ;
    }


    this.time_layout = findViewById(R.id.time_layout);
    // The picker opens at the current clock time rather than the event's time, in 12-hour mode
    // because the last constructor argument is false.
    this.time_layout.setOnClickListener(view -> {
      Calendar cal = Calendar.getInstance();
      int hour = cal.get(Calendar.HOUR_OF_DAY);
      int minute = cal.get(Calendar.MINUTE);
      TimePickerDialog mTimePicker = new TimePickerDialog(this, (view1, selectedHour, selectedMinute) -> {

        String formattedTime;
        Calendar cal1 = Calendar.getInstance();
        Date currentDate = Calendar.getInstance().getTime();
        // The year and day of year are copied from newDate. Seconds and milliseconds come from
        // the current clock, and the result is compared against now.
        cal1.set(Calendar.YEAR, newDate.get(Calendar.YEAR));
        cal1.set(Calendar.DAY_OF_YEAR, newDate.get(Calendar.DAY_OF_YEAR));
        cal1.set(Calendar.HOUR_OF_DAY, selectedHour);
        cal1.set(Calendar.MINUTE, selectedMinute);
        // If the selected date is today, any time already past is refused with a toast, and the
        // earlier time stays in place.
        if (cal1.getTimeInMillis() > currentDate.getTime()) {
          // timeToFormat, tv_time and time change only for accepted picks.
          timeToFormat = String.valueOf(selectedHour) + ":" + selectedMinute;
          // Hours 13 to 23 drop by 12 and get "PM", so 14:05 is shown as "02:05 PM"; noon is
          // "12 PM". Hour 0 becomes "12 AM", and the remaining hours keep their value with "AM".
          if (selectedHour >= 12) {
            selectedHour = selectedHour > 12 ? selectedHour - 12 : 12;
            String amPm;
            amPm = "PM";
            // A leading zero is added to an hour or minute below 10, so 9:07 in the morning is
            // shown as "09:07 AM".
            if (selectedMinute < 10) {
              if (selectedHour < 10) {
                formattedTime = "0" + selectedHour + ":" + "0" + selectedMinute + " " + amPm;
              } else {
                formattedTime = selectedHour + ":" + "0" + selectedMinute + " " + amPm;
              }
            } else if (selectedHour < 10) {
              formattedTime = "0" + selectedHour + ":" + selectedMinute + " " + amPm;
            } else {
              formattedTime = selectedHour + ":" + selectedMinute + " " + amPm;
            }

            time = formattedTime;
            tv_time.setText(formattedTime);
          } else if (selectedHour == 0) {
            selectedHour = 12;
            String amPm;
            amPm = "AM";
            if (selectedMinute < 10) {
              if (selectedHour < 10) {
                formattedTime = "0" + selectedHour + ":" + "0" + selectedMinute + " " + amPm;
              } else {
                formattedTime = selectedHour + ":" + "0" + selectedMinute + " " + amPm;
              }
            } else if (selectedHour < 10) {
              formattedTime = "0" + selectedHour + selectedMinute + " " + amPm;
            } else {
              formattedTime = selectedHour + ":" + selectedMinute + " " + amPm;
            }

            time = formattedTime;
            tv_time.setText(formattedTime);
          } else {
            String amPm;
            amPm = "AM";
            if (selectedMinute < 10) {
              if (selectedHour < 10) {
                formattedTime = "0" + selectedHour + ":" + "0" + selectedMinute + " " + amPm;
              } else {
                formattedTime = selectedHour + ":" + "0" + selectedMinute + " " + amPm;
              }
            } else if (selectedHour < 10) {
              formattedTime = "0" + selectedHour + ":" + selectedMinute + " " + amPm;
            } else {
              formattedTime = selectedHour + ":" + selectedMinute + " " + amPm;
            }
            time = formattedTime;
            tv_time.setText(formattedTime);
          }
        } else {
          Toast.makeText(this, "Invalid date or time", Toast.LENGTH_SHORT).show();
        }
      }, hour, minute, false);
      mTimePicker.show();
    });
    btn_save = findViewById(R.id.btn_save);
    btn_save.setOnClickListener(view -> {

      // validate also copies the form into event_title, event_desc, event_fees and date_day, which
      // the body below reads, so it must run first.
      if (validate()) {
        CreateEventBody eventBody = new CreateEventBody();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Reformats the shown date and 24-hour time, e.g. "Mon 05.03.2018" plus "14:30" becomes
        // "2018-03-05 14:30". If parsing fails, only the stack trace is printed and the request is
        // still sent without setEventdate.
        SimpleDateFormat sdf2 = new SimpleDateFormat("EEE dd.MM.yyyy HH:mm");
        try {
          //if time is 2:00 PM then create time format as 14:00
          eventBody.setEventdate(sdf1.format(sdf2.parse(date_day + " " + timeToFormat)));
        } catch (ParseException e) {
          e.printStackTrace();
        }
        eventBody.setTitle(event_title);
        eventBody.setDescription(event_desc);
        eventBody.setFees(event_fees);
        eventBody.setIspublic(eventType);
        eventBody.setType(genderType);
        eventBody.setMatchType(matchType);
        eventBody.setLocation(event_location);
        eventBody.setPlayersno(playersCount);
        eventBody.setWaitingPlayerNo(waitaingListCount);
        // The body goes to the event's original id taken from eventData.
        editEventDetail(eventBody);
      }
    });
    btn_cancel = findViewById(R.id.btn_reset);
    btn_cancel.setOnClickListener(view -> {
      // Clears the form to its unset sentinels rather than reloading eventData.
      restData();
    });
    et_event_location.setOnClickListener(view -> {
      openPlacePicker();
    });
  }

  private void setToolbar() {
    Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setNavigationIcon(R.drawable.back_actionbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setTitle(this.eventData.getTitle());
    toolbar.setNavigationOnClickListener(view -> {
      onBackPressed();
    });
  }


  /**
   * The dialog opens on today's date, and the picked day is formatted with simpleDateFormat into
   * date_day and the two labels.
   */
  private void set_event_date() {
    Calendar today = Calendar.getInstance();
    this.eventDate = new DatePickerDialog(this, (view, year, month, day) -> {

      // A fresh calendar keeps the current time of day with the picked date; the time picker later
      // replaces hour and minute but copies only year and day of year from it.
      this.newDate = Calendar.getInstance();
      this.newDate.set(year, month, day);
      this.date_day = this.simpleDateFormat.format(this.newDate.getTime());
      this.tv_day.setText(this.date_day.split(" ")[0]);
      this.tv_date.setText(this.date_day.split(" ")[1]);
    }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    // 10,800,000 ms is three hours, so the earliest selectable day is the day of the moment three
    // hours ago.
    this.eventDate.getDatePicker().setMinDate(System.currentTimeMillis() - 10800000);
  }


  /**
   * Passes the field code and current value as "from" and "value" arguments to the picker fragment
   * shown on fm; the activity implements its OnCompleteListener, and onComplete handles the chosen
   * number.
   */
  private void openNumberPicker(int from, int value) {
    com.galrazo.fora.Fragments.NumberPicker numberPicker = new com.galrazo.fora.Fragments.NumberPicker();
    Bundle bundle = new Bundle();
    bundle.putInt("from", from);
    bundle.putInt("value", value);
    numberPicker.setArguments(bundle);
    numberPicker.show(this.fm, "Selector Fragment");
  }

  @Override
  public void onComplete(int number, int type) {
    if (type == 0) {
      et_event_players.setText(String.valueOf(number) + " Players");
      this.playersCount = number;
    } else {
      et_event_walitaing.setText(String.valueOf(number) + " Waiting List");
      this.waitaingListCount = number;
    }

  }

  /**
   * Checks every field instead of stopping at the first failure, so all invalid fields are marked
   * at once; the result is true only when errorCount stays 0.
   */
  private boolean validate() {
    int errorCount = 0;
    boolean valid = false;
    this.event_title = this.et_event_title.getText().toString().trim();
    this.event_desc = this.et_event_desc.getText().toString().trim();

    this.event_fees = et_fees.getText().toString().trim().split(" ")[0];
    // date_day is rebuilt from the two labels, so it holds the loaded date even if the date picker
    // was never used. After a reset the labels hold placeholders, which do not parse as a date, and
    // timeToFormat is empty until a time is picked.
    this.date_day = tv_day.getText().toString() + " " + tv_date.getText().toString();
    this.time = this.tv_time.getText().toString();
    if (this.event_title.isEmpty()) {
      this.et_event_title.setError("Enter Event Name");
      errorCount++;
    } else {
      this.et_event_title.setError(null);
    }
    if (this.event_desc.isEmpty()) {
      this.et_event_desc.setError("Enter Description");
      errorCount++;
    } else {
      this.et_event_desc.setError(null);
    }
    // event_location is null after a reset or when the loaded event had no location.
    if (event_location == null || event_location.getAddress().equals("")) {
      this.et_event_location.setError("Enter Event Location");
      errorCount++;
    } else {
      this.et_event_location.setError(null);
    }
    if (this.event_fees.isEmpty()) {
      this.et_fees.setError("Enter Event Fees");
      errorCount++;
    } else {
      this.et_fees.setError(null);
    }
    if (this.playersCount == -1) {
      et_event_players.setError("Enter the Players Number");
      errorCount++;
    } else {
      this.et_event_players.setError(null);
    }
    if (this.waitaingListCount == -1)

    {
      this.et_event_walitaing.setError("Enter the Waiting Number");
      errorCount++;
    } else {
      this.et_event_walitaing.setError(null);
    }
    if (this.genderType == 0)

    {
      this.rb_mix.setError(getString(R.string.empty_field_error_msg));
      errorCount++;
    } else {
      this.rb_mix.setError(null);
    }
    // The ParsePosition form returns null instead of throwing, so reset placeholders such as "DATE
    // DATE" count as an error here.
    if (this.simpleDateFormat.parse(this.date_day, new ParsePosition(0)) == null)

    {
      this.tv_day.setError("Please Select Date");
      errorCount++;
    } else {
      this.tv_day.setError(null);
    }
    if (this.timeToFormat.isEmpty())

    {
      this.tv_time.setError("Select Time");
      errorCount++;
    } else {
      this.tv_time.setError(null);
    }

    if (this.eventTypeFlage == -1)

    {
      this.rb_private.setError("Please Select Event Type");
      errorCount++;
    } else {
      this.rb_private.setError(null);
    }
    // -1 is the ID of the placeholder entry at spinner position 0.
    if (this.matchType == -1) {
      Utilities.setSpinnerError(this.spinner_game_type, "Select Match Type");
      errorCount++;
    }
    if (errorCount == 0) {
      valid = true;
    }
    return valid;
  }

  /**
   * Server types are added first, then the placeholder is inserted at index 0, so the spinner's
   * first entry is always the placeholder. On failure only a toast appears and setControls never
   * runs, so the form stays empty.
   */
  private void getMatchType() {
    MyApplication.retrofitbuilder().create(APIInterfaces.MatchType.class).getMatchType().enqueue(new retrofit2.Callback<ArrayList<MatchType>>() {
      @Override
      public void onResponse(Call<ArrayList<MatchType>> call, Response<ArrayList<MatchType>> response) {
        // An error reply has no body and adds no types.
        if (response.body() != null)
          EditEventActivity.this.matchTypes.addAll(response.body());
        EditEventActivity.this.matchTypes.add(0, new MatchType(-1, "Select Match Type"));
        EditEventActivity.this.spinnerAdapter = new MatchTypeSpinnerAdapter(EditEventActivity.this, R.layout.spinner_header_item, EditEventActivity.this.matchTypes);
        // Runs even when the body was null, with only the placeholder to choose from.
        setControls();
      }

      @Override
      public void onFailure(Call<ArrayList<MatchType>> call, Throwable t) {
        Toast.makeText(EditEventActivity.this, "There is Error Occurred", Toast.LENGTH_SHORT).show();
      }
    });
  }

  /**
   * Success needs a body, error code 0 and the message "Success" compared ignoring case; any other
   * reply or a network failure shows a toast and keeps the activity open.
   */
  private void editEventDetail(CreateEventBody body) {
    MyApplication.retrofitbuilder().create(APIInterfaces.EditEvent.class).editEvent(this.eventData.getEventid(), body).enqueue(new retrofit2.Callback<EditEventResponse>() {
      @Override
      public void onResponse(Call<EditEventResponse> call, Response<EditEventResponse> response) {
        if (response.body() != null && response.body().getError() == 0 && response.body().getMessage().equalsIgnoreCase("Success")) {
          // Uses the static listener from bindListener; the returned data's eventid and
          // timeToFormat then go to Utils.cancelAlarmIfExists and Utils.setAlarm.
          backObject.returnsobject(response.body().getData());
          Utils.cancelAlarmIfExists(EditEventActivity.this, response.body().getData().getEventid());
          Utils.setAlarm(EditEventActivity.this, response.body().getData(),timeToFormat);
          finish();
        } else {
          Toast.makeText(EditEventActivity.this, "There is Error Occurred", Toast.LENGTH_SHORT).show();
        }
      }

      @Override
      public void onFailure(Call<EditEventResponse> call, Throwable t) {
        Toast.makeText(EditEventActivity.this, "There is Error Occurred", Toast.LENGTH_SHORT).show();
      }
    });
  }

  /**
   * Returns the first index whose name equals the event's match type ignoring case, or -1 when
   * none matches; index 0 is the placeholder.
   */
  private int getPositionIndex() {

    String matchTypeName = eventData.getMatchtype();
    for (int index = 0; index < this.matchTypes.size(); index++) {
      if (this.matchTypes.get(index).getMatchType().equalsIgnoreCase(matchTypeName)) {
        return index;
      }
    }
    return -1;
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    // A cancelled or failed pick leaves the previous location in place.
    if (requestCode == PLACE_PICKER_REQUEST && resultCode == RESULT_OK) {
      Place place = PlacePicker.getPlace(this, data);
      if (place == null) {
        Log.i(TAG, "No place selected");
        return;
      }

      String placeName = place.getName().toString();
      String placeAddress = place.getAddress().toString();
      String placeID = place.getId();
      // A new Location replaces any earlier one; latitude and longitude are stored as strings.
      event_location = new Location();
      event_location.setAddress(placeAddress);
      event_location.setName(placeName);
      event_location.setPlaceId(placeID);
      event_location.setLat(String.valueOf(place.getLatLng().latitude));
      event_location.setLongt(String.valueOf(place.getLatLng().longitude));
      et_event_location.setText(placeAddress);

      Log.i(TAG, placeName);
      Log.i(TAG, placeAddress);
      Log.i(TAG, placeID);
    }
  }

  /**
   * Every counter and flag returns to its sentinel, and the date and time labels get placeholder
   * text that fails validate, so saving needs the form filled again.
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
   * The result comes back through onActivityResult with PLACE_PICKER_REQUEST; if building the
   * intent throws, the error is only logged and no picker opens.
   */
  private void openPlacePicker() {

    PlacePicker.IntentBuilder intentBuilder = new PlacePicker.IntentBuilder();
    try {
      startActivityForResult(intentBuilder.build(this), PLACE_PICKER_REQUEST);
    } catch (GooglePlayServicesRepairableException e) {
      Log.e(TAG, String.format("GooglePlayServices Not Available [%s]", e.getMessage()));
    } catch (GooglePlayServicesNotAvailableException e) {
      Log.e(TAG, String.format("GooglePlayServices Not Available [%s]", e.getMessage()));
    } catch (Exception e) {
      Log.e(TAG, String.format("PlacePicker Exception: %s", e.getMessage()));
    }
  }

}

/*
 * Runs the sign-up screen: it wires the form fields to live error hints, collects their values
 * when register is pressed and hands them to a presenter that validates them and sends the
 * request. The presenter calls back through RegistrationView to mark bad fields, show or hide a
 * progress overlay, fill the position spinner and report the server's answer. The listeners share
 * state through fields: the radio group sets gender and the spinner sets position_id, and both are
 * read when register is pressed. A registration the server accepts opens the login screen and
 * closes this one.
 */
package com.galrazo.fora.Registration;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galrazo.fora.Adapters.PositionsSpinnerAdapter;
import com.galrazo.fora.Login.LoginActivity;
import com.galrazo.fora.Models.PositionFieldResponse;
import com.galrazo.fora.Models.RegistrationResponseModel;
import com.galrazo.fora.Utilities.Logging;
import com.galrazo.fora.Utilities.ProgressHUD;
import com.galrazo.fora.Utilities.Utilities;
import com.galrazo.fora.fora.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Response;

public class RegistrationActivity extends AppCompatActivity
        implements DatePickerDialog.OnDateSetListener,RegistrationView{
    private EditText email_edt,password_edt,edt_verify_password,full_name_edt,birthday_edt
            ,mobile_edt,area_edt,edt_nickname;
    private ImageView register_btn;
    private TextView cancel_txt;
    /**
     * Stays empty until a radio button is checked; the presenter treats an empty value as no
     * gender chosen and calls genderError.
     */
    private String gender = "";
    private RadioGroup gender_rg;
    private RadioButton male_rb,female_rb;
    private LinearLayout main_layout;
    private Spinner spinner;
    /**
     * The selected position's ID; -1 means none chosen, which the presenter rejects through
     * positionError.
     */
    private int position_id=-1;
    private RegistrationPresenter presenter;
    /**
     * Used only in onDateSet, to parse the picked date so it can be compared with the current
     * time.
     */
    private SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * Formats the birthday shown in the field, e.g. Mar 05, 1990; this text, trimmed, is what
     * register sends as the birth date. The English locale keeps month names the same on every
     * device.
     */
    private SimpleDateFormat simpleDateFormat2=new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
    ProgressHUD progressHUD;
    PositionsSpinnerAdapter spinnerAdapter;
    /**
     * Set to false by the spinner's first onItemSelected, the one raised when the adapter is
     * attached, so that call leaves position_id at -1.
     */
    private boolean isFirstSelection=true;
    /**
     * Backing list for the spinner: index 0 is the header added in onPositionsSuccess and the
     * server's positions follow, so a spinner position is also an index into this list.
     */
    private ArrayList<PositionFieldResponse>positionFieldResponses=new ArrayList<>();

    /**
     * The positions request is enqueued before setControls has found the spinner. This works
     * because enqueue returns at once and Retrofit delivers the answer on the main thread, which
     * happens only after onCreate has finished.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        presenter=new RegistrationPresenterImpl(this,new RegistrationInteractorImpl());
        presenter.getPositionsList();
        setControls();
    }

    /**
     * Finds every view and attaches all listeners; it must run before any presenter callback
     * touches the views, and onCreate ensures this by calling it in the same main-thread pass.
     */
    private void setControls(){
        email_edt=findViewById(R.id.edt_txt_email);
        password_edt=findViewById(R.id.edt_txt_password);
        edt_verify_password=findViewById(R.id.edt_txt_password_verify);
        full_name_edt=findViewById(R.id.edt_txt_full_name);
        birthday_edt=findViewById(R.id.edt_txt_birthday);
        mobile_edt=findViewById(R.id.edt_txt_mobile);
        area_edt=findViewById(R.id.edt_txt_area);
        register_btn=findViewById(R.id.register_btn);
        cancel_txt=findViewById(R.id.cancel_txt);
        gender_rg=findViewById(R.id.gender_radio_group);
        male_rb=findViewById(R.id.male_rb);
        female_rb=findViewById(R.id.female_rb);
        edt_nickname=findViewById(R.id.edt_txt_nick_name);
        main_layout=findViewById(R.id.main_layout);
        spinner=findViewById(R.id.spinner);
        // OnItemSelected to get Position Id from its position in the ArrayList
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first selection is the header, fired without a click
                if (!isFirstSelection)
                    position_id=positionFieldResponses.get(position).getID();
                else
                    isFirstSelection=false;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        /**************************************************************************************
         *                          cancel button onClick listener
         **************************************************************************************/
        cancel_txt.setOnClickListener(v -> {onBackPressed();});
        /*****************************************************************************/

        /**************************************************************************************
         *                          register button onClick listener
         **************************************************************************************/
        // A verify field that differs from the password stops the registration.
        register_btn.setOnClickListener(v -> {
            if (!password_edt.getText().toString().equals(edt_verify_password.getText().toString())) {
                edt_verify_password.setError("The password must be the same");
                return;
            }
            // The verify check above compares untrimmed texts, while the presenter receives the
            // trimmed password; the nickname is the only value passed without trim.
            presenter.validate(email_edt.getText().toString().trim(),
                full_name_edt.getText().toString().trim(),
                password_edt.getText().toString().trim(),
                birthday_edt.getText().toString().trim(),
                mobile_edt.getText().toString().trim(),
                area_edt.getText().toString().trim(),
                gender,position_id,edt_nickname.getText().toString());
        });
        /*****************************************************************************/

        /**************************************************************************************
         *                          birthday edt onClick listener
         **************************************************************************************/
        birthday_edt.setOnClickListener(v -> {showCalendar();});
        /*****************************************************************************/

        /**************************************************************************************
         *                          radio button onClick listener
         **************************************************************************************/
        gender_rg.setOnCheckedChangeListener((group, checkedId)->{
            //checkedId is the RadioButton selected
            int position=group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
            // Uses the child index in the group, not the view id: child 0 counts as male and any
            // other as female. gender is sent as "Male" or "Female" whatever the device language.
            if(position == 0){
                gender = "Male";
            }else{
                gender = "Female";
            }
            // Clears the marks that genderError put on both buttons as soon as any choice is made.
            male_rb.setError(null);
            female_rb.setError(null);
        });
        /*****************************************************************************/

        /**************************************************************************************
         *                          textWatcherListener on email field
         **************************************************************************************/
        email_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field drops the hint; a non-empty one that fails Utilities.isValidEmail
                // gets it again on each keystroke.
                if (s.length() == 0){
                    email_edt.setError(null);
                }else if (!Utilities.isValidEmail(String.valueOf(s)))
                    email_edt.setError("Enter valid mail");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        /*****************************************************************************/

        /**************************************************************************************
         *                          textWatcherListener on verify password field
         **************************************************************************************/
        edt_verify_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both password watchers apply the same rule to the pair, so editing either field
                // keeps the two error marks in step, and an empty field clears both.
                if (s.length() != 0){
                    if (password_edt.getText().toString().equals(String.valueOf(s))){
                        edt_verify_password.setError(null);
                        password_edt.setError(null);
                    }else {
                        edt_verify_password.setError("The password must be the same");
                        password_edt.setError("The password must be the same");
                    }
                }else {
                    edt_verify_password.setError(null);
                    password_edt.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        /*****************************************************************************/

        /**************************************************************************************
         *                          textWatcherListener on password field
         **************************************************************************************/
        password_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the verify watcher, comparing against the verify field: with verify
                // abc, typing ab here marks both fields, and typing the final c clears both.
                if (s.length() != 0) {
                    if (edt_verify_password.getText().toString().equals(String.valueOf(s))) {
                        edt_verify_password.setError(null);
                        password_edt.setError(null);
                    } else {
                        edt_verify_password.setError("The password must be the same");
                        password_edt.setError("The password must be the same");
                    }
                } else {
                    edt_verify_password.setError(null);
                    password_edt.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        /*****************************************************************************/

    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Builds an unpadded year-month-day string, e.g. year 1990, month 2, day 5 gives 1990-3-5,
        // which simpleDateFormat still parses.
        final StringBuilder pickedDate = new StringBuilder()
                // Month is 0 based, just add 1
                .append(year).append("-").append(month + 1).append("-")
                .append(dayOfMonth);
        try {
            Date currentDate= Calendar.getInstance().getTime();
            // The parsed date is midnight of the picked day, so picking today is not after the
            // current time and is accepted; only a later day sets the error.
            Date selectedDate=simpleDateFormat.parse(pickedDate.toString());
            if (selectedDate.after(currentDate)) {
                birthday_edt.setError(getString(R.string.invalid_date_error_msg));
                Logging.Snackbar(main_layout,getString(R.string.invalid_date_error_msg));
            } else {
                // Rebuilds the date with Calendar for display; the time of day it keeps from now
                // does not appear in the MMM dd, yyyy output.
                Calendar calendar=Calendar.getInstance();
                calendar.set(year,month,dayOfMonth);
                birthday_edt.setText(simpleDateFormat2.format(calendar.getTime()));
                birthday_edt.setError(null);
            }
        } catch (ParseException e) {
            // On a parse failure the trace is printed and the field is left unchanged.
            e.printStackTrace();
        }

    }

    /**
     * Opens the picker on today's date and caps it at the current time, so future days normally
     * cannot be chosen; onDateSet still checks the date.
     */
    private void showCalendar(){
        Calendar _calendar=Calendar.getInstance(TimeZone.getDefault());
        DatePickerDialog _datepicker=new DatePickerDialog(this, this,
                _calendar.get(Calendar.YEAR),
                _calendar.get(Calendar.MONTH),
                _calendar.get(Calendar.DAY_OF_MONTH));
        _datepicker.getDatePicker().setMaxDate(System.currentTimeMillis());
        _datepicker.show();
    }

    // RegistrationView Impl
    @Override
    public void showProgress() {
        // Keeps the overlay in progressHUD so hideProgress can dismiss it; the presenter calls
        // showProgress before each register request and hideProgress from both outcomes.
        progressHUD=ProgressHUD.show(this,getString(R.string.loading_txt),false,null,null);
    }

    @Override
    public void hideProgress() {
        progressHUD.dismiss();
    }

    @Override
    public void emailError(int errorCode) {
        // Codes come from the presenter: 0 means empty, 1 shorter than 10 characters and 2
        // rejected by Utilities.isValidEmail; codes 1 and 2 share one message.
        switch (errorCode) {
            case 0:
                email_edt.setError(getString(R.string.empty_field_error_msg));
                break;
            case 1:
                email_edt.setError(getString(R.string.invalid_email_error_msg));
                break;
            case 2:
                email_edt.setError(getString(R.string.invalid_email_error_msg));
                break;
        }
    }

    @Override
    public void passwordError(int errorCode) {
        // 0 means empty; any other code means shorter than 3 characters.
        if (errorCode==0){
            password_edt.setError(getString(R.string.empty_field_error_msg));
        }else{
            password_edt.setError(getString(R.string.password_length_error_msg));
        }
    }

    @Override
    public void nickNameError(int errorCode) {
        // 0 means empty, otherwise shorter than 2 characters; the length message is shared with
        // full name and area.
        if (errorCode==0){
            edt_nickname.setError(getString(R.string.empty_field_error_msg));
        }else{
            edt_nickname.setError(getString(R.string.name_length_error_msg));
        }
    }

    @Override
    public void fullNameError(int errorCode) {
        if (errorCode==0){
            full_name_edt.setError(getString(R.string.empty_field_error_msg));
        }else{
            full_name_edt.setError(getString(R.string.name_length_error_msg));
        }
    }

    @Override
    public void birthdayError() {
        birthday_edt.setError(getString(R.string.empty_field_error_msg));
    }

    @Override
    public void mobileError(int errorCode) {
        // 0 means empty, 1 fewer than 11 characters and 2 not parseable as a long, e.g.
        // 0123456789x; codes 1 and 2 share a message.
        switch (errorCode){
            case 0:
                mobile_edt.setError(getString(R.string.empty_field_error_msg));
                break;
            case 1:
                mobile_edt.setError(getString(R.string.invalid_mobile_error_msg));
                break;
            case 2:
                mobile_edt.setError(getString(R.string.invalid_mobile_error_msg));
                break;
        }

    }

    @Override
    public void areaError(int errorCode) {
        if (errorCode==0){
            area_edt.setError(getString(R.string.empty_field_error_msg));
        }else{
            area_edt.setError(getString(R.string.name_length_error_msg));
        }
    }

    @Override
    public void genderError() {
        // Marks both buttons because neither is checked; the radio listener clears both.
        female_rb.setError(getString(R.string.empty_field_error_msg));
        male_rb.setError(getString(R.string.empty_field_error_msg));
    }

    @Override
    public void success(Response<RegistrationResponseModel> response) {
        // Success needs both error 0 and the message Success in any letter case, and any other
        // body has its message shown. finish() removes this screen, so pressing back from login
        // does not return to the form.
        if (response.body().getError()==0&&response.body().getMessage().equalsIgnoreCase("Success")){
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }else{
            Logging.Toast(this,response.body().getMessage());
        }
    }

    @Override
    public void Error() {
        Logging.Toast(this,"Error");
    }

    @Override
    public void onPositionsSuccess(Response<List<PositionFieldResponse>> response) {
        // Fetched positions go in first and the header is then inserted at index 0, shifting them
        // by one so spinner positions match list indices. Each call appends to the list rather
        // than replacing it.
        positionFieldResponses.addAll(response.body());
        positionFieldResponses.add(0,new PositionFieldResponse(-1,"Position"));
        // Attaching the adapter raises the initial selection that isFirstSelection absorbs.
        spinnerAdapter=new PositionsSpinnerAdapter(this,R.layout.spinner_header_item,positionFieldResponses);
        spinner.setAdapter(spinnerAdapter);
    }

    @Override
    public void onPositionsError() {
        Toast.makeText(this, "Error Load Positions", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void positionError() {
        // Utilities.setSpinnerError shows the missing-position message on the spinner.
        Utilities.setSpinnerError(spinner,"Please select Position");
    }
}

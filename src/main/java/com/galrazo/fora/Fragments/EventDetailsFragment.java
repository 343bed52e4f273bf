/*
 * Shows one event received in the fragment arguments and offers actions that depend on the current
 * user's status for it. onCreateView reads the EventData, binds the views in setControls, then
 * updateUI fills the texts and wires the buttons. It also hands itself to EditEventActivity, so
 * returnsobject can swap in new data and redraw. Join, leave, reject and remove each send an
 * asynchronous Retrofit call with the event id. Leave, reject and remove close the host activity
 * on success, while join redraws in place, schedules an alarm and passes the teams to the host
 * through DataUpdated.
 */
package com.galrazo.fora.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galrazo.fora.Activities.EditEventActivity;
import com.galrazo.fora.Interfaces.APIInterfaces;
import com.galrazo.fora.Interfaces.backObject;
import com.galrazo.fora.Models.EventData;
import com.galrazo.fora.Models.EventTeam;
import com.galrazo.fora.Models.LeaveResponse;
import com.galrazo.fora.Models.RegistrationResponseModel;
import com.galrazo.fora.Utilities.Logging;
import com.galrazo.fora.Utilities.MyApplication;
import com.galrazo.fora.Utilities.PreferenceHandler;
import com.galrazo.fora.Utilities.Utils;
import com.galrazo.fora.fora.R;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventDetailsFragment extends Fragment implements backObject {



    private CardView cardView;
    private SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy");
    private SimpleDateFormat sdf2 = new SimpleDateFormat("EEE dd.MM.yyyy");
    private Bundle bundle;
    private TextView tv_match_type,tv_event_title, tv_event_desc, tv_event_location, tv_players_num, tv_waiting_num, tv_gender_type, tv_fees, tv_event_day, tv_event_date, tv_event_time;
    /**
     * Shared state: it is replaced by join replies and by returnsobject, and every network call
     * reads its event id.
     */
    EventData eventData;
    View v;
    private Button btn_join,btn_leave,btn_reject;
    /**
     * Set in onAttach and cleared in onDetach, so a join reply that arrives after detach skips the
     * team callback.
     */
    DataUpdated mCallback;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_event_details, container, false);
        bundle = getArguments();
        // The arguments must hold the event under the key "eventDetail". If no arguments were set,
        // getArguments returns null and this line throws.
        eventData = bundle.getParcelable("eventDetail");
        setControls(v);
        updateUI(eventData);
        // Registers this fragment as a backObject with EditEventActivity; returnsobject is the
        // entry point through which an object comes back.
        EditEventActivity.bindListener(this);
        return v;
    }

    private void setControls(View view) {
        cardView = view.findViewById(R.id.cv_event);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The card takes a quarter of the screen height, with integer division. For example, 1920
        // px gives 480 px. The new height applies on the layout pass that requestLayout schedules.
        int height = displayMetrics.heightPixels * 25 / 100;
        cardView.requestLayout();
        cardView.getLayoutParams().height = height;
        tv_match_type = view.findViewById(R.id.tv_match_type);
        tv_event_title = view.findViewById(R.id.event_title_tv);
        tv_event_desc = view.findViewById(R.id.event_desc_tv);
        tv_event_desc.setMovementMethod(new ScrollingMovementMethod());
        tv_event_location = view.findViewById(R.id.event_location_tv);
        tv_players_num = view.findViewById(R.id.num_players_tv);
        tv_waiting_num = view.findViewById(R.id.num_waiting_tv);
        tv_gender_type = view.findViewById(R.id.gender_type_tv);
        tv_fees = view.findViewById(R.id.fees_tv);
        tv_event_day = view.findViewById(R.id.event_day);
        tv_event_date = view.findViewById(R.id.event_date);
        tv_event_time = view.findViewById(R.id.event_time);
        btn_join = view.findViewById(R.id.btn_join);
        btn_leave = view.findViewById(R.id.btn_leave);
        btn_reject = view.findViewById(R.id.btn_reject);
    }

    private void updateUI(final EventData data) {
        tv_match_type.setText(data.getMatchtype());
        tv_event_title.setText(data.getTitle());
        tv_event_desc.setMovementMethod(new ScrollingMovementMethod());
        tv_event_desc.setText(data.getDescription());

        // With no location, the address text keeps whatever it showed before.
        if (data.getLocation() !=  null) {
            tv_event_location.setText(data.getLocation().getAddress());
        }
        // MessageFormat fills {0} with the count, so 10 gives "10 Players". Numbers are formatted
        // in the default locale.
        tv_players_num.setText(MessageFormat.format("{0} Players", data.getPlayersno()));
        tv_waiting_num.setText(MessageFormat.format("{0} Waiting List",data.getWaitingplayersNo()));
        tv_gender_type.setText(data.getEventtype());
        tv_fees.setText(MessageFormat.format("{0} AED", data.getFees()));
        // The date must read "DAY dd.MM.yyyy", with a space between the parts. Part 0 goes to the
        // day view and part 1 to the date view. An empty date falls back to this fixed string, and
        // a non-empty date with no space makes index 1 throw.
        String day="MON 01.01.2017";
        if (!data.getDate().isEmpty())
            day=data.getDate();
        tv_event_day.setText(day.split(" ")[0]);
        tv_event_date.setText(day.split(" ")[1]);
        tv_event_time.setText(data.getTime());
        // The status is matched ignoring case. For Creator, the join and reject buttons are
        // relabelled Edit and Remove, and their visibility is left as it was. The other branches
        // set visibility explicitly. An unmatched status changes no button.
        if (data.getStatus().equalsIgnoreCase("Creator")){
            btn_join.setText("Edit");
            btn_reject.setText("Remove");

            btn_join.setOnClickListener(v -> {
                // Edit passes the current data to EditEventActivity under "eventData".
                Intent intent=new Intent(getContext(),EditEventActivity.class);
                intent.putExtra("eventData",data);
                getContext().startActivity(intent);

            });

            btn_reject.setOnClickListener(v -> removeEvent());

        } else {
            // Invited and "not join" users may either join or reject, so leave is hidden.
            if (data.getStatus().equalsIgnoreCase("Invited") || data.getStatus().equalsIgnoreCase("not join")) {
                btn_join.setVisibility(View.VISIBLE);
                btn_reject.setVisibility(View.VISIBLE);
                btn_leave.setVisibility(View.GONE);
                btn_join.setOnClickListener(v -> joinEvent());

                btn_reject.setOnClickListener(v -> reject());

            } else if (data.getStatus().equalsIgnoreCase("Waiting") || data.getStatus().equalsIgnoreCase("accepted")) {

                // Waiting and accepted users can only leave.
                btn_join.setVisibility(View.GONE);
                btn_reject.setVisibility(View.GONE);
                btn_leave.setVisibility(View.VISIBLE);

                btn_leave.setOnClickListener(v -> leaveEvent());

            }
            else if (data.getStatus().equalsIgnoreCase("Declined") || data.getStatus().equalsIgnoreCase("Not Attending")) {

                // Declined and "Not Attending" users get only the join button, so they can join
                // again.
                btn_join.setVisibility(View.VISIBLE);
                btn_reject.setVisibility(View.GONE);
                btn_leave.setVisibility(View.GONE);
                btn_join.setOnClickListener(v -> joinEvent());

            }

        }

        tv_event_location.setOnClickListener(v -> {
            if (data.getLocation()!= null) {
                // Coordinates are held as strings. A value that is not numeric makes parseDouble
                // throw NumberFormatException. A null location makes the tap do nothing.
                double lat = Double.parseDouble(data.getLocation().getLat());
                double longt = Double.parseDouble(data.getLocation().getLongt());

                // Locale.ENGLISH keeps '.' as the decimal mark in the geo URI. For example, 25.2
                // and 55.3 give "geo:0,0?q=25.200000,55.300000 (name)".
                String map = String.format(Locale.ENGLISH, "geo:0,0?q=%f,%f (%s)", lat, longt, data.getLocation().getName());
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(map)));
            }
        });
    }

    private void leaveEvent(){

        // Sends the event id and the stored user's id. On success, the alarm is cancelled using
        // the event id read from the reply body, then the host activity closes.
        MyApplication.retrofitbuilder().create(APIInterfaces.leaveEvent.class).Leave(eventData.getEventid(),PreferenceHandler.getInstance().getUser().getId())
                .enqueue(new Callback<LeaveResponse>() {
                    @Override
                    public void onResponse(Call<LeaveResponse> call, Response<LeaveResponse> response) {
                        if (response.isSuccessful()) {

                            Utils.cancelAlarmIfExists(MyApplication.getContext(),response.body().getFKEventID());
                            // The reply can arrive after the fragment has been detached, so the
                            // host is checked before finishing.
                            if (getActivity() != null) getActivity().finish();
                        }else {
                            // A non-2xx reply is only logged, and the screen stays open.
                            Logging.log("There Is Error Occurred");
                        }
                    }

                    @Override
                    public void onFailure(Call<LeaveResponse> call, Throwable t) {
                        Logging.log(t.getMessage());
                    }
                });
    }

    private void reject(){

        // Only a successful reply while a host is attached closes the screen. A non-2xx reply does
        // nothing visible.
        MyApplication.retrofitbuilder().create(APIInterfaces.rejectInvitation.class).rejectInvite(eventData.getEventid(),PreferenceHandler.getInstance().getUser().getId())
                .enqueue(new Callback<EventData>() {
                    @Override
                    public void onResponse(Call<EventData> call, Response<EventData> response) {
                        if (response.isSuccessful() && getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<EventData> call, Throwable t) {
                        Logging.log(t.getMessage());
                    }
                });
    }

    /**
     * Success needs both error code 0 and the message "Success". Any other reply shows the
     * server's message as a toast; an error status or a failure shows a toast of its own.
     */
    private void removeEvent () {

        MyApplication.retrofitbuilder().create(APIInterfaces.removeEvent.class).Remove(eventData.getEventid())
                .enqueue(new Callback<RegistrationResponseModel>() {
                    @Override
                    public void onResponse(Call<RegistrationResponseModel> call, Response<RegistrationResponseModel> response) {

                        // Retrofit leaves the body null for non-2xx replies, so this branch also
                        // covers HTTP error statuses.
                        if (response.body() == null) {
                            Logging.Toast(MyApplication.getContext(), "Please Try Again");
                        } else if (response.body().getError()==0 && response.body().getMessage().equalsIgnoreCase("Success")){

                            // The alarm is cancelled by the locally held event id. leaveEvent, by
                            // contrast, takes the id from its reply.
                            Utils.cancelAlarmIfExists(MyApplication.getContext(),eventData.getEventid());
                            if (getActivity() != null) getActivity().finish();

                        }else {

                            Logging.Toast(getContext(),response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<RegistrationResponseModel> call, Throwable t) {
                        Logging.Toast(MyApplication.getContext(), "Please Check your Internet Connection");
                    }
                });

    }

    private void joinEvent() {

        // A successful reply is a full EventData that replaces the local copy.
        MyApplication.retrofitbuilder().create(APIInterfaces.joinEvent.class).joinEvent(eventData.getEventid(), PreferenceHandler.getInstance().getUser().getId())
                .enqueue(new Callback<EventData>() {
                    @Override
                    public void onResponse(Call<EventData> call, Response<EventData> response) {
                        if (response.isSuccessful()) {

                            eventData=response.body();

                            // The host may have gone before the reply; the alarm is still set.
                            if (eventData!=null) {
                                // The teams go to the host first, then the alarm is scheduled with
                                // the time in 24-hour form. The redraw runs last, so the buttons
                                // follow the status in the reply.
                                if (mCallback != null) mCallback.sendData(eventData.getEventTeams());
                                // formatTime requires getTime to be "hh:mm am/pm". Any other shape
                                // throws there.
                                Utils.setAlarm(MyApplication.getContext(), eventData, formatTime(eventData.getTime()));
                                updateUI(eventData);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<EventData> call, Throwable t) {
                        Logging.log(t.getMessage());
                    }
                });

    }

    // Converts "hh:mm am/pm" to 24-hour "HH:mm"
    private  String formatTime(String time){

        // The input must be "hour:minute am/pm" with one space. PM hours other than 12 get 12
        // added, so "07:30 pm" gives "19:30" and "12:15 pm" gives "12:15". Otherwise the hour is
        // taken modulo 12, so "09:05 am" gives "9:05" and "12:15 am" gives "0:15".
        if (time.split(" ")[1].equalsIgnoreCase("pm")){

            int hours=Integer.parseInt(time.split(" ")[0].split(":")[0]);
            if (hours!=12)
                hours+=12;

            String minutes=time.split(" ")[0].split(":")[1];

            return hours+":"+minutes;

        }else{
            return Integer.parseInt(time.split(" ")[0].split(":")[0]) % 12 + ":" + time.split(" ")[0].split(":")[1];
        }
    }

    /**
     * Implemented by the host activity, which receives the team list after a successful join.
     */
    public interface DataUpdated {
        void sendData(ArrayList<EventTeam> teams);
    }

    /**
     * The cast fails at attach time, so a host that does not implement DataUpdated crashes here
     * rather than on the first join.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try{
            mCallback= (DataUpdated) activity;
        }catch (ClassCastException e){
            throw new ClassCastException(activity.toString() + " must implement TextClicked");
        }
    }

    @Override
    public void onDetach() {
        // Cleared before detaching so that late join replies see null and skip the callback.
        mCallback=null;
        super.onDetach();
    }

    /**
     * The object must be an EventData, or the cast throws ClassCastException. The redraw touches
     * views, so this needs onCreateView to have run.
     */
    @Override
    public void returnsobject(Object o) {
        eventData=(EventData)o;
        updateUI(eventData);
    }




}

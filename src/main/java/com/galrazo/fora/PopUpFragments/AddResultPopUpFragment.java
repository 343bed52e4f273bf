/*
 * Shows a dialog where the user pairs two teams from spinners with typed scores, builds up a list
 * of results and posts that list for one event. getInstance packs the event ID, existing results
 * and teams into the arguments, and onCreateView reads them back to fill both spinners and the
 * results list. The spinner listeners keep the chosen team names and IDs in fields. The add button
 * reads those fields after validate() has parsed the scores into fields as well. Submit sends the
 * adapter's list and, when a body comes back, pushes the returned EventData into a static LiveData
 * that observers of getDataLiveData receive.
 */
package com.galrazo.fora.PopUpFragments;

import android.app.Dialog;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galrazo.fora.Adapters.ResultsRecyclerViewAdapter;
import com.galrazo.fora.Adapters.SelectTeamResult2SpinnerAdapter;
import com.galrazo.fora.Adapters.SelectTeamsResultSpinnerAdapter;
import com.galrazo.fora.Interfaces.APIInterfaces;
import com.galrazo.fora.Interfaces.OnOkayListener;
import com.galrazo.fora.Models.EventData;
import com.galrazo.fora.Models.EventTeam;
import com.galrazo.fora.Models.EventTeamsResult;
import com.galrazo.fora.Utilities.Logging;
import com.galrazo.fora.Utilities.MyApplication;
import com.galrazo.fora.Utilities.ProgressHUD;
import com.galrazo.fora.Utilities.Utilities;
import com.galrazo.fora.fora.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddResultPopUpFragment extends DialogFragment {

    @BindView(R.id.sp_spinner) Spinner spSpinner;
    @BindView(R.id.result1_txt) EditText result1Txt;
    @BindView(R.id.sp2_spinner) Spinner sp2Spinner;
    @BindView(R.id.result2_txt) EditText result2Txt;
    @BindView(R.id.add_btn) Button addBtn;
    @BindView(R.id.results_list) RecyclerView resultsList;
    @BindView(R.id.btn_cancel) Button btnCancel;
    @BindView(R.id.btn_submit) Button btnSubmit;
    @BindView(R.id.cv_card) CardView cvCard;
    @BindView(R.id.iv_success) ImageView ivSuccess;
    Unbinder unbinder;

    private SelectTeamsResultSpinnerAdapter mSpinnerAdapter;
    private SelectTeamResult2SpinnerAdapter mSpinner2Adapter;
    private ArrayList<EventTeam> mTeams;
    private ArrayList<EventTeamsResult> mResults = new ArrayList<>();
    private ResultsRecyclerViewAdapter mResultsAdapter;
    private String team1 = "";
    private String team2 = "";
    /**
     * sp1 and sp2 are never read.
     */
    private int sp1,team2Score = 0,sp2 = -1;
    private ProgressHUD progressHUD;
    /**
     * Holds the ID chosen in the first spinner. -1 means the placeholder row is selected, which
     * validate rejects.
     */
    private int team1ID;
    private int team2Id;
    private int team1Score;
    private int mEventId;
    /**
     * Static, so it outlives each dialog. An observer registered through getDataLiveData gets the
     * EventData posted by any instance, and LiveData hands the last value to a newly active
     * observer.
     */
    private static MutableLiveData<EventData> dataLiveData = new MutableLiveData<>();

    static OnOkayListener mOkayListener;

    public static LiveData<EventData> getDataLiveData() {
        return dataLiveData;
    }

    /**
     * Results, teams and event ID go into the argument Bundle under the keys that onCreateView
     * reads. The listener is kept in a static field, so each call replaces the one held for every
     * instance.
     */
    public static AddResultPopUpFragment getInstance(int eventId,ArrayList<EventTeamsResult> results,ArrayList<EventTeam> teams, @Nullable OnOkayListener mOkayListener){
        AddResultPopUpFragment fragment = new AddResultPopUpFragment();
        AddResultPopUpFragment.mOkayListener = mOkayListener;
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("Results",results);
        bundle.putParcelableArrayList("Teams",teams);
        bundle.putInt("eventId",eventId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedState){
        // request a window without the title
        Dialog dialog = super.onCreateDialog(savedState);
        // The title feature has to be requested before the dialog gets its content, and that only
        // happens after onCreateDialog returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
    @Override
    public void onResume() {

        super.onResume();
        // Runs on every resume, so the window layout is applied again whenever the dialog comes
        // back to the foreground.
        Utilities.setWindowLayoutForDialog(getDialog(),.95,.9);

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_popup_add_result, container, false);
        // The back key and touches outside do not close the dialog. Only cancel, or a submit that
        // gets a body back, dismisses it.
        this.setCancelable(false);
        // Binding has to happen before the setup calls below, because they use the bound views.
        // The unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        if (getDialog().getWindow()!=null)
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mTeams = getArguments().getParcelableArrayList("Teams");
        mResults = getArguments().getParcelableArrayList("Results");
        mEventId = getArguments().getInt("eventId");

        setUpFirstSpinner(mTeams);
        setUpSecondSpinner(mTeams);
        setUpResultsList(mResults);

        return view;
    }

    private void setUpResultsList(ArrayList<EventTeamsResult> results) {
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(resultsList.getContext(),DividerItemDecoration.VERTICAL);
        resultsList.addItemDecoration(mDividerItemDecoration);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mResultsAdapter = new ResultsRecyclerViewAdapter();
        mResultsAdapter.setList(results);
        resultsList.setLayoutManager(mLayoutManager);
        resultsList.setAdapter(mResultsAdapter);
    }

    /**
     * Copies the teams, drops the first entry and puts a placeholder with ID -1 in its slot, so
     * the list keeps its size. With teams [A, B, C] the spinner shows [Select Team, B, C]. teams
     * must hold at least one entry, since index 0 is always removed.
     */
    private void setUpFirstSpinner(ArrayList<EventTeam> teams) {
        ArrayList<EventTeam> finalTeam1List = new ArrayList<>();
        finalTeam1List.addAll(teams);
        finalTeam1List.remove(0);
        finalTeam1List.add(0,new EventTeam(-1,"Select Team"));
        mSpinnerAdapter = new SelectTeamsResultSpinnerAdapter(getContext(), R.layout.item_hint_spinner, finalTeam1List);
        spSpinner.setAdapter(mSpinnerAdapter);

        spSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the adapter's getTempList rather than finalTeam1List, so position is
                // resolved against the list the adapter holds. Picking the placeholder sets
                // team1ID to -1.
                team1 = mSpinnerAdapter.getTempList().get(position).getTeamName();
                team1ID = mSpinnerAdapter.getTempList().get(position).getID();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Built the same way as the first spinner but with its own copy and adapter, so the two
     * spinners never share a list.
     */
    private void setUpSecondSpinner(ArrayList<EventTeam> teams) {
        ArrayList<EventTeam> finalTeam2List = new ArrayList<>();
        finalTeam2List.addAll(teams);
        finalTeam2List.remove(0);
        finalTeam2List.add(0,new EventTeam(-1,"Select Team"));
        mSpinner2Adapter = new SelectTeamResult2SpinnerAdapter(getContext(), R.layout.item_hint_spinner, finalTeam2List);
        sp2Spinner.setAdapter(mSpinner2Adapter);

        sp2Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                team2 = mSpinner2Adapter.getTempList().get(position).getTeamName();
                team2Id = mSpinner2Adapter.getTempList().get(position).getID();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Compares team names slot by slot and ignores case. If Lions vs Tigers already exists, lions
     * vs TIGERS is rejected, but Tigers vs Lions counts as new. Scores and IDs are not compared.
     * On a match the error is shown on the add button and the loop stops.
     */
    private boolean validateResultIsNew(EventTeamsResult result) {
        boolean isExist = false;
        if(mResults.size() > 0) {
            for (int i = 0; i < mResults.size(); i++) {
                if (result.getTeam1Name().equalsIgnoreCase(mResults.get(i).getTeam1Name())
                        && result.getTeam2Name().equalsIgnoreCase(mResults.get(i).getTeam2Name())){
                    addBtn.setError("Result Already Exist ");
                    isExist = true;
                    break;
                }
            }
        }

        return !isExist;
    }

    /**
     * Runs every check instead of stopping at the first failure, so all errors show at once. A
     * non-empty score is parsed into team1Score or team2Score even when another check fails.
     */
    private boolean validate() {
        boolean valid = true;
        String sScore1 = result1Txt.getText().toString().trim();
        String sScore2 = result2Txt.getText().toString().trim();
        if (sScore1.isEmpty()) {
            result1Txt.setError(getString(R.string.empty_field_error_msg));
            valid = false;
        } else
            team1Score = Integer.parseInt(sScore1);

        if (sScore2.isEmpty()) {
            result2Txt.setError(getString(R.string.empty_field_error_msg));
            valid = false;
        } else
            team2Score = Integer.parseInt(sScore2);

        // -1 is the ID of the placeholder row.
        if (team1ID == -1) {
            Utilities.setSpinnerError(spSpinner, "Please select a team");
            valid = false;
        }
        if (team2Id == -1){
            Utilities.setSpinnerError(sp2Spinner, "Please select a team");
            valid = false;
        }


        return valid;
    }

    /**
     * The adapter's list is sent, not mResults. On a non-null body the result is published and the
     * dialog closes. On a null body or a failure the progress HUD closes, a toast asks to try
     * again, and the dialog stays open.
     */
    private void submitResults() {
        // The HUD is kept in a field so the callback can close it.
        progressHUD = ProgressHUD.show(getActivity(), getString(R.string.loading_txt), false, null, null);
        MyApplication.retrofitbuilder().create(APIInterfaces.AddEventResult.class)
                .addResult(mEventId,mResultsAdapter.getmTeamsResults())
                .enqueue(new Callback<EventData>() {
                    @Override
                    public void onResponse(Call<EventData> call, Response<EventData> response) {
                        progressHUD.dismiss();
                        if (response.body() != null){
                            // setValue is used directly because Retrofit on Android delivers
                            // enqueue callbacks on the main thread.
                            dataLiveData.setValue(response.body());
                            dismiss();
                        } else {
                            Logging.Toast(getContext(), "Please Try Again");
                        }
                    }

                    @Override
                    public void onFailure(Call<EventData> call, Throwable t) {
                        progressHUD.dismiss();
                        Logging.Toast(getContext(), "Please Try Again");
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone. A second unbind would throw from the
        // binding.
        unbinder.unbind();
    }

    @OnClick(R.id.add_btn)
    public void onAddBtnClicked() {
        // The result is filled only when validate passes. Names and IDs come from the spinner
        // listeners, and the scores come from validate.
        EventTeamsResult result = new EventTeamsResult();
        if (validate()){
            result.setTeam1Name(team1);
            result.setTeam1ID(team1ID);
            result.setTeam1Score(team1Score);
            result.setTeam2Name(team2);
            result.setTeam2ID(team2Id);
            result.setTeam2Score(team2Score);

            // Only a pair of team names not already in mResults reaches the adapter.
            if (validateResultIsNew(result))
                mResultsAdapter.updateListItems(result);
        }
    }

    @OnClick(R.id.btn_cancel)
    public void onBtnCancelClicked() {
        dismiss();
    }

    @OnClick(R.id.btn_submit)
    public void onBtnSubmitClicked() {
        submitResults();
    }
}

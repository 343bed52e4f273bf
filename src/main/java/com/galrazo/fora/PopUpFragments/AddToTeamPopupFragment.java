/*
 * Lists an event's teams in a dialog and, when the user taps one, asks the server to add a player
 * to that team. onCreateView reads the teams, player ID and event ID from the arguments and hands
 * the teams to a DropDownAdapter. A tap calls the AddPlayerToTeam service with the tapped team's
 * ID. A response body is passed to the listener in the static backObject field, and then the
 * dialog closes. bindListener must set that field before a body arrives, because the callback
 * calls it without a null check.
 */
package com.galrazo.fora.PopUpFragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galrazo.fora.Adapters.DropDownAdapter;
import com.galrazo.fora.Interfaces.APIInterfaces;
import com.galrazo.fora.Interfaces.backObject;
import com.galrazo.fora.Models.EventData;
import com.galrazo.fora.Models.EventTeam;
import com.galrazo.fora.Utilities.Logging;
import com.galrazo.fora.Utilities.MyApplication;
import com.galrazo.fora.Utilities.ProgressHUD;
import com.galrazo.fora.Utilities.Utilities;
import com.galrazo.fora.fora.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddToTeamPopupFragment extends DialogFragment {
    private TextView title;
    private ListView listView;
private List<EventTeam>teams=new ArrayList<EventTeam>();
    private DropDownAdapter dropDownAdapter;
   /**
    * Static, so one listener serves every instance and the last bindListener call wins.
    */
   private static backObject backObject;
   int playerId;
   int eventId;
    ProgressHUD progressHUD;
    public static void bindListener(backObject backObjectLis)
    {
        backObject=backObjectLis;
    }
    public AddToTeamPopupFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_to_team_popup, container, false);
        Bundle bundle=getArguments();
        teams=bundle.getParcelableArrayList("Eventteams");
        // If the PlayerId or eventId key is missing, the value falls back to 0, which is sent to
        // the server as is.
        playerId=bundle.getInt("PlayerId",0);
        eventId=bundle.getInt("eventId",0);
        setControl(view);
        return view;
    }

    @Override
    public void onResume() {

        super.onResume();
        Utilities.setWindowLayoutForDialog(getDialog(),.95,.5);

    }

    private void setControl(View v) {

        title=v.findViewById(R.id.textView2);
        listView=v.findViewById(R.id.list_item);
        dropDownAdapter = new DropDownAdapter(getActivity(),teams);
        listView.setAdapter(dropDownAdapter);
        // position indexes teams, the same list the adapter was given. Each tap starts a separate
        // request.
        listView.setOnItemClickListener((parent, view, position, id) -> {
          addToTeam(teams.get(position).getID());

        });
    }
    private void addToTeam(int teamId)
    {
        progressHUD = ProgressHUD.show(getContext(), getString(R.string.loading_txt), false, null, null);
        MyApplication.retrofitbuilder().create(APIInterfaces.AddPlayerToTeam.class)
                .addPlayertoTeam(eventId,playerId,
                        teamId)
                .enqueue(new Callback<EventData>() {
                    @Override
                    public void onResponse(Call<EventData> call, Response<EventData> response) {

                        progressHUD.dismiss();
                       // On a null body the dialog stays open and a toast asks to try again, as on
                       // a network failure.
                       if(response.body()!=null)
                       {
                           backObject.returnsobject(response.body());
                           dismiss();

                       }
                       else
                       {
                           Logging.Toast(getContext(),"Please Try again");
                       }
                    }

                    @Override
                    public void onFailure(Call<EventData> call, Throwable t) {
                        // On failure the dialog stays open, so the user can tap a team again.
                        progressHUD.dismiss();
                        Logging.Toast(getContext(),"Please Try again");


                    }
                });
    }
}

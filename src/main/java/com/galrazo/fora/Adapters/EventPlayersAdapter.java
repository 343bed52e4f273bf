/*
 * Lists an event's players on the live event screen and lets the viewing user act on them. Each
 * bind loads the avatar and wires an add-to-team popup that receives the event's teams, the player
 * id and the event id. It also opens the add-to-group screen from either of two icons. Creator
 * rows hide the action icons, while other rows show them and link the name to the player's
 * profile. The remove/message strip shows only when the signed-in user is the creator held in
 * PlayersFragment.creatorId, and a confirmed removal drops the row locally and sends the request
 * in the background.
 */
package com.galrazo.fora.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrazo.fora.Activities.AddToGroupActivity;
import com.galrazo.fora.Activities.PlayerProfile;
import com.galrazo.fora.Fragments.PlayersFragment;
import com.galrazo.fora.Interfaces.APIInterfaces;
import com.galrazo.fora.Models.EventData;
import com.galrazo.fora.Models.EventTeam;
import com.galrazo.fora.Models.EventsPlayersModel;
import com.galrazo.fora.PopUpFragments.AddToTeamPopupFragment;
import com.galrazo.fora.Utilities.Logging;
import com.galrazo.fora.Utilities.MyApplication;
import com.galrazo.fora.Utilities.PreferenceHandler;
import com.galrazo.fora.Utilities.Utils;
import com.galrazo.fora.fora.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventPlayersAdapter extends RecyclerView.Adapter<EventPlayersAdapter.MyViewHolder> {

    private ArrayList<EventsPlayersModel> allUsers;
    private Context context;
    private int eventID;
    private List<EventTeam> teams;
    /**
     * The viewing user's status in this event; "Creator", in any case, hides the add-to-group
     * avatar on every row.
     */
    private String status;

    public EventPlayersAdapter(Context context, ArrayList<EventsPlayersModel> allUsers,
                               int eventID, List<EventTeam> teams, String status) {

        this.allUsers = allUsers;
        this.context = context;
        this.eventID =eventID;
        this.teams = teams;
        this.status =status;

    }

    @Override
    public EventPlayersAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.players_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Strips declined players from the passed list itself, then replaces allUsers' contents rather
     * than the reference, so the list given to the constructor changes too. For example [going,
     * declined, declined, going] becomes [going, going]: after removing index 1, i steps back and
     * then forward to 1 again, which catches the second declined entry.
     */
    public void updateList(ArrayList<EventsPlayersModel> updateAllUsers){


        for (int i =0;i < updateAllUsers.size();i++){

            if (updateAllUsers.get(i).getStatus().equalsIgnoreCase("declined")){
                updateAllUsers.remove(i);
                // the next element shifted into index i, so check it again
                i--;
            }

        }
        allUsers.clear();
        allUsers.addAll(updateAllUsers);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final EventPlayersAdapter.MyViewHolder holder, final int position) {

        final EventsPlayersModel player = allUsers.get(position);

        // Set on each bind so it captures this row's player, and with exactly one team the click
        // does nothing. The casts need teams to be an ArrayList and the context an
        // AppCompatActivity, or a ClassCastException is thrown.
        holder.add_to_team_img.setOnClickListener(view -> {

            if (teams.size() != 1){
                Bundle args = new Bundle();
                args.putParcelableArrayList("Eventteams", (ArrayList<? extends Parcelable>) teams);
                args.putInt("PlayerId",player.getPlayerid());
                args.putInt("eventId",eventID);

                AddToTeamPopupFragment addToTeamPopupFragment = new AddToTeamPopupFragment();
                addToTeamPopupFragment.setArguments(args);
                addToTeamPopupFragment.show(((AppCompatActivity)context).getSupportFragmentManager(),"");
            }

        });

        Utils.loadImageWithProgress(holder.user_image, player.getUserImage());


        // A viewing creator never sees the avatar add-to-group button; for anyone else it is
        // hidden only on their own row, matched against the stored user's id.
        if (status.equalsIgnoreCase("Creator")){
            holder.circularImageView.setVisibility(View.GONE);
        }else{

            if (allUsers.get(position).getPlayerid().equals(PreferenceHandler.getInstance().getUser().getId())){
                holder.circularImageView.setVisibility(View.GONE);
            }else{
                holder.circularImageView.setVisibility(View.VISIBLE);
            }

        }

        // Both this avatar and add_to_group open the same add-to-group screen for the row's
        // player.
        holder.circularImageView.setOnClickListener(view -> {
            Intent i = new Intent(context, AddToGroupActivity.class);
            i.putExtra("PlayerId", player.getPlayerid());
            context.startActivity(i);
        });

        holder.add_to_group.setOnClickListener(view -> {
            Intent i = new Intent(context, AddToGroupActivity.class);
            i.putExtra("PlayerId", player.getPlayerid());
            context.startActivity(i);
        });

        if (player.getStatus().equalsIgnoreCase("creator")) {
            holder.cardView.setVisibility(View.VISIBLE);
            holder.user_name.setText(player.getName());
            holder.user_location.setText(player.getArea());
            // Here user_attends holds the player's position, unlike the history adapter's fixed
            // label.
            holder.user_attends.setText(player.getPosition());
            holder.tv_status.setText(player.getStatus());
            holder.tv_status.setBackgroundColor(Color.parseColor(player.getStatusColor()));
            // A recycled holder may carry an ordinary player's name listener.
            holder.user_name.setOnClickListener(null);
          holder.add_to_group.setVisibility(View.GONE);
            holder.message_img.setVisibility(View.GONE);
            holder.remove_player_img.setVisibility(View.GONE);
            holder.add_to_group.setVisibility(View.GONE);
            // The creator row gets the text variant of the add-to-team image, and the branch below
            // restores the plain one.
            holder.add_to_team_img.setImageResource(R.drawable.add_to_team_text);
            holder.view1.setVisibility(View.GONE);
            holder.view2.setVisibility(View.GONE);
            holder.view3.setVisibility(View.GONE);
            Logging.log(position + "---" + player.getStatus());

        } else {


            // The add-to-group, message and remove icons and the separators are made visible
            // again because a recycled holder may last have been bound as the creator.
            holder.cardView.setVisibility(View.VISIBLE);
            holder.user_name.setText(player.getName());

            // Replaced on each bind so the click opens the profile of the player now in this row,
            // with the id sent as the "PlayerID" extra.
            holder.user_name.setOnClickListener(view -> {

                Intent i = new Intent(context, PlayerProfile.class);
                i.putExtra("PlayerID", player.getPlayerid());
                context.startActivity(i);
               });

            holder.user_location.setText(player.getArea());
            holder.user_attends.setText(player.getPosition());
            holder.add_to_group.setVisibility(View.VISIBLE);

            holder.remove_player_img.setVisibility(View.VISIBLE);
            holder.message_img.setVisibility(View.VISIBLE);

            // The position passed on is the one captured at this bind; a removal rebinds the later
            // rows, which refreshes theirs.
            holder.remove_player_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    createDialog(0,player.getPlayerid(),position);

                }
            });


            holder.add_to_group.setVisibility(View.VISIBLE);

            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.VISIBLE);
            holder.view3.setVisibility(View.VISIBLE);

            holder.add_to_team_img.setImageResource(R.drawable.add_to_team);
            holder.tv_status.setText(player.getStatus());
            holder.tv_status.setBackgroundColor(Color.parseColor(player.getStatusColor()));


        }

        // The remove/message strip shows on every row only when the signed-in user's id equals the
        // creator id held in PlayersFragment, whatever the row's status.
        if (PlayersFragment.creatorId == PreferenceHandler.getInstance().getUser().getId()){
            holder.remove_message_layout.setVisibility(View.VISIBLE);
        }else{
            holder.remove_message_layout.setVisibility(View.GONE);
        }



    }


    /**
     * The server result only picks a toast; a failure shows the retry toast too. The row has
     * already been removed locally either way.
     */
    private void removePlayer(int playerId) {

        // A service for the remove endpoint is created on each call from MyApplication's Retrofit
        // builder; the request carries this adapter's eventID and the player id.
        APIInterfaces.removePlayerEvent api = MyApplication.retrofitbuilder().create(APIInterfaces.removePlayerEvent.class);

        retrofit2.Call<EventData> call = api.RemovePlayer(eventID,playerId);
        // enqueue sends the request asynchronously, so the dialog's OK handler carries on without
        // waiting for the result.
        call.enqueue(new Callback<EventData>() {
            @Override
            public void onResponse(Call<EventData> call, Response<EventData> response) {
                if (response.isSuccessful()){
                    Logging.Toast(context,"The Player Removed");

                }else{
                    Logging.Toast(context,"Please Tray again");
                }

            }

            @Override
            public void onFailure(Call<EventData> call, Throwable t) {
                Logging.Toast(context,"Please Tray again");
            }
        });

    }

    /**
     * flag picks the message: 0 asks to confirm removal from the event, and any other value asks
     * about a no-show; OK acts only when flag is 0.
     */
    private void createDialog(int flag ,int playerId, int position){

        LayoutInflater factory = LayoutInflater.from(context);
        // Inflated with a null parent because the dialog gets this view as its content through
        // setView below.
        final View deleteDialogView = factory.inflate(R.layout.alert_dialog_layout, null);
        final AlertDialog deleteDialog = new AlertDialog.Builder(context).create();
        deleteDialog.setTitle("");

        TextView tv = deleteDialogView.findViewById(R.id.message_tv);

        if (flag == 0){
            tv.setText("Are You Sure you want to remove this player from event?");
        }else{
            tv.setText("Are You Sure.This player didn't attend the event?");
        }

        Button ok = deleteDialogView.findViewById(R.id.ok_tn);
        Button cancel= deleteDialogView.findViewById(R.id.cancel_btn);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The row goes right after the request is queued, before any response.
                // notifyItemRemoved animates it out, and notifyItemRangeChanged rebinds rows from
                // position onward so their listeners pick up new positions. For example removing
                // row 2 of 5 leaves 4 rows, and the old row 3 rebinds as row 2.
                if (flag == 0){
                    removePlayer(playerId);
                    allUsers.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, allUsers.size());
                    deleteDialog.dismiss();
                }

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; nothing is sent and the list is untouched.
                deleteDialog.dismiss();

            }
        });


        deleteDialog.setView(deleteDialogView);
        deleteDialog.show();

    }


    @Override
    public int getItemCount() {
        return allUsers.size();
    }

    /**
     * Holds each view looked up once per inflated row; the view with id add_group_img is kept as
     * circularImageView.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView user_image;
        TextView user_name, user_attends, user_location;
        TextView tv_status;
        ImageView add_to_group, message_img, remove_player_img;

        LinearLayout remove_message_layout;

        ImageView add_to_team_img;

        View view1, view2, view3;

        CircleImageView circularImageView;


        CardView cardView;

        public MyViewHolder(View view) {
            super(view);
            user_image = view.findViewById(R.id.user_img);
            user_name = view.findViewById(R.id.spinner_item);
            user_attends = view.findViewById(R.id.tv_num_attend);
            user_location = view.findViewById(R.id.tv_location);
            remove_message_layout = view.findViewById(R.id.message_remove_layout);
            tv_status = view.findViewById(R.id.tv_status);
            add_to_team_img = view.findViewById(R.id.img_add_to_team);
            add_to_group = view.findViewById(R.id.img_add_to_group);
            message_img = view.findViewById(R.id.img_message_player);
            remove_player_img = view.findViewById(R.id.remove_player_img);

            circularImageView = view.findViewById(R.id.add_group_img);

            view1 = view.findViewById(R.id.view1);
            view2 = view.findViewById(R.id.view2);
            view3 = view.findViewById(R.id.view3);

            cardView  = view.findViewById(R.id.card_view);
        }
    }



}

/*
 * Shows a read-only list of an event's players for the event history screen. Each row shows name,
 * area, a fixed "Games" label and a status chip coloured from the player's status colour string.
 * The creator's row hides the group, message and remove icons and the separators, and swaps in a
 * text add-to-team image. Other rows show them all again, so each branch resets what the other
 * changes and a recycled row takes the right state whichever player it last showed.
 */
package com.galrazo.fora.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrazo.fora.Models.EventsPlayersModel;
import com.galrazo.fora.Utilities.Logging;
import com.galrazo.fora.fora.R;

import java.util.ArrayList;

public class EventHistoryPlayersAdapter extends RecyclerView.Adapter<EventHistoryPlayersAdapter.MyViewHolder> {

    private ArrayList<EventsPlayersModel> allUsers;
    private Context context;
    private int eventID;
    private String flag;

    public EventHistoryPlayersAdapter(Context context, ArrayList<EventsPlayersModel> allUsers) {

        this.allUsers = allUsers;
        this.context = context;

    }

    @Override
    public EventHistoryPlayersAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.players_list_item_event_history, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final EventHistoryPlayersAdapter.MyViewHolder holder, final int position) {

        final EventsPlayersModel player = allUsers.get(position);

        // Status is compared ignoring case, so "Creator" and "creator" both pick this branch; a
        // null status would throw here.
        if (player.getStatus().equalsIgnoreCase("creator")) {
            holder.cardView.setVisibility(View.VISIBLE);
            holder.user_name.setText(player.getName());
            holder.user_location.setText(player.getArea());
            // The attendance slot gets the fixed text "Games" in both branches rather than a
            // per-player value.
            holder.user_attends.setText("Games");
            holder.tv_status.setText(player.getStatus());
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // the status colour must be in a form such as "#4CAF50".
            holder.tv_status.setBackgroundColor(Color.parseColor(player.getStatusColor()));
          holder.add_to_group.setVisibility(View.GONE);
            holder.message_img.setVisibility(View.GONE);
            holder.remove_player_img.setVisibility(View.GONE);
            holder.add_to_group.setVisibility(View.GONE);
            holder.add_to_team_img.setImageResource(R.drawable.add_to_team_text);
            holder.view1.setVisibility(View.GONE);
            holder.view2.setVisibility(View.GONE);
            holder.view3.setVisibility(View.GONE);
            Logging.log(position + "---" + player.getStatus());

        } else {


            holder.cardView.setVisibility(View.VISIBLE);
            holder.user_name.setText(player.getName());
            holder.user_location.setText(player.getArea());
            holder.user_attends.setText("Games");
            holder.add_to_group.setVisibility(View.VISIBLE);
            holder.message_img.setVisibility(View.VISIBLE);
            holder.remove_player_img.setVisibility(View.VISIBLE);

            holder.remove_player_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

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

    }


    @Override
    public int getItemCount() {
        // The row count follows the list passed to the constructor; the adapter keeps that
        // reference, so outside changes to it show after a notify call.
        return allUsers.size();
    }

    /**
     * Each holder looks up its views once, in the constructor, so binding only sets values on
     * them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView user_image;
        TextView user_name, user_attends, user_location;
        TextView tv_status;
        ImageView add_to_group, message_img, remove_player_img;

        LinearLayout remove_message_layout;

        ImageView add_to_team_img;

        View view1, view2, view3;
        CardView cardView;

        public MyViewHolder(View view) {
            super(view);
            user_image = view.findViewById(R.id.user_img);
            // The player's name TextView is found under the id spinner_item in this layout.
            user_name = view.findViewById(R.id.spinner_item);
            user_attends = view.findViewById(R.id.tv_num_attend);
            user_location = view.findViewById(R.id.tv_location);
            remove_message_layout = view.findViewById(R.id.message_remove_layout);
            tv_status = view.findViewById(R.id.tv_status);
            add_to_team_img = view.findViewById(R.id.img_add_to_team);
            add_to_group = view.findViewById(R.id.img_add_to_group);
            message_img = view.findViewById(R.id.img_message_player);
            remove_player_img = view.findViewById(R.id.remove_player_img);

            view1 = view.findViewById(R.id.view1);
            view2 = view.findViewById(R.id.view2);
            view3 = view.findViewById(R.id.view3);

            cardView  = view.findViewById(R.id.card_view);
        }
    }



}

/*
 * Holds two lists: allUsers, the full set passed to updateList, and shownUsers, the subset bound
 * to rows. updateList points both at the new list and redraws. The filter scans allUsers off the
 * main thread, and publishResults swaps shownUsers and redraws, so the count and the binding read
 * the same list. Each row shows name and age, area, attendance count and picture, and a tap starts
 * PlayerProfile with the player's id.
 */
package com.galrazo.fora.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrazo.fora.Activities.PlayerProfile;
import com.galrazo.fora.Models.UsersDataModel;
import com.galrazo.fora.Utilities.Utilities;
import com.galrazo.fora.Utilities.Utils;
import com.galrazo.fora.fora.R;

import java.util.ArrayList;

/**
 * All players, shown like the invite list's rows without its add button. getFilter keeps the
 * players whose name contains the typed text; a tap opens the player's profile.
 */
public class UsersListAdapter extends RecyclerView.Adapter<UsersListAdapter.MyViewHolder> implements Filterable {

    private Context context;
    private ArrayList<UsersDataModel> allUsers = new ArrayList<>();
    private ArrayList<UsersDataModel> shownUsers = new ArrayList<>();

    public UsersListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Both fields refer to the passed list itself, so until a filter runs, allUsers and shownUsers
     * are the same object.
     */
    public void updateList(ArrayList<UsersDataModel> users) {
        allUsers = users;
        shownUsers = users;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView user_image;
        TextView user_name, user_attends, user_location;

        public MyViewHolder(View view) {
            super(view);
            user_image = view.findViewById(R.id.user_img);
            user_name = view.findViewById(R.id.spinner_item);
            user_attends = view.findViewById(R.id.tv_num_attend);
            user_location = view.findViewById(R.id.tv_location);
            view.findViewById(R.id.add_group_img).setVisibility(View.GONE);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.add_players_event_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        UsersDataModel dataModel = shownUsers.get(position);

        // The birthdate string is split on "/" and the parts are handed to Utilities.getAge; the
        // row reads as the name, a dash, then the age.
        holder.user_name.setText(dataModel.getName() + "-" + Utilities.getAge(dataModel.getBrithdate().split("/")));
        holder.user_location.setText(dataModel.getArea());
        holder.user_attends.setText("Games " + dataModel.getAttandanceCount());
        Utils.loadImageWithProgress(holder.user_image, dataModel.getUserImage());

        // The listener is replaced on every bind and captures this row's dataModel, so a tap on a
        // recycled row opens the player it shows now.
        holder.itemView.setOnClickListener(view -> {
            Intent i = new Intent(context, PlayerProfile.class);
            i.putExtra("PlayerID", dataModel.getId());
            context.startActivity(i);
        });
    }

    @Override
    public int getItemCount() {
        return shownUsers.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Matching is a case-insensitive substring test: typing "al" keeps "Khalid" and
                // "ALI", and empty text matches every name, which brings back the full list.
                String text = constraint.toString().toLowerCase();
                ArrayList<UsersDataModel> found = new ArrayList<>();
                for (UsersDataModel user : allUsers) {
                    if (user.getName().toLowerCase().contains(text)) {
                        found.add(user);
                    }
                }
                // This runs off the main thread, so it only builds a new list and leaves
                // shownUsers untouched; the swap happens in publishResults.
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the main thread, so replacing shownUsers here keeps
                // getItemCount and onBindViewHolder in step with the redraw.
                shownUsers = (ArrayList<UsersDataModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}

/*
 * Lists users to add to an event, each showing name and age, area, attendance count, photo and an
 * add/remove toggle icon. A tap flips the user's clicked flag and reports the change to the
 * hosting context through OnSelectedListener. onPlayerStatChanged goes the other way, letting the
 * host set a user's state and redraw the list.
 */
package com.galrazo.fora.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.joooonho.SelectableRoundedImageView;
import com.galrazo.fora.Models.PlayersList;
import com.galrazo.fora.Models.UsersDataModel;
import com.galrazo.fora.Utilities.PreferenceHandler;
import com.galrazo.fora.Utilities.Utilities;
import com.galrazo.fora.Utilities.Utils;
import com.galrazo.fora.fora.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AddPlayersAdapter extends RecyclerView.Adapter<AddPlayersAdapter.MyViewHolder> {
    private ArrayList<UsersDataModel> allUsers;
    private Context context;
    public  ArrayList<PlayersList> addPlayersList=new ArrayList<>();

    boolean flage=true;
    /**
     * Taken from the context passed to the constructor, which must implement OnSelectedListener or
     * the cast throws ClassCastException.
     */
    OnSelectedListener mCallbacke;

    public interface OnSelectedListener {
        /**
         * flage is 0 when the user was just selected and 1 when deselected.
         */
        void onPlayerSelected(int flage, int userId);

    }

    public AddPlayersAdapter(Context context, ArrayList<UsersDataModel> users) {
        allUsers = users;
        this.context = context;
        mCallbacke = (OnSelectedListener) context;

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        SelectableRoundedImageView user_image;
        TextView user_name, user_attends, user_location;
        CircleImageView select_img, unselect_img;


        public MyViewHolder(View view) {
            super(view);
            user_image = view.findViewById(R.id.user_img);
            user_name = view.findViewById(R.id.spinner_item);
            user_attends = view.findViewById(R.id.tv_num_attend);
            user_location = view.findViewById(R.id.tv_location);
            select_img = view.findViewById(R.id.add_group_img);
            unselect_img = view.findViewById(R.id.remove_group_img);
        }
    }


    @Override
    public AddPlayersAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.add_players_event_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        UsersDataModel dataModel = allUsers.get(position);

        // The birthdate's "/"-separated parts go to Utilities.getAge; the row reads the name, a
        // hyphen, then the returned age.
        holder.user_name.setText(dataModel.getName() + "-" + Utilities.getAge(dataModel.getBrithdate().split("/")));
        holder.user_location.setText(dataModel.getArea());
        holder.user_attends.setText("Games "+dataModel.getAttandanceCount());
        Utils.loadImageWithProgress(holder.user_image,dataModel.getUserImage());

        // The signed-in user gets no toggle, so they cannot add or remove themselves.
        if (dataModel.getId().equals(PreferenceHandler.getInstance().getUser().getId())){
            holder.select_img.setVisibility(View.GONE);
        }
        else
            holder.select_img.setVisibility(View.VISIBLE);
        // The icon follows the model's clicked flag, not the holder, so a recycled row shows the
        // right state.
        if (!dataModel.isClicked()) {
            holder.select_img.setImageResource(R.drawable.add_to);
        } else {
            holder.select_img.setImageResource(R.drawable.remove_added_player);
        }
        holder.select_img.setOnClickListener(view -> {
            // Flips the flag and icon at once, then reports 0 for a new selection or 1 for a
            // removal, along with the user's id.
            if (!dataModel.isClicked()) {
                dataModel.setClicked(true);
                holder.select_img.setImageResource(R.drawable.remove_added_player);
                mCallbacke.onPlayerSelected(0, dataModel.getId());
            } else {
                dataModel.setClicked(false);
                holder.select_img.setImageResource(R.drawable.add_to);
                mCallbacke.onPlayerSelected(1, dataModel.getId());
            }

        });
    }

    @Override
    public int getItemCount() {
        return allUsers.size();
    }

    /**
     * flage 0 marks the user selected, and any other value clears the mark. Only the first user
     * with a matching id is changed before the whole list is redrawn, and no match leaves
     * everything as is. For example, onPlayerStatChanged(12, 1) turns user 12's icon back to the
     * add image.
     */
    public void onPlayerStatChanged(int userId,int flage){
        switch (flage){
            case 0:
                for (int i=0;i<allUsers.size();i++){
                    if (allUsers.get(i).getId()==userId) {
                        allUsers.get(i).setClicked(true);
                        notifyDataSetChanged();

                        break;
                    }

                }
                break;
            default:
                for (int i=0;i<allUsers.size();i++){
                    if (allUsers.get(i).getId()==userId) {
                        allUsers.get(i).setClicked(false);
                        notifyDataSetChanged();

                        break;
                    }

                }
                break;
        }

    }

}

/*
 * Shows groups of players as expandable headers with checkboxes, with the players as child rows,
 * so the user can add or remove players one at a time or a whole group at once. The selection is
 * kept in each player's clicked flag and in a SparseBooleanArray of checked group ids. Each add or
 * remove made here is reported to the hosting Context, which must implement OnSelectedListener,
 * with status 0 for add and 1 for remove. onPlayerStatChanged lets the host push a change back in
 * and refreshes the list, and onPlayerStatGropChanged marks the players in the same way without a
 * refresh.
 */
package com.galrazo.fora.Adapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.joooonho.SelectableRoundedImageView;
import com.galrazo.fora.ExpandableRecyclerView.models.ExpandableGroup;
import com.galrazo.fora.ExpandableRecyclerView.viewholders.ChildViewHolder;
import com.galrazo.fora.ExpandableRecyclerView.viewholders.GroupViewHolder;
import com.galrazo.fora.Models.UsersDataModel;
import com.galrazo.fora.Utilities.Logging;
import com.galrazo.fora.Utilities.PreferenceHandler;
import com.galrazo.fora.Utilities.Utils;
import com.galrazo.fora.fora.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ExpandableRecyclerViewAdapter extends com.galrazo.fora.ExpandableRecyclerView.ExpandableRecyclerViewAdapter<
        ExpandableRecyclerViewAdapter.GroupView, ExpandableRecyclerViewAdapter.ChildView> {

    private Context context;
    /**
     * Keyed by the group id as an int. A missing key reads as false, so every group starts
     * unchecked, and only the checkbox listener writes to it.
     */
    private SparseBooleanArray itemStateArray = new SparseBooleanArray();
    private LayoutInflater inflater;
    private OnSelectedListener mCallbacke;
    /**
     * The same list given to super, kept so the lookup methods can walk every group's players.
     */
    private List<? extends ExpandableGroup> groups;


    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups, Context context) {
        super(groups);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A Context that does not implement OnSelectedListener fails here with ClassCastException,
        // at construction.
        mCallbacke = ((OnSelectedListener) context);
        this.groups = groups;
    }

    @Override
    public GroupView onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.group_list_header_view, parent, false);

        return new GroupView(view);

    }

    @Override
    public ChildView onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.group_child_view, parent, false);

        return new ChildView(view);
    }

    @Override
    public void onBindChildViewHolder(final ChildView holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // Child items are cast to UsersDataModel, so every group's items must be players.
        final UsersDataModel player = (UsersDataModel) group.getItems().get(childIndex);
        holder.tv_player_name.setText(player.getName());
        Utils.loadImageWithProgress(holder.player_image, player.getUserImage());

        // The signed-in user's own row hides the select button, so the user cannot add or remove
        // themselves from this list.
        if (player.getId().equals(PreferenceHandler.getInstance().getUser().getId())) {
            holder.select_img.setVisibility(View.GONE);
        } else {
            holder.select_img.setVisibility(View.VISIBLE);
        }
        // The icon is set from the clicked flag on every bind because holders are recycled.
        if (!player.isClicked()) {
            holder.select_img.setImageResource(R.drawable.add_to);
        } else {
            holder.select_img.setImageResource(R.drawable.remove_added_player);
        }
        // A tap flips the flag, swaps the icon at once and reports 0 on add or 1 on remove. No
        // refresh follows, so only this row's icon changes.
        holder.select_img.setOnClickListener(v -> {
            if (!player.isClicked()) {
                player.setClicked(true);
                holder.select_img.setImageResource(R.drawable.remove_added_player);
                mCallbacke.onPlayerGroupSelected(0, player.getId());
            } else {
                player.setClicked(false);
                holder.select_img.setImageResource(R.drawable.add_to);
                mCallbacke.onPlayerGroupSelected(1, player.getId());
            }

        });
    }

    public class ChildView extends ChildViewHolder {
        TextView tv_player_name;
        CircleImageView select_img;
        SelectableRoundedImageView player_image;

        public ChildView(View itemView) {
            super(itemView);
            tv_player_name = itemView.findViewById(R.id.player_name_tv);
            select_img = itemView.findViewById(R.id.select_player_img);
            player_image = itemView.findViewById(R.id.user_img);
        }
    }

    /**
     * Finds playerId in every group and sets clicked to true when addRemoved is 0 and false for
     * any other value. The break leaves only the inner loop, so a player listed in several groups
     * is updated in each one, with a refresh per match.
     */
    public void onPlayerStatChanged(int playerId, int addRemoved) {

        if (addRemoved == 0) {
            // Groups with null items are skipped.
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i).getItems() != null) {
                    for (int j = 0; j < groups.get(i).getItems().size(); j++) {
                        UsersDataModel player = ((UsersDataModel) groups.get(i).getItems().get(j));

                        if (player.getId() == playerId) {

                            player.setClicked(true);
                            this.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i).getItems() != null) {
                    for (int j = 0; j < groups.get(i).getItems().size(); j++) {
                        UsersDataModel player = ((UsersDataModel) groups.get(i).getItems().get(j));

                        if (player.getId() == playerId) {
                            player.setClicked(false);
                            this.notifyDataSetChanged();
                            break;
                        }
                    }
                }

            }
        }

    }

    /**
     * Same search and marking as onPlayerStatChanged, but with no refresh, so a caller can change
     * many players and refresh once; the group checkbox listener works this way.
     */
    public void onPlayerStatGropChanged(int playerId, int addRemoved) {
        if (addRemoved == 0) {
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i).getItems() != null) {
                    for (int j = 0; j < groups.get(i).getItems().size(); j++) {
                        UsersDataModel player = ((UsersDataModel) groups.get(i).getItems().get(j));

                        if (player.getId() == playerId) {

                            player.setClicked(true);
                            break;
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i).getItems() != null) {
                    for (int j = 0; j < groups.get(i).getItems().size(); j++) {
                        UsersDataModel player = ((UsersDataModel) groups.get(i).getItems().get(j));

                        if (player.getId() == playerId) {
                            player.setClicked(false);
                            break;
                        }
                    }
                }
            }
        }
    }
    @Override
    public void onBindGroupViewHolder(final GroupView holder, int position, final ExpandableGroup group) {

        // The old listener is removed before setChecked, so restoring the stored state on a
        // recycled holder does not run the listener of the group it showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        // group.getId() is cast to Integer, so group ids must be Integer values.
        if (!itemStateArray.get((Integer) group.getId(), false)) {
            holder.checkBox.setChecked(false);

        } else {
            holder.checkBox.setChecked(true);

        }

        holder.groupTitle.setText(group.getTitle());
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {
                // Checking acts only if the group is not already stored as checked, so a repeated
                // true does not add the players again.
                if (!itemStateArray.get((Integer) group.getId(), false)) {
                    if (group.getItems() != null) {
                        // Stored before the loop, so the group counts as checked while its members
                        // are marked.
                        itemStateArray.put((Integer) group.getId(), true);
                        // Each member is flagged, reported as added (0) and marked in all groups,
                        // so the same player also shows as selected in other groups; one refresh
                        // follows the loop.
                        for (int i = 0; i < group.getItems().size(); i++) {
                            ((UsersDataModel) group.getItems().get(i)).setClicked(true);
                            mCallbacke.onPlayerGroupSelected(0, ((UsersDataModel) group.getItems().get(i)).getId());
                            onPlayerStatGropChanged( ((UsersDataModel) group.getItems().get(i)).getId(),0);
                        }
                        notifyDataSetChanged();
                    } else {
                        // For a group with null items, the toast shows and the box is unchecked.
                        // That setChecked(false) runs this listener again with isChecked false,
                        // and because the group was never stored as checked, nothing else happens.
                        Toast.makeText(context, "Group is Empty", Toast.LENGTH_SHORT).show();
                        holder.checkBox.setChecked(false);
                    }
                }
            } else {
                // Unchecking clears the group's state first, then reports each member as removed
                // (1), including members that were added one by one.
                if (itemStateArray.get((int) group.getId(), false)) {
                    itemStateArray.put((int) group.getId(), false);
                    if (group.getItems() != null) {
                        for (int i = 0; i < group.getItems().size(); i++) {
                            ((UsersDataModel) group.getItems().get(i)).setClicked(false);
                            mCallbacke.onPlayerGroupSelected(1, ((UsersDataModel) group.getItems().get(i)).getId());
                            onPlayerStatGropChanged( ((UsersDataModel) group.getItems().get(i)).getId(),1);
                        }
                        notifyDataSetChanged();
                    }
                }

            }
            Logging.log("----------------------------");

        });
    }

    public class GroupView extends GroupViewHolder {
        private TextView groupTitle;
        private CheckBox checkBox;

        public GroupView(View itemView) {
            super(itemView);
            groupTitle = itemView.findViewById(R.id.group_name_tv);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }

    /**
     * status is 0 when the player was added and 1 when the player was removed.
     */
    public interface OnSelectedListener {
        void onPlayerGroupSelected(int status, int playerId);
    }


}

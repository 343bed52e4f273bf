/*
 * Binds groups whose items are UsersDataModel players into an expandable list. The base adapter
 * decides which flat rows are groups and which are players, then calls the group or child bind
 * here with the group and the child index. Group rows show the title, and player rows show the
 * name and an image loaded through Utils. The checkbox and select button that the shared layouts
 * carry are hidden once per holder, when it is built.
 */
package com.galrazo.fora.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrazo.fora.ExpandableRecyclerView.models.ExpandableGroup;
import com.galrazo.fora.ExpandableRecyclerView.viewholders.ChildViewHolder;
import com.galrazo.fora.ExpandableRecyclerView.viewholders.GroupViewHolder;
import com.galrazo.fora.Models.UsersDataModel;
import com.galrazo.fora.Utilities.Utils;
import com.galrazo.fora.fora.R;
import com.joooonho.SelectableRoundedImageView;

import java.util.List;

/**
 * The user's groups, each opening to its players. The rows are the invite screen's group rows
 * without the group checkbox and the player select button.
 */
public class UserGroupsAdapter extends com.galrazo.fora.ExpandableRecyclerView.ExpandableRecyclerViewAdapter<
        UserGroupsAdapter.GroupView, UserGroupsAdapter.ChildView> {

    private LayoutInflater inflater;

    public UserGroupsAdapter(List<? extends ExpandableGroup> groups, Context context) {
        super(groups);
        // The inflater is made once from the context and reused for every holder.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public GroupView onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new GroupView(inflater.inflate(R.layout.group_list_header_view, parent, false));
    }

    @Override
    public ChildView onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ChildView(inflater.inflate(R.layout.group_child_view, parent, false));
    }

    @Override
    public void onBindChildViewHolder(ChildView holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // The cast relies on every group's items being UsersDataModel; childIndex comes from the
        // base adapter's locate, so it lies between 0 and the group's item count minus one.
        UsersDataModel player = (UsersDataModel) group.getItems().get(childIndex);
        holder.tv_player_name.setText(player.getName());
        Utils.loadImageWithProgress(holder.player_image, player.getUserImage());
    }

    @Override
    public void onBindGroupViewHolder(GroupView holder, int flatPosition, ExpandableGroup group) {
        holder.groupTitle.setText(group.getTitle());
    }

    public class GroupView extends GroupViewHolder {
        private TextView groupTitle;

        public GroupView(View itemView) {
            super(itemView);
            groupTitle = itemView.findViewById(R.id.group_name_tv);
            // Hidden in the constructor rather than in the bind, so a recycled holder keeps the
            // visibility set here.
            itemView.findViewById(R.id.checkbox).setVisibility(View.GONE);
        }
    }

    public class ChildView extends ChildViewHolder {
        TextView tv_player_name;
        SelectableRoundedImageView player_image;

        public ChildView(View itemView) {
            super(itemView);
            tv_player_name = itemView.findViewById(R.id.player_name_tv);
            player_image = itemView.findViewById(R.id.user_img);
            // Hides the selection control of the shared child layout, so player rows here cannot
            // be selected.
            itemView.findViewById(R.id.select_player_img).setVisibility(View.GONE);
        }
    }
}

package com.galrazo.fora.ExpandableRecyclerView.listeners;

import com.galrazo.fora.ExpandableRecyclerView.models.ExpandableGroup;

/**
 * Told when a tap opens or closes a group.
 */
public interface GroupExpandCollapseListener {

    /**
     * position is the group's index among the groups (the callers compare it with the last
     * group's index), not its row in the flat list.
     */
    void onGroupExpanded(ExpandableGroup group, int position);

    void onGroupCollapsed(ExpandableGroup group);
}

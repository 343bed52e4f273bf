package com.galrazo.fora.ExpandableRecyclerView.listeners;

import com.galrazo.fora.ExpandableRecyclerView.models.ExpandableGroup;

/**
 * Told when a tap opens or closes a group.
 */
public interface GroupExpandCollapseListener {

    /**
     * flatPosition is the group row's position in the adapter, counting the rows of the open
     * groups above it.
     */
    void onGroupExpanded(ExpandableGroup group, int flatPosition);

    void onGroupCollapsed(ExpandableGroup group);
}

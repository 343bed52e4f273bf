/*
 * Keeps the groups list and a set of open groups, and maps each flat RecyclerView position to a
 * group row or a child row by walking the groups in order through locate. getItemCount,
 * getItemViewType and onBindViewHolder all rely on that walk, so they agree while the groups and
 * the open set stay unchanged. toggleGroup is the one place the open set changes, and it reports
 * the exact range it inserts or removes. Subclasses only build and bind the two kinds of holder.
 */
package com.galrazo.fora.ExpandableRecyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.galrazo.fora.ExpandableRecyclerView.listeners.GroupExpandCollapseListener;
import com.galrazo.fora.ExpandableRecyclerView.models.ExpandableGroup;
import com.galrazo.fora.ExpandableRecyclerView.viewholders.ChildViewHolder;
import com.galrazo.fora.ExpandableRecyclerView.viewholders.GroupViewHolder;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Shows groups as one flat list: each group's row, followed by its children while it is open. All
 * groups start closed; a tap on a group row opens or closes it and tells the listener.
 */
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int GROUP_TYPE = 2;
    private static final int CHILD_TYPE = 1;

    private List<? extends ExpandableGroup> groups;
    /**
     * The set is identity-based, so two groups that compare equal still open and close separately,
     * and a group's equals or hashCode has no effect here.
     */
    private Set<ExpandableGroup> expanded = Collections.newSetFromMap(new IdentityHashMap<>());
    private GroupExpandCollapseListener expandCollapseListener;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public List<? extends ExpandableGroup> getGroups() {
        return groups;
    }

    public void setOnGroupExpandCollapseListener(GroupExpandCollapseListener listener) {
        expandCollapseListener = listener;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (ExpandableGroup group : groups) {
            // Each group adds one row for itself plus its children while open: with groups of 3
            // and 2 children and only the first open, the count is 1+3 + 1 = 5.
            count += 1 + (expanded.contains(group) ? group.getItemCount() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] == -1 ? GROUP_TYPE : CHILD_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == GROUP_TYPE) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            // Only group holders get the click hook, wired at creation, so a recycled group holder
            // still calls toggleGroup with its current position.
            holder.setOnGroupClickListener(this::toggleGroup);
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] place = locate(position);
        ExpandableGroup group = groups.get(place[0]);
        if (place[1] == -1) {
            onBindGroupViewHolder((GVH) holder, position, group);
        } else {
            onBindChildViewHolder((CVH) holder, position, group, place[1]);
        }
    }

    /**
     * Returns {group index, child index} of a flat position; the child index is -1 for a group
     * row.
     */
    private int[] locate(int flatPosition) {
        // With group A open with 2 children, then group B: row 0 is A, rows 1 and 2 are A's
        // children 0 and 1, and row 3 is B. For position 2 the A check fails, row becomes 1, and 2
        // < 1+2, so it returns {0, 1}.
        int row = 0;
        for (int i = 0; i < groups.size(); i++) {
            if (row == flatPosition) {
                return new int[]{i, -1};
            }
            row++;
            ExpandableGroup group = groups.get(i);
            if (expanded.contains(group)) {
                int count = group.getItemCount();
                if (flatPosition < row + count) {
                    return new int[]{i, flatPosition - row};
                }
                row += count;
            }
        }
        // Reached only for a position at or past getItemCount.
        throw new IndexOutOfBoundsException("No row at " + flatPosition);
    }

    private void toggleGroup(int flatPosition) {
        int index = locate(flatPosition)[0];
        ExpandableGroup group = groups.get(index);
        // The count is taken before the change and is the same when opening or closing, so the
        // range always starts right after the group's own row.
        int count = group.getItemCount();
        // remove returns true only when the group was open, so this one call both tests the state
        // and closes the group.
        if (expanded.remove(group)) {
            notifyItemRangeRemoved(flatPosition + 1, count);
            if (expandCollapseListener != null) {
                expandCollapseListener.onGroupCollapsed(group);
            }
        } else {
            expanded.add(group);
            notifyItemRangeInserted(flatPosition + 1, count);
            if (expandCollapseListener != null) {
                expandCollapseListener.onGroupExpanded(group, index);
            }
        }
    }
}

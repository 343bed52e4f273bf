package com.galrazo.fora.ExpandableRecyclerView.models;

import java.util.List;

/**
 * A group shown in an expandable list: a title, the child items shown under it and an id.
 */
public class ExpandableGroup<T> {

    private String title;
    private List<T> items;
    private Object id;

    public ExpandableGroup(String title, List<T> items, Object id) {
        this.title = title;
        this.items = items;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * May be null when the group has no players.
     */
    public List<T> getItems() {
        return items;
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public Object getId() {
        return id;
    }
}

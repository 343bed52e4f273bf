package com.galrazo.fora.Models;

import com.galrazo.fora.ExpandableRecyclerView.models.ExpandableGroup;

import java.util.List;

/**
 * One of the user's groups as an expandable row: its name, its players and its id.
 */
public class Groups extends ExpandableGroup<UsersDataModel> {

    public Groups(String title, List<UsersDataModel> items, Integer id) {
        super(title, items, id);
    }
}

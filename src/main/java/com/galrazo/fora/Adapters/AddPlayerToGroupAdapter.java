/*
 * Shows each group as a checkbox for adding one player to groups, and keeps in arrayList one
 * AddToGroupBody per checked group id, paired with that player id. itemStateArray remembers the
 * checked state by position so recycled rows bind correctly. getArrayList hands the pending pairs
 * to the caller.
 */
package com.galrazo.fora.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.galrazo.fora.Models.AddToGroupBody;
import com.galrazo.fora.Models.GroupsData;
import com.galrazo.fora.fora.R;

import java.util.ArrayList;

public class AddPlayerToGroupAdapter extends RecyclerView.Adapter<AddPlayerToGroupAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<GroupsData> groupsDataArrayList;
    private SparseBooleanArray itemStateArray=new SparseBooleanArray();
    private ArrayList<AddToGroupBody> arrayList=new ArrayList<>();
    private  int playerId;
    public AddPlayerToGroupAdapter(Context context,ArrayList<GroupsData> groups,int playerId){
        this.context=context;
        groupsDataArrayList=groups;
        this.playerId=playerId;


    }
    @Override
    public AddPlayerToGroupAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.add_player_to_group_item, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder( MyViewHolder holder, int position) {
        GroupsData groupsData=groupsDataArrayList.get(position);
        // Detaching the listener first stops setChecked below from running the toggle logic for a
        // recycled row.
        holder.checkBox.setOnCheckedChangeListener(null);
        if (groupsData.getIsExist() || itemStateArray.get(position, false)) {
            // Removing before adding keeps one entry per group however often the row is rebound;
            // e.g. group 7 bound twice leaves a single (7, playerId) pair.
            remove(groupsData.getID());
            addGroupId(groupsData.getID());
            holder.checkBox.setChecked(true);
            itemStateArray.put(position, true);
        } else {
            remove(groupsData.getID());
            holder.checkBox.setChecked(false);
            itemStateArray.put(position, false);
        }
        holder.checkBox.setText(groupsData.getGroupName());
        holder.checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
            // Acts only when the remembered state really changes, so a repeated event cannot add
            // or remove twice; setIsExist stores the new state on the model for later binds.
            if (b && !(itemStateArray.get(position, false))) {
                addGroupId(groupsData.getID());
                itemStateArray.put(position, true);
                groupsData.setIsExist(true);
            } else if (!b && itemStateArray.get(position, false)) {
                remove(groupsData.getID());
                itemStateArray.put(position, false);
                groupsData.setIsExist(false);
            }
        });

    }

    @Override
    public int getItemCount() {
        return groupsDataArrayList.size();
    }
    private void addGroupId(int id){
        arrayList.add(new AddToGroupBody(id,playerId));
    }
    /**
     * Deletes only the first entry with that group id; an id not in the list leaves it unchanged.
     */
    private void remove(int id){
        for (int i=0;i<arrayList.size();i++){
            if (arrayList.get(i).getFKGroupID()==id){
                arrayList.remove(i);
                break;
            }
        }
    }

    /**
     * Returns the field itself, so later toggles change the list the caller holds.
     */
    public ArrayList<AddToGroupBody> getArrayList() {
        return arrayList;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        CheckBox checkBox;


        public MyViewHolder(View itemView) {
            super(itemView);
            checkBox=itemView.findViewById(R.id.radioButton);
        }
    }
}

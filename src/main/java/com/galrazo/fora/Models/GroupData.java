package com.galrazo.fora.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One of the user's groups with its players. "ID" and "GroupName" are GroupsData's keys.
 */
public class GroupData {

    @SerializedName("ID")
    @Expose
    private Integer iD;
    @SerializedName("GroupName")
    @Expose
    private String groupName;
    /**
     * The group's players.
     */
    @SerializedName("data")
    @Expose
    private List<UsersDataModel> data;

    public Integer getID() {
        return iD;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<UsersDataModel> getData() {
        return data;
    }

}

package com.galrazo.fora.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the body of InsertOrDeleteUserGroupPlayer: a group the player is to be in.
 */
public class AddToGroupBody {

    @SerializedName("FK_GroupID")
    @Expose
    private Integer fKGroupID;
    @SerializedName("FK_PlayerID")
    @Expose
    private Integer fKPlayerID;

    public AddToGroupBody(Integer fKGroupID, Integer fKPlayerID) {
        this.fKGroupID = fKGroupID;
        this.fKPlayerID = fKPlayerID;
    }

    public Integer getFKGroupID() {
        return fKGroupID;
    }

}

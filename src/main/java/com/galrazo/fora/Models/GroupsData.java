/*
 * Holds one group record as Gson reads it from JSON, with each field bound to the exact key named
 * in its SerializedName annotation; OtherGroupWrapper carries a list of these records.
 */
package com.galrazo.fora.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GroupsData {

    @SerializedName("ID")
    @Expose
    private Integer iD;
    @SerializedName("GroupName")
    @Expose
    private String groupName;
    @SerializedName("CreatorID")
    @Expose
    private Integer creatorID;
    /**
     * Boxed, so a missing IsExist key leaves it null rather than false, and callers that unbox
     * getIsExist must check for null first.
     */
    @SerializedName("IsExist")
    @Expose
    private Boolean isExist;

    public Integer getID() {
        return iD;
    }

    public void setID(Integer iD) {
        this.iD = iD;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Integer getCreatorID() {
        return creatorID;
    }

    public void setCreatorID(Integer creatorID) {
        this.creatorID = creatorID;
    }

    public Boolean getIsExist() {
        return isExist;
    }

    public void setIsExist(Boolean isExist) {
        this.isExist = isExist;
    }

}

package com.galrazo.fora.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reply to create group, and the user's groups for one player. Error 0 with the message
 * "Success" means the call worked. Gson fills "data" with an ArrayList, which the callers cast to.
 */
public class CreateGroupResponse {

    @SerializedName("data")
    @Expose
    private List<GroupsData> mData;
    @SerializedName("error")
    @Expose
    private Long mError;
    @SerializedName("message")
    @Expose
    private String mMessage;

    public List<GroupsData> getGroupData() {
        return mData;
    }

    public Long getError() {
        return mError;
    }

    public String getMessage() {
        return mMessage;
    }

}

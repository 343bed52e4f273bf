package com.galrazo.fora.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's groups. Error 0 with the message "Success" means the call worked. Gson fills "data"
 * with an ArrayList, which the callers cast to.
 */
public class GroupWrapper {

    @SerializedName("data")
    @Expose
    private List<GroupData> mData;
    @SerializedName("error")
    @Expose
    private Long mError;
    @SerializedName("message")
    @Expose
    private String mMessage;

    public List<GroupData> getData() {
        return mData;
    }

    public Long getError() {
        return mError;
    }

    public String getMessage() {
        return mMessage;
    }

}

package com.galrazo.fora.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A list of players. Error 0 with the message "Success" means the call worked. Gson fills
 * "data" with an ArrayList, which the callers cast to.
 */
public class AllUsersModel {

    @SerializedName("data")
    @Expose
    private List<UsersDataModel> mData;
    @SerializedName("error")
    @Expose
    private Long mError;
    @SerializedName("message")
    @Expose
    private String mMessage;

    public List<UsersDataModel> getData() {
        return mData;
    }

    public Long getError() {
        return mError;
    }

    public String getMessage() {
        return mMessage;
    }

}

package com.galrazo.fora.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply to login and to edit profile. Error 0 with the message "Login Success" (login) or
 * "Success" (edit profile) means the call worked, and "data" then holds the user.
 */
public class LoginResponse {

    @SerializedName("data")
    @Expose
    private UserData mData;
    @SerializedName("error")
    @Expose
    private Long mError;
    @SerializedName("message")
    @Expose
    private String mMessage;

    public UserData getData() {
        return mData;
    }

    public Long getError() {
        return mError;
    }

    public String getMessage() {
        return mMessage;
    }

}

package com.galrazo.fora.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A reply that carries only an error code and a message: error 0 with "Success" means the call
 * worked, otherwise the message says why not.
 */
public class RegistrationResponseModel {

    @SerializedName("error")
    @Expose
    private Long mError;
    @SerializedName("message")
    @Expose
    private String mMessage;

    public Long getError() {
        return mError;
    }

    public String getMessage() {
        return mMessage;
    }

}

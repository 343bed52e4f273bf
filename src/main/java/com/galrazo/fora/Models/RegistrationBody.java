/*
 * Gathers the registration form's values through setters and lets Gson turn them into the register
 * request's JSON. There are no getters, because only the converter reads the fields. Each
 * SerializedName is the exact key that is sent, so renaming a Java field changes nothing, while
 * changing a key changes the request.
 */
package com.galrazo.fora.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The JSON body of register. The keys are the form fields of edit profile.
 */
public class RegistrationBody {

    /**
     * The keys mix lower case and capitals, such as "email" beside "NameOnJersey", and must be
     * kept exactly as they are.
     */
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("fullname")
    @Expose
    private String fullname;
    @SerializedName("password")
    @Expose
    private String password;
    /**
     * "MM/dd/yyyy", as picked.
     */
    @SerializedName("brithdate")
    @Expose
    private String brithdate;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("area")
    @Expose
    private String area;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("NameOnJersey")
    @Expose
    private String nameOnJersey;
    /**
     * Sends the position's numeric id, not its name. Gson's default settings leave a null Integer
     * out of the JSON.
     */
    @SerializedName("FK_FieldPositionID")
    @Expose
    private Integer fKFieldPositionID;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setBrithdate(String brithdate) {
        this.brithdate = brithdate;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setNameOnJersey(String nameOnJersey) {
        this.nameOnJersey = nameOnJersey;
    }

    public void setFKFieldPositionID(Integer fKFieldPositionID) {
        this.fKFieldPositionID = fKFieldPositionID;
    }

}

package com.galrazo.fora.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A player in a list of players or in a group. The keys are UserData's, so the server sends a user
 * the same way everywhere.
 */
public class UsersDataModel {

    /**
     * The lowercase "id" key of UserData.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Area")
    @Expose
    private String area;
    /**
     * "MM/dd/yyyy": the lists split it on "/".
     */
    @SerializedName("brithdate")
    @Expose
    private String brithdate;
    @SerializedName("AttandanceCount")
    @Expose
    private Integer attandanceCount;
    @SerializedName("UserImage")
    @Expose
    private String userImage;

    /**
     * Whether the player is picked in the invite screen. It is kept here so a recycled row shows
     * the right icon. The server never sends it.
     */
    private boolean clicked;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getArea() {
        return area;
    }

    public String getBrithdate() {
        return brithdate;
    }

    public Integer getAttandanceCount() {
        return attandanceCount;
    }

    public String getUserImage() {
        return userImage;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

}

/*
 * Holds one team record as Gson reads it: an ID, a name, the IDs of its team color and its event,
 * and an active value. Each field is boxed, so a missing JSON key leaves that field null.
 */
package com.galrazo.fora.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeamModel {

    @SerializedName("ID")
    @Expose
    private Integer iD;

    @SerializedName("TeamName")
    @Expose
    private String teamName;

    @SerializedName("FK_TeamColorID")
    @Expose
    private Integer fKTeamColorID;

    @SerializedName("FK_EventID")
    @Expose
    private Integer fKEventID;

    /**
     * Read as an Integer, not a Boolean, so a JSON true or false under this key would fail to
     * parse; the value is kept as the number sent.
     */
    @SerializedName("IsActive")
    @Expose
    private Integer isActive;

    public Integer getID() {
        return iD;
    }

    public void setID(Integer iD) {
        this.iD = iD;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public Integer getFKTeamColorID() {
        return fKTeamColorID;
    }

    public void setFKTeamColorID(Integer fKTeamColorID) {
        this.fKTeamColorID = fKTeamColorID;
    }

    public Integer getFKEventID() {
        return fKEventID;
    }

    public void setFKEventID(Integer fKEventID) {
        this.fKEventID = fKEventID;
    }

    public Integer getIsActive() {
        return isActive;
    }

    public void setIsActive(Integer isActive) {
        this.isActive = isActive;
    }

}

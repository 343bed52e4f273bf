/*
 * Holds the record Gson builds from a leave reply: three integer keys and a status key as
 * Integers, plus the event team key and four nested values typed only as Object, each bound to its
 * JSON key by SerializedName.
 */
package com.galrazo.fora.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaveResponse {

    @SerializedName("ID")
    @Expose
    private Integer iD;
    @SerializedName("FK_EventID")
    @Expose
    private Integer fKEventID;
    @SerializedName("FK_PlayerID")
    @Expose
    private Integer fKPlayerID;
    @SerializedName("FK_StatusID")
    @Expose
    private Integer fKStatusID;
    /**
     * Typed as Object, so Gson picks the Java type from the JSON itself: a number arrives as a
     * Double, so 5 reads back as 5.0, and a JSON null leaves it null.
     */
    @SerializedName("FK_EventTeamID")
    @Expose
    private Object fKEventTeamID;
    /**
     * These four are also Object, so a nested JSON object arrives as a Map of keys to values
     * rather than as a model class; callers must cast it or read it as a map.
     */
    @SerializedName("Event")
    @Expose
    private Object event;
    @SerializedName("EventTeam")
    @Expose
    private Object eventTeam;
    @SerializedName("Status")
    @Expose
    private Object status;
    @SerializedName("User")
    @Expose
    private Object user;

    public Integer getID() {
        return iD;
    }

    public void setID(Integer iD) {
        this.iD = iD;
    }

    public Integer getFKEventID() {
        return fKEventID;
    }

    public void setFKEventID(Integer fKEventID) {
        this.fKEventID = fKEventID;
    }

    public Integer getFKPlayerID() {
        return fKPlayerID;
    }

    public void setFKPlayerID(Integer fKPlayerID) {
        this.fKPlayerID = fKPlayerID;
    }

    public Integer getFKStatusID() {
        return fKStatusID;
    }

    public void setFKStatusID(Integer fKStatusID) {
        this.fKStatusID = fKStatusID;
    }

    public Object getFKEventTeamID() {
        return fKEventTeamID;
    }

    public void setFKEventTeamID(Object fKEventTeamID) {
        this.fKEventTeamID = fKEventTeamID;
    }

    public Object getEvent() {
        return event;
    }

    public void setEvent(Object event) {
        this.event = event;
    }

    public Object getEventTeam() {
        return eventTeam;
    }

    public void setEventTeam(Object eventTeam) {
        this.eventTeam = eventTeam;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public Object getUser() {
        return user;
    }

    public void setUser(Object user) {
        this.user = user;
    }

}

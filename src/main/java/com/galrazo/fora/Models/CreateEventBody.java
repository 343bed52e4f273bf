package com.galrazo.fora.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The JSON body of create event and edit event. Keys shared with EventData mean the same there.
 */
public class CreateEventBody {

    /**
     * "yyyy-MM-dd HH:mm".
     */
    @SerializedName("Eventdate")
    @Expose
    private String eventdate;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("Fees")
    @Expose
    private String fees;
    /**
     * Boxed, so create event leaves it out when no event type is picked.
     */
    @SerializedName("Ispublic")
    @Expose
    private Boolean ispublic;
    /**
     * 1 male, 2 female, 3 mix.
     */
    @SerializedName("Type")
    @Expose
    private Integer type;
    /**
     * The ID of a MatchType.
     */
    @SerializedName("FK_MatchTypeID")
    @Expose
    private Integer matchType;
    @SerializedName("Location")
    @Expose
    private Location location;
    @SerializedName("Playersno")
    @Expose
    private Integer playersno;
    @SerializedName("WaitingplayersNo")
    @Expose
    private Integer waitingPlayerNo;

    public void setEventdate(String eventdate) {
        this.eventdate = eventdate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFees(String fees) {
        this.fees = fees;
    }

    public void setIspublic(Boolean ispublic) {
        this.ispublic = ispublic;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setMatchType(Integer matchType) {
        this.matchType = matchType;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setPlayersno(Integer playersno) {
        this.playersno = playersno;
    }

    public void setWaitingPlayerNo(Integer waitingPlayerNo) {
        this.waitingPlayerNo = waitingPlayerNo;
    }

}

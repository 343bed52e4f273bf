package com.galrazo.fora.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One event as the server sends it, seen by the asking user. It travels between screens as a
 * Parcelable under "eventData". The parcel layout is written in writeToParcel and read in the
 * Parcel constructor, and the two must stay in step.
 */
public class EventData implements Parcelable {

    @SerializedName("Eventid")
    @Expose
    private Integer eventid;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("Location")
    @Expose
    private Location location;
    @SerializedName("Playersno")
    @Expose
    private Integer playersno;
    @SerializedName("WaitingplayersNo")
    @Expose
    private Integer waitingplayersNo;
    /**
     * Fees are text, so "{0} AED" shows them without digit grouping.
     */
    @SerializedName("Fees")
    @Expose
    private String fees;
    /**
     * "Male", "Female" or "Mix".
     */
    @SerializedName("Eventtype")
    @Expose
    private String eventtype;
    @SerializedName("Ispublic")
    @Expose
    private Boolean ispublic;
    /**
     * The name of the match type, as in MatchType's "match_Type".
     */
    @SerializedName("Matchtype")
    @Expose
    private String matchtype;
    /**
     * "EEE dd.MM.yyyy", as in "SAT 14.03.2020", or "" when there is none.
     */
    @SerializedName("Date")
    @Expose
    private String date;
    /**
     * "hh:mm AM" or "hh:mm PM".
     */
    @SerializedName("Time")
    @Expose
    private String time;
    /**
     * The asking user's status for this event: "Creator", "Invited", "not join", "accepted",
     * "Waiting", "Declined" or "Not Attending".
     */
    @SerializedName("Status")
    @Expose
    private String status;
    /**
     * The colour of status as "#RRGGBB".
     */
    @SerializedName("StatusColor")
    @Expose
    private String statusColor;
    @SerializedName("CreatorId")
    @Expose
    private Integer creatorId;
    /**
     * Entry 0 is not a real team: it holds the players not yet in a team.
     */
    @SerializedName("EventTeams")
    @Expose
    private ArrayList<EventTeam> eventTeams;
    @SerializedName("EventTeamsResults")
    @Expose
    private ArrayList<EventTeamsResult> eventTeamsResults;

    public final static Parcelable.Creator<EventData> CREATOR = new Creator<EventData>() {


        @Override
        public EventData createFromParcel(Parcel in) {
            return new EventData(in);
        }

        @Override
        public EventData[] newArray(int size) {
            return (new EventData[size]);
        }

    };

    /**
     * Reads follow writeToParcel field for field.
     */
    protected EventData(Parcel in) {
        // nullable Integers are preceded by a presence byte
        this.eventid = in.readByte() == 0 ? null : Integer.valueOf(in.readInt());
        this.title = in.readString();
        this.description = in.readString();
        this.location = in.readParcelable(Location.class.getClassLoader());
        this.playersno = in.readByte() == 0 ? null : Integer.valueOf(in.readInt());
        this.waitingplayersNo = in.readByte() == 0 ? null : Integer.valueOf(in.readInt());
        this.fees = in.readString();
        this.eventtype = in.readString();
        // 0 is null, 1 is true and 2 is false
        byte tmpIspublic = in.readByte();
        this.ispublic = tmpIspublic == 0 ? null : tmpIspublic == 1;
        this.matchtype = in.readString();
        this.date = in.readString();
        this.time = in.readString();
        this.status = in.readString();
        this.statusColor = in.readString();
        this.creatorId = in.readByte() == 0 ? null : Integer.valueOf(in.readInt());
        this.eventTeams = in.createTypedArrayList(EventTeam.CREATOR);
        this.eventTeamsResults = in.createTypedArrayList(EventTeamsResult.CREATOR);
    }

    public EventData() {
    }

    public Integer getEventid() {
        return eventid;
    }

    public void setEventid(Integer eventid) {
        this.eventid = eventid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public Location getLocation() {
        return location;
    }

    public Integer getPlayersno() {
        return playersno;
    }

    public Integer getWaitingplayersNo() {
        return waitingplayersNo;
    }

    public String getFees() {
        return fees;
    }

    public String getEventtype() {
        return eventtype;
    }

    public Boolean getIspublic() {
        return ispublic;
    }

    public String getMatchtype() {
        return matchtype;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public Integer getCreatorId() {
        return creatorId;
    }

    public ArrayList<EventTeam> getEventTeams() {
        return eventTeams;
    }

    public ArrayList<EventTeamsResult> getEventTeamsResults() {
        return eventTeamsResults;
    }

    /**
     * Lists are written with writeTypedList, which records a null list as -1 and reads it back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (eventid == null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(eventid);
        }
        dest.writeString(title);
        dest.writeString(description);
        dest.writeParcelable(location, flags);
        if (playersno == null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(playersno);
        }
        if (waitingplayersNo == null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(waitingplayersNo);
        }
        dest.writeString(fees);
        dest.writeString(eventtype);
        dest.writeByte((byte) (ispublic == null ? 0 : ispublic ? 1 : 2));
        dest.writeString(matchtype);
        dest.writeString(date);
        dest.writeString(time);
        dest.writeString(status);
        dest.writeString(statusColor);
        if (creatorId == null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(creatorId);
        }
        dest.writeTypedList(eventTeams);
        dest.writeTypedList(eventTeamsResults);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}

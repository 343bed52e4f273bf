/*
 * Holds the two team IDs, names and scores of one match. Gson fills it from the server's JSON
 * keys, or the setters fill it one value at a time, and it moves between screens as a Parcelable.
 * writeToParcel and the Parcel constructor must stay in step. Both go team 1 ID, name, score, then
 * team 2 ID, name, score, and each nullable Integer sits behind a presence byte. Changing the
 * order, or adding a field on one side only, would shift every later read and scramble the values.
 */
package com.galrazo.fora.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One match result between two teams of an event. The app reads it in "EventTeamsResults" and
 * sends a list of them back when results are added or edited.
 */
public class EventTeamsResult implements Parcelable {

    /**
     * The two IDs have setters but no getters; Gson reads and writes the field directly when it
     * turns the object into JSON or back.
     */
    @SerializedName("Team1ID")
    @Expose
    private Integer team1ID;
    @SerializedName("Team1Name")
    @Expose
    private String team1Name;
    /**
     * Scores are boxed Integers, so a match without a score yet can hold null, and the parcel
     * keeps that null apart from 0.
     */
    @SerializedName("Team1Score")
    @Expose
    private Integer team1Score;
    @SerializedName("Team2ID")
    @Expose
    private Integer team2ID;
    @SerializedName("Team2Name")
    @Expose
    private String team2Name;
    @SerializedName("Team2Score")
    @Expose
    private Integer team2Score;

    public final static Parcelable.Creator<EventTeamsResult> CREATOR = new Creator<EventTeamsResult>() {


        @Override
        public EventTeamsResult createFromParcel(Parcel in) {
            return new EventTeamsResult(in);
        }

        @Override
        public EventTeamsResult[] newArray(int size) {
            return (new EventTeamsResult[size]);
        }

    };

    /**
     * Reads the fields in the order writeToParcel writes them. The team IDs travel too, because
     * the results read from the arguments are sent back to the server.
     */
    protected EventTeamsResult(Parcel in) {
        // nullable Integers are preceded by a presence byte
        this.team1ID = in.readByte() == 0 ? null : Integer.valueOf(in.readInt());
        this.team1Name = in.readString();
        // Same presence-byte pattern as team1ID: a 0 byte means null and no int follows, so a
        // missing score never reads back as 0.
        this.team1Score = in.readByte() == 0 ? null : Integer.valueOf(in.readInt());
        this.team2ID = in.readByte() == 0 ? null : Integer.valueOf(in.readInt());
        this.team2Name = in.readString();
        this.team2Score = in.readByte() == 0 ? null : Integer.valueOf(in.readInt());
    }

    public EventTeamsResult() {
    }

    public void setTeam1ID(Integer team1ID) {
        this.team1ID = team1ID;
    }

    public String getTeam1Name() {
        return team1Name;
    }

    public void setTeam1Name(String team1Name) {
        this.team1Name = team1Name;
    }

    public Integer getTeam1Score() {
        return team1Score;
    }

    public void setTeam1Score(Integer team1Score) {
        this.team1Score = team1Score;
    }

    public void setTeam2ID(Integer team2ID) {
        this.team2ID = team2ID;
    }

    public String getTeam2Name() {
        return team2Name;
    }

    public void setTeam2Name(String team2Name) {
        this.team2Name = team2Name;
    }

    public Integer getTeam2Score() {
        return team2Score;
    }

    public void setTeam2Score(Integer team2Score) {
        this.team2Score = team2Score;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: team1ID 7 writes byte 1 and then int 7, while null writes byte 0 alone, which
        // the constructor turns back into null.
        if (team1ID == null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(team1ID);
        }
        dest.writeString(team1Name);
        if (team1Score == null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(team1Score);
        }
        if (team2ID == null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(team2ID);
        }
        dest.writeString(team2Name);
        if (team2Score == null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(team2Score);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

}

package com.galrazo.fora.DataBase;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;

import com.galrazo.fora.Models.EventData;

import java.util.Date;

/**
 * One stored reminder notification. The id is the event's id, so a second alarm for the same
 * event replaces the row. Room reads and writes the fields that have no accessor directly.
 */
@Entity(tableName = "notifications")
@TypeConverters(Converters.class)
public class EventNotificationEntity {

    @PrimaryKey
    int id;
    /**
     * false until the notification is tapped on the notifications screen.
     */
    boolean seen;
    /**
     * When the notification was stored.
     */
    Date date;
    /**
     * 1 for an event reminder.
     */
    int type;
    String message;
    EventData data;
    String imageUrl;

    public void setId(int id) {
        this.id = id;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public EventData getData() {
        return data;
    }

    public void setData(EventData data) {
        this.data = data;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Only Room calls this: Room 1.1.1 writes a field that has a getter but no setter under the
     * getter's name, which does not compile.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}

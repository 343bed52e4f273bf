/*
 * Room calls these pairs to store a Date as a nullable epoch-millisecond Long and an EventData as
 * a Gson JSON string, and to turn both back when reading.
 */
package com.galrazo.fora.DataBase;

import android.arch.persistence.room.TypeConverter;

import com.galrazo.fora.Models.EventData;
import com.google.gson.Gson;

import java.util.Date;

/**
 * Room converters: a Date is kept as epoch milliseconds and an EventData as JSON.
 */
public class Converters {

    private static final Gson gson = new Gson();

    @TypeConverter
    public static Long fromDate(Date date) {
        // A null date stays null both ways, so a missing date is stored as SQL NULL rather than 0.
        return date == null ? null : date.getTime();
    }

    @TypeConverter
    public static Date toDate(Long millis) {
        return millis == null ? null : new Date(millis);
    }

    @TypeConverter
    public static String fromEventData(EventData data) {
        return gson.toJson(data);
    }

    @TypeConverter
    public static EventData toEventData(String json) {
        return gson.fromJson(json, EventData.class);
    }
}

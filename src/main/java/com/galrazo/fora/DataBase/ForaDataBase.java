package com.galrazo.fora.DataBase;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

/**
 * The app's one database. Queries returning LiveData run off the main thread by themselves;
 * inserts and updates must be run on a background thread by the caller.
 */
@Database(entities = {EventNotificationEntity.class}, version = 1, exportSchema = false)
public abstract class ForaDataBase extends RoomDatabase {

    private static ForaDataBase sInstance;

    public static synchronized ForaDataBase getInstance(Context context) {
        if (sInstance == null) {
            sInstance = Room.databaseBuilder(context.getApplicationContext(), ForaDataBase.class, "fora.db").build();
        }
        return sInstance;
    }

    public abstract ForaDao foraDao();
}

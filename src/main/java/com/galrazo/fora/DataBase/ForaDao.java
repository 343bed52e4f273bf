/*
 * Room generates this access to the notifications table. insert stores a notification and replaces
 * any row with the same id, and updateNotification rewrites an existing row. Both LiveData queries
 * re-emit when the table changes.
 */
package com.galrazo.fora.DataBase;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface ForaDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(EventNotificationEntity entity);

    /**
     * Newest first.
     */
    @Query("SELECT * FROM notifications ORDER BY date DESC")
    LiveData<List<EventNotificationEntity>> getNotifications();

    /**
     * The number of notifications not yet seen.
     */
    @Query("SELECT COUNT(*) FROM notifications WHERE seen = 0")
    LiveData<Integer> getNotificationCount();

    /**
     * Matches the row by its primary key, the id; an entity whose id has no row changes nothing.
     */
    @Update
    void updateNotification(EventNotificationEntity entity);
}

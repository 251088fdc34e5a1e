/*
 * Stores channel user records in the SQLite file hardgame.db, one new row per write. Each write
 * opens a fresh helper on the application held by DroidSdk and closes it afterwards, so
 * DroidSdk.Application.onCreate must have run first.
 */
package com.dorvivia.game.channel.hardgame;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorvivia.game.core.DroidSdk;

public class HardDataBase extends SQLiteOpenHelper {
    /**
     * Shared by the CREATE and INSERT statements, so both list the same fourteen columns, in the
     * same order as the insert arguments.
     */
    private static final String COLUMNS = "userId, openId, channelName, channelUserId, userToken, userName, password, roleName, serverName, userType, ext1, ext2, ext3, ext4";

    private HardDataBase(Context context) {
        super(context, "hardgame.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when getWritableDatabase first creates the file; the columns have no declared
        // type, and _id numbers the rows automatically.
        db.execSQL("CREATE TABLE channel_user (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMNS + ")");
    }

    /**
     * Called only when a higher version is passed to the constructor; it changes nothing, so the
     * table stays as it was created.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static void writeChannelUserInfoToDataBase(String userId, String openId, String channelName, String channelUserId, String userToken,
            String userName, String password, String roleName, String serverName, String userType, String ext1, String ext2, String ext3, String ext4) {
        HardDataBase dataBase = new HardDataBase(DroidSdk.Application.getApplication());
        try {
            // Values are bound to the placeholders, not spliced into the SQL; nothing removes
            // duplicates, so writing the same user twice adds two rows.
            dataBase.getWritableDatabase().execSQL("INSERT INTO channel_user (" + COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    new Object[]{userId, openId, channelName, channelUserId, userToken, userName, password, roleName, serverName, userType, ext1, ext2, ext3, ext4});
        } finally {
            dataBase.close();
        }
    }
}

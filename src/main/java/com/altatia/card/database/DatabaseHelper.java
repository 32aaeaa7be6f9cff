/*
 * Opens the app's SQLite database at schema version 8 and builds it from a bundled SQL script. On
 * creation the script is read from a raw resource, split into statements on semicolons and run one
 * by one, then version 8 is written to shared preferences. Any upgrade drops the card and reminder
 * tables and rebuilds them.
 */
package com.altatia.card.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.altatia.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class DatabaseHelper extends SQLiteOpenHelper {

    private Context context;
    private String dbName;

    public DatabaseHelper(Context context, String dbName) {
        super(context, dbName, null, 8);
        this.context = context;
        this.dbName = dbName;
    }

    /**
     * executes the database commands scripts.
     *
     * @param database to do work in.
     * @param reader   on the input stream.
     * @throws java.io.IOException if an IO error occurs.
     */
    private static void executeScript(SQLiteDatabase database, BufferedReader reader) throws IOException {
        String line;
        StringBuilder cmd = new StringBuilder();
        while ((line = reader.readLine()) != null) {
            // Comment and empty lines are tested before trimming, so a line of only spaces is not
            // skipped here; it trims to empty and adds a bare newline.
            if (line.startsWith("#") || TextUtils.isEmpty(line)) {
                continue;
            }

            line = line.trim();
            // Only the first semicolon on a line ends a statement; for "a; b" the command "a;"
            // runs and " b" starts the next command.
            int offset = line.indexOf(';');

            if (offset >= 0) {
                cmd.append(line.substring(0, offset + 1)).append('\n');

                database.execSQL(cmd.toString());

                cmd = new StringBuilder();
                if (offset < line.length()) {
                    line = line.substring(offset + 1);
                    if (!TextUtils.isEmpty(line)) {
                        cmd.append(line);
                    }
                }
            } else {
                cmd.append(line).append('\n');
            }
        }

        // something left over?
        if (cmd.length() > 0) {

            database.execSQL(cmd.toString());
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // raw SQL script that creates the tables
        InputStream in = context.getResources().openRawResource(R.raw.altatia);
        BufferedReader buffer = new BufferedReader(new InputStreamReader(in));
        try {
            executeScript(db, buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
                buffer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("itktnew", Context.MODE_PRIVATE).edit();
        editor.putInt("dbVersion", 8);
        editor.commit();
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both tables are dropped without carrying data over, so stored cards and reminders are
        // lost before onCreate runs the script again.
        db.execSQL("drop table if exists " + UserCardTable.table);
        db.execSQL("drop table if exists " + DeviceCardRemindTable.table);
        onCreate(db);
    }
}

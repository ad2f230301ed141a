package com.selberio.android.hotels.reservations.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of the reservations made from the phone. The columns are in the order in which they
 * are inserted and read: confirmation number, arrival date, hotel and status (1 active,
 * 3 cancelled).
 */
public class ReservationsHelper extends SQLiteOpenHelper {

	public ReservationsHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE reservations (confirm_number TEXT, date TEXT, hotel TEXT, status INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS reservations");
		onCreate(db);
	}
}

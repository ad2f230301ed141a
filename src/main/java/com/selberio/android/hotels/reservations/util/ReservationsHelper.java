package com.selberio.android.hotels.reservations.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base de datos de las reservaciones hechas desde el teléfono. Las columnas van en el orden en que
 * se insertan y se leen: número de confirmación, fecha de llegada, hotel y estatus (1 activa,
 * 3 cancelada).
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

package com.example.sqlitesave;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local store of the count of orders received: table ordernumber_table(id, ordernumbers), where every
 * update adds a row with id 1 and readers take the last one, so id is not a key.
 */
public class SqliteSave extends SQLiteOpenHelper
{
	public SqliteSave(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE ordernumber_table (id INTEGER, ordernumbers TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}
}

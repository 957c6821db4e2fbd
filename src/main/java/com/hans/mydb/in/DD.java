package com.hans.mydb.in;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hans.mydb.model.SeLectInfo;
import com.hyphenate.chatuidemo.DemoApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * A small local store of plain objects on Android's SQLite: one table per class, named after it,
 * with one text column per instance field, created when the class is first used.
 */
public class DD {
	private static SQLiteOpenHelper helper;

	private static synchronized SQLiteDatabase db(Class<?> type) {
		if (helper == null) {
			helper = new SQLiteOpenHelper(DemoApplication.app, "dd.db", null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		StringBuilder columns = new StringBuilder();
		for (Field field : fields(type)) {
			columns.append(columns.length() == 0 ? "" : ", ").append(field.getName()).append(" TEXT");
		}
		db.execSQL("CREATE TABLE IF NOT EXISTS " + type.getSimpleName() + " (" + columns + ")");
		return db;
	}

	private static List<Field> fields(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : type.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	/** The stored objects that match info's selection (all of them when it has none); never null. */
	public static <T> List<T> get(Class<T> type, SeLectInfo info) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = db(type).query(type.getSimpleName(), null, info.getSelection(),
				info.getSelectionArgs(), null, null, null);
		try {
			while (cursor.moveToNext()) {
				T object = type.newInstance();
				for (Field field : fields(type)) {
					field.set(object, cursor.getString(cursor.getColumnIndexOrThrow(field.getName())));
				}
				list.add(object);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	/** Stores one object; returns its row id. */
	public static long saveSingle(Object object) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : fields(object.getClass())) {
				Object value = field.get(object);
				values.put(field.getName(), value == null ? null : value.toString());
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return db(object.getClass()).insert(object.getClass().getSimpleName(), null, values);
	}

	/** Sets values on the stored objects of type that match where; returns how many changed. */
	public static int update(Class<?> type, ContentValues values, String where, String[] whereArgs) {
		return db(type).update(type.getSimpleName(), values, where, whereArgs);
	}
}

package com.hans.mydb.model;

/**
 * The where clause of a DD.get: a selection with "?" marks and the values that fill them.
 */
public class SeLectInfo {
	String selection;
	String[] selectionArgs;

	public SeLectInfo selection(String selection) {
		this.selection = selection;
		return this;
	}

	public SeLectInfo selectionArgs(String[] selectionArgs) {
		this.selectionArgs = selectionArgs;
		return this;
	}

	public String getSelection() {
		return selection;
	}

	public String[] getSelectionArgs() {
		return selectionArgs;
	}
}

/*
 * A category can travel between screens either as a Parcelable or as a Serializable. The parcel
 * holds the four strings in constructor order, and CREATOR reads them back in that same order.
 */
package com.belderio.update;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A category row of the server's category tree: its id, title, count and description (cod).
 */
public class XinxiDB implements Parcelable, Serializable
{
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String count;
	private String cod;

	public XinxiDB(String id, String title, String count, String cod)
	{
		this.id = id;
		this.title = title;
		this.count = count;
		this.cod = cod;
	}

	public String getId()
	{
		return id;
	}

	public String getTitle()
	{
		return title;
	}

	public String getCod()
	{
		return cod;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The order here, id, title, count, cod, must match the order of the reads in
		// createFromParcel.
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(count);
		dest.writeString(cod);
	}

	public static final Parcelable.Creator<XinxiDB> CREATOR = new Parcelable.Creator<XinxiDB>()
	{
		@Override
		public XinxiDB createFromParcel(Parcel source)
		{
			// Java evaluates arguments left to right, so the four reads fill id, title, count and
			// cod in the order writeToParcel wrote them.
			return new XinxiDB(source.readString(), source.readString(), source.readString(), source.readString());
		}

		@Override
		public XinxiDB[] newArray(int size)
		{
			return new XinxiDB[size];
		}
	};
}

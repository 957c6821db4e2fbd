package com.hyphenate.chatuidemo.adapter;

import android.content.Context;

import com.belderio.update.XinxiDB;
import com.hyphenate.chatuidemo.fuwu.adapter.FuwuAdapter;

import java.util.List;

/**
 * The sub-categories of one kind in the older AllKindsActivity: the same rows as FuwuAdapter.
 */
public class KindsAdapter extends FuwuAdapter
{
	public KindsAdapter(Context context, int textViewResourceId, List<XinxiDB> list)
	{
		super(context, textViewResourceId, list);
	}
}

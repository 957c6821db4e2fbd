/*
 * setXiaoShu replaces any filters the field already had with this one. Each edit is judged on the
 * full text it would produce.
 */
package com.example.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * Keeps a price field to at most two decimals.
 */
public class InputFilterMoney implements InputFilter
{
	private static final int DECIMALS = 2;

	public static void setXiaoShu(EditText editText)
	{
		editText.setFilters(new InputFilter[] { new InputFilterMoney() });
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
	{
		// The text after the edit is the kept start, then the new characters, then the kept end.
		String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		int dot = result.indexOf('.');
		if (dot >= 0 && (result.length() - dot - 1 > DECIMALS || result.indexOf('.', dot + 1) >= 0))
		{
			// Returning the replaced span leaves the text unchanged. For example, "1.23" plus "4"
			// has three decimals and is refused, and so is a second dot. Returning null accepts
			// the edit.
			return dest.subSequence(dstart, dend);
		}
		return null;
	}
}

/*
 * Wraps one spinner-style ProgressDialog built from the given message and Context; the user can
 * cancel it, and showDialog and cancelDialog both act on that single wrapped dialog.
 */
package com.belderio.update;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingProgressDialog   
{ 
	private ProgressDialog pDialog; 
	public LoadingProgressDialog(String content, Context context )   
	{ 
		ProgressDialog m_pDialog = new ProgressDialog(context); 
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); 	
		m_pDialog.setMessage(content); 		
		m_pDialog.setIndeterminate(false); 
		m_pDialog.setCancelable(true); 
		this.pDialog = m_pDialog; 
	}
	public  void showDialog() 
	{ 
		this.pDialog.show(); 
	}   
	public void cancelDialog() 
	{ 
		this.pDialog.cancel(); 
	} 
}

/*
 * Returns false for the seven id strings listed and true for any other id; a null id throws
 * NullPointerException.
 */
package com.hyphenate.chatuidemo.fuwu.dal;

public class CheckIsTalent {
	
	public static boolean isTalentId(String id){
		if(id.equals("1") ||
				id.equals("2") ||
				id.equals("228") ||
				id.equals("3") ||
				id.equals("6") ||
				id.equals("4") ||
				id.equals("5")){
			return false;
		}else{
			return true;
		}
	}

}

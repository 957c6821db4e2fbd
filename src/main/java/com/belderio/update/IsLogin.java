/*
 * Keeps the app's user and session values in one private SharedPreferences file named "config",
 * through pairs of static getters and savers that each read or write one fixed key, next to a set
 * of in-memory static flags that last only as long as the process. Each saver opens the file,
 * writes one key and calls commit, so the value is on disk when the method returns and any later
 * getter sees it. A getter returns a fixed default when its key was never written, most often the
 * empty string. A few helpers use no stored value: two trim a leading character from text, and
 * DateToStr formats a time to the hour. getWeiYi turns the stored "WeiYi" value into a result that
 * changes with the hour.
 */
package com.belderio.update;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IsLogin
{
	/**
	 * Created by getInstance when first needed; it carries no state, since every other field and
	 * every method of the class is static.
	 */
	private static IsLogin isLoginclass = null;
	/**
	 * In-memory session values shared across the process; they return to these initial values on
	 * each process start and are separate from the persisted "Islogin", "Hx" and "HxMM" keys,
	 * which nothing in this class keeps in step with them.
	 */
	public static boolean isLogin = false;
	public static String userLogin = "";
	public static String hX = "";
	public static String hxMM = "";
	/**
	 * Both flags start as true and, like the fields above, live only in memory.
	 */
	public static boolean isrem_pw = true;
	public static boolean isauto_login = true;

	public static boolean isFabuChaoShi = false;
	/**
	 * Unlike the string fields above, which start as the empty string, idhw starts as null until
	 * something assigns it.
	 */
	public static String idhw;

	/**
	 * Creates the instance on the first call and hands back that same object on every later call.
	 */
	public static IsLogin getInstance()
	{
		if (isLoginclass == null)
			isLoginclass = new IsLogin();

		return isLoginclass;
	}

	/**
	 * Private, so getInstance is the only way to obtain an instance.
	 */
	private IsLogin()
	{
	}

	/**
	 * Every getter and saver in this class opens the same "config" file in MODE_PRIVATE. This one
	 * returns "" when "name" was never saved. "name" is a separate key from "names"
	 * (getUserAllName) and "SAVEUSERNAME" (getUserName), so each must be written through its own
	 * saver.
	 */
	public static String getName(Context context)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String username = sharedPre.getString("name", "");
		return username;
	}

	/**
	 * commit writes to disk before returning, so getName sees the value at once. Its success
	 * result is discarded. A null name removes the key, after which getName returns "" again.
	 */
	public static void saveName(Context context, String name)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("name", name);
		editor.commit();
	}

	/**
	 * Returns the "id" value, or "" when none was stored; the local is called username but holds
	 * the id.
	 */
	public static String getId(Context context)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String username = sharedPre.getString("id", "");
		return username;
	}

	/**
	 * The parameter is called name, but its value is written under "id".
	 */
	public static void saveId(Context context, String name)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("id", name);
		editor.commit();
	}

	// 密码
	public static String getMima(Context context)
	{
		// Paired only with saveMima; "mima" is separate from the "SAVEPASSWORD" key used by
		// savePassword and getPassword, so writing one leaves the other unchanged.
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String username = sharedPre.getString("mima", "");
		return username;
	}

	public static void saveMima(Context context, String name)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("mima", name);
		editor.commit();
	}
	
	/**
	 * Reads the boolean under "ISCHECK" and returns false until saveJJMima has stored a value.
	 */
	public static boolean getJJMima(Context context)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		boolean isChecked=sharedPre.getBoolean("ISCHECK", false);
		return isChecked;
	}
	
	/**
	 * Chains edit, putBoolean and commit in one expression; the effect matches the separate-editor
	 * form the other savers use.
	 */
	public static void saveJJMima(Context context, boolean isChecked)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		sharedPre.edit().putBoolean("ISCHECK", isChecked)
		.commit();
	}

	// 去问号
	public static String Quwenhao(String Gonggao)
	{
		// The empty check guards substring(0, 1), which would throw on ""; a null argument throws
		// NullPointerException at equals instead.
		if (!Gonggao.equals(""))
		{
			String str = Gonggao.substring(0, 1);
			char[] cc = str.toCharArray();
			// The first char is widened to int and compared with code 10, a line feed; any other
			// first char leaves the string unchanged, even when it begins with "?", so "?ab" comes
			// back as "?ab".
			int mm = cc[0];
			if (mm == 10)
			{
				Gonggao = Gonggao.substring(1, Gonggao.length());
				// replace removes every "?" in the string, not only the leading one: "\n?a?b"
				// first loses the line feed to give "?a?b", then becomes "ab".
				if (Gonggao.startsWith("?"))
				{
					Gonggao = Gonggao.replace("?", "");
				}
			}
		}
		return Gonggao;
	}

	// 去掉开头的BOM
		public static String Quwenhao2(String Gonggao)
		{
			if (!Gonggao.equals(""))
			{
				String str = Gonggao.substring(0, 1);
				char[] cc = str.toCharArray();
				int mm = cc[0];
				if (mm == 65279)
				{
					Gonggao = Gonggao.substring(1, Gonggao.length());
				}
			}
			return Gonggao;
		}

	// 系统Id

	public static String getWeiYi(Context context)
	{
		// Passes the stored "WeiYi" value through MD5.md5 twice. First it is wrapped between two
		// copies of a fixed string. That result is then placed on both sides of DateToStr(now).
		// With no "WeiYi" stored, the first step works on the fixed strings alone.
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String sgin = sharedPre.getString("WeiYi", "");
		String md5Msg = MD5.md5("SALT_PLACEHOLDER" + sgin + "SALT_PLACEHOLDER");
		// DateToStr stops at the hour, so calls within the same clock hour give the same result
		// and the result changes when the hour rolls over. It uses the default time zone, so
		// devices in different zones at the same moment differ.
		md5Msg = MD5.md5(md5Msg + DateToStr(new Date()) + md5Msg);
		return md5Msg;
	}
	
	// 系统Id
	public static String getWeiYibujiami(Context context)
	{
		// Returns the raw "WeiYi" value that getWeiYi transforms, with no change applied.
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String sgin = sharedPre.getString("WeiYi", "");
		return sgin;
	}

	/**
	 * A new "WeiYi" value changes what getWeiYibujiami returns and every later getWeiYi result.
	 */
	public static void saveWeiYi(Context context, String WeiYi)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("WeiYi", WeiYi);
		editor.commit();
	}

	// 环因
	public static String getHuanyin(Context context)
	{
		// Returns "" when "Huanyin" was never saved; "Huanyin" and "Huanyin2" are separate keys,
		// each with its own getter and saver.
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String sgin = sharedPre.getString("Huanyin", "");
		return sgin;
	}

	/**
	 * Overwrites only "Huanyin"; "Huanyin2" keeps whatever saveHuanyin2 stored.
	 */
	public static void saveHuanyin(Context context, String Huanyin)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("Huanyin", Huanyin);
		editor.commit();
	}

	// 环因
	public static String getHuanyin2(Context context)
	{
		// Reads "Huanyin2", filled only by saveHuanyin2; default "".
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String sgin = sharedPre.getString("Huanyin2", "");
		return sgin;
	}

	public static void saveHuanyin2(Context context, String Huanyin)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("Huanyin2", Huanyin);
		editor.commit();
	}

	// 公司
	public static String getGongsi(Context context)
	{
		// Reads "Gongsi"; default "" until saveGongsi runs.
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String sgin = sharedPre.getString("Gongsi", "");
		return sgin;
	}

	public static void saveGongsi(Context context, String Gongsi)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("Gongsi", Gongsi);
		editor.commit();
	}

	// 民族
	public static String getMinzi(Context context)
	{
		// The key is spelled "Minzi", the same in getter and saver; default "".
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String sgin = sharedPre.getString("Minzi", "");
		return sgin;
	}

	public static void saveMinzi(Context context, String Minzi)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("Minzi", Minzi);
		editor.commit();
	}

	/**
	 * The value is kept as a String rather than a boolean, so it reads "" before saveIsSheHe runs
	 * and is returned as stored.
	 */
	public static String getIsSheHe(Context context)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String sgin = sharedPre.getString("IsSheHe", "");
		return sgin;
	}

	/**
	 * Writes "SAVEUSERNAME", the key getUserName reads back; it does not touch "name" or "names".
	 */
	public static void saveUserName(Context context, String name)
	{
		SharedPreferences share = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putString("SAVEUSERNAME", name);
		editor.commit();
	}

	/**
	 * Stores the text exactly as given under "SAVEPASSWORD", and getPassword returns it unchanged.
	 */
	public static void savePassword(Context context, String password)
	{
		SharedPreferences share = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putString("SAVEPASSWORD", password);
		editor.commit();
	}

	/**
	 * Counterpart of saveUserName; default "".
	 */
	public static String getUserName(Context context)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String name = sharedPre.getString("SAVEUSERNAME", "");
		return name;
	}

	/**
	 * Counterpart of savePassword; default "".
	 */
	public static String getPassword(Context context)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String password = sharedPre.getString("SAVEPASSWORD", "");
		return password;
	}

	/**
	 * Pairs with getIsSheHe above; whatever text is passed is stored as is.
	 */
	public static void saveIsSheHe(Context context, String IsSheHe)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("IsSheHe", IsSheHe);
		editor.commit();
	}

	// 工号
	public static String getGonghao(Context context)
	{
		// Reads "Gonghao"; default "".
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String sgin = sharedPre.getString("Gonghao", "");
		return sgin;
	}

	/**
	 * Writes only "Gonghao"; several other savers below reuse the parameter name Gonghao but write
	 * to their own keys.
	 */
	public static void saveGonghao(Context context, String Gonghao)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("Gonghao", Gonghao);
		editor.commit();
	}

	/**
	 * Formats to the hour in the default locale and time zone: a time of 14:37 gives the day
	 * followed by " 14", with minutes and seconds dropped. A new formatter is built on each call,
	 * so no SimpleDateFormat instance is shared between threads.
	 */
	public static String DateToStr(Date date)
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH");
		String str = format.format(date);
		return str;
	}

	// 经纬度
	public static String getJingweidu(Context context)
	{
		// Stored as one String; any split into separate parts is left to the caller.
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String sgin = sharedPre.getString("Jingweidu", "");
		return sgin;
	}

	/**
	 * The parameter is named Gonghao, but its value goes to "Jingweidu", not to the "Gonghao" key.
	 */
	public static void saveJingweidu(Context context, String Gonghao)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("Jingweidu", Gonghao);
		editor.commit();
	}

	// 照片
	public static String getZhaopian(Context context)
	{
		// Reads "Zhaopian"; default "".
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String sgin = sharedPre.getString("Zhaopian", "");
		return sgin;
	}

	public static void saveZhaopian(Context context, String Zhaopian)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("Zhaopian", Zhaopian);
		editor.commit();
	}

	/**
	 * Reads "Yue" as text, default "".
	 */
	public static String getYue(Context context)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String sgin = sharedPre.getString("Yue", "");
		return sgin;
	}

	/**
	 * As with saveJingweidu, the Gonghao parameter is written to "Yue".
	 */
	public static void saveYue(Context context, String Gonghao)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("Yue", Gonghao);
		editor.commit();
	}

	/**
	 * The key is "Chaoshiid" with a lower-case i; keys are case-sensitive, so this pair must keep
	 * matching spelling.
	 */
	public static String getChaoshiId(Context context)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String sgin = sharedPre.getString("Chaoshiid", "");
		return sgin;
	}

	/**
	 * Writes the same "Chaoshiid" key that getChaoshiId reads.
	 */
	public static void saveChaoshiId(Context context, String Gonghao)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("Chaoshiid", Gonghao);
		editor.commit();
	}

	// 服务
		public static String getFuWuId(Context context)
		{
			// Reads "FuWuId"; default "".
			SharedPreferences sharedPre = context.getSharedPreferences("config",
					Context.MODE_PRIVATE);
			String sgin = sharedPre.getString("FuWuId", "");
			return sgin;
		}

		public static void saveFuWuId(Context context, String Gonghao)
		{
			SharedPreferences sharedPre = context.getSharedPreferences("config",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPre.edit();
			editor.putString("FuWuId", Gonghao);
			editor.commit();
		}

		// 服务类别
		public static String getFuWuCatId(Context context)
		{
			// "FuWuCatId" is a separate key from "FuWuId"; saving one leaves the other unchanged.
			SharedPreferences sharedPre = context.getSharedPreferences("config",
					Context.MODE_PRIVATE);
			String sgin = sharedPre.getString("FuWuCatId", "");
			return sgin;
		}

		/**
		 * Writes "FuWuCatId"; the Gonghao parameter name does not select the key.
		 */
		public static void saveFuWuCatId(Context context, String Gonghao)
		{
			SharedPreferences sharedPre = context.getSharedPreferences("config",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPre.edit();
			editor.putString("FuWuCatId", Gonghao);
			editor.commit();
		}

	// Hx
	public static String getHx(Context context)
	{
		// Persisted counterpart of the in-memory hX field; nothing here copies one into the other.
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String sgin = sharedPre.getString("Hx", "");
		return sgin;
	}

	public static void saveHx(Context context, String Hx)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("Hx", Hx);
		editor.commit();
	}

	// HxMM
	public static String getHxMM(Context context)
	{
		// Persisted counterpart of the in-memory hxMM field, kept independently of it.
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String sgin = sharedPre.getString("HxMM", "");
		return sgin;
	}

	public static void saveHxMM(Context context, String HxMM)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("HxMM", HxMM);
		editor.commit();
	}

	// 登录状态
	public static boolean getUserStatus(Context context)
	{
		// Reads the boolean "Islogin", false by default; this stored flag and the static isLogin
		// field change independently.
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		boolean sgin = sharedPre.getBoolean("Islogin", false);
		return sgin;
	}

	/**
	 * Takes a boxed Boolean; a null fails with NullPointerException when it is unboxed for
	 * putBoolean, before anything is written.
	 */
	public static void saveUserStatus(Context context, Boolean status)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putBoolean("Islogin", status);
		editor.commit();
	}

	/**
	 * Reads the boolean "JiaoFie"; false until saveJiaoFie stores a value.
	 */
	public static boolean getJiaoFie(Context context)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		boolean sgin = sharedPre.getBoolean("JiaoFie", false);
		return sgin;
	}
	
	/**
	 * The same boxed-argument rule as saveUserStatus applies: a null status throws before the
	 * commit.
	 */
	public static void saveJiaoFie(Context context, Boolean status)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putBoolean("JiaoFie", status);
		editor.commit();
	}

	/**
	 * Returns the text stored under "intent", not an Android Intent object; default "".
	 */
	public static String getIntent(Context context)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String username = sharedPre.getString("intent", "");
		return username;
	}

	public static void saveIntent(Context context, String name)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("intent", name);
		editor.commit();
	}

	/**
	 * The key is spelled "leiBIe" in both getter and saver, so the pair stays consistent.
	 */
	public static String getLeiBieId(Context context)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String username = sharedPre.getString("leiBIe", "");
		return username;
	}

	public static void saveLeiBieId(Context context, String name)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("leiBIe", name);
		editor.commit();
	}

	// 总钱
	public static Float getAllMoney (Context context)
	{
		// Stored as a float under "money", default 0.0f, and returned boxed; float precision means
		// an amount such as 0.1 is not held exactly.
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		Float username = sharedPre.getFloat("money", 0.0f);
		return username;
	}

	/**
	 * A null Float throws NullPointerException when it is unboxed for putFloat, so nothing is
	 * written.
	 */
	public static void saveAllMoney(Context context, Float name)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putFloat("money", name);
		editor.commit();
	}

	/**
	 * Uses the key "names", distinct from "name".
	 */
	public static String getUserAllName(Context context)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String username = sharedPre.getString("names", "");
		return username;
	}

	public static void saveUserAllName(Context context, String name)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("names", name);
		editor.commit();
	}

	/**
	 * Reads "tolxr"; default "".
	 */
	public static String getToLxr(Context context)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String username = sharedPre.getString("tolxr", "");
		return username;
	}

	public static void saveToLxr(Context context, String name)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("tolxr", name);
		editor.commit();
	}

	/**
	 * Reads "touid"; default "".
	 */
	public static String getToUid(Context context)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String username = sharedPre.getString("touid", "");
		return username;
	}

	public static void saveToUid(Context context, String name)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("touid", name);
		editor.commit();
	}

	/**
	 * Reads "tosjh"; default "".
	 */
	public static String getToSjh(Context context)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String username = sharedPre.getString("tosjh", "");
		return username;
	}

	public static void saveToSjh(Context context, String name)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("tosjh", name);
		editor.commit();
	}

	/**
	 * Unlike most getters, this one defaults to "3", so callers get "3" until saveQiBuJia writes a
	 * value; the result is text, and any parsing is left to the caller.
	 */
	public static String getQiBuJia(Context context)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String username = sharedPre.getString("QiBuJia", "3");
		return username;
	}

	public static void saveQiBuJia(Context context, String name)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("QiBuJia", name);
		editor.commit();
	}

	/**
	 * Defaults to "2" rather than "" when "CYJ" was never saved.
	 */
	public static String getCYJ(Context context)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String username = sharedPre.getString("CYJ", "2");
		return username;
	}

	public static void saveCYJ(Context context, String name)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("CYJ", name);
		editor.commit();
	}

	/**
	 * Reads "detailname"; default "".
	 */
	public static String getDetailName (Context context)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String username = sharedPre.getString("detailname", "");
		return username;
	}
	
	public static void saveDetailName(Context context, String name)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("detailname", name);
		editor.commit();
	}
	
    //刚刚创建的订单的单号
	public static String getNewOrderNumber(Context context)
	{
		// Returns "" when no number was saved; each save overwrites the previous number, so only
		// the latest one is kept.
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String username = sharedPre.getString("newordernumber", "");
		return username;
	}
	
	public static void saveNewOrderNumber(Context context, String name)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("newordernumber", name);
		editor.commit();
	}
     
	// 国
	public static String getCountrys(Context context)
	{
		// "Countrys", "Citys" and "Districts" are three separate keys; saving one leaves the other
		// two as they were.
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String username = sharedPre.getString("Countrys", "");
		return username;
	}

	public static void saveCountrys(Context context, String name)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("Countrys", name);
		editor.commit();
	}

	// 市
	public static String getCitys(Context context)
	{
		// Reads "Citys"; default "".
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String username = sharedPre.getString("Citys", "");
		return username;
	}

	public static void saveCitys(Context context, String name)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("Citys", name);
		editor.commit();
	}

	// 区(县)
	public static String getDistricts(Context context)
	{
		// Reads "Districts"; default "".
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String username = sharedPre.getString("Districts", "");
		return username;
	}

	public static void saveDistricts(Context context, String name)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("Districts", name);
		editor.commit();
	}

	// 待接单订单
	public static String getMyReceiverOrder(Context context)
	{
		// Defaults to "0" rather than "", as does getAfterMyReceiverOrder.
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String username = sharedPre.getString("MyReceiverOrder", "0");
		return username;
	}

	public static void saveMyReceiverOrder(Context context, String name)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("MyReceiverOrder", name);
		editor.commit();
	}

	// 已接单订单
	public static String getAfterMyReceiverOrder(Context context)
	{
		// Reads "AfterMyReceiverOrder", falling back to "0".
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String username = sharedPre.getString("AfterMyReceiverOrder", "0");
		return username;
	}

	public static void saveAfterMyReceiverOrder(Context context, String name)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("AfterMyReceiverOrder", name);
		editor.commit();
	}


	/**
	 * Reads the boolean "ResultOrder"; false until saveResultOrder stores one.
	 */
	public static boolean getResultOrder(Context context)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		boolean sgin = sharedPre.getBoolean("ResultOrder", false);
		return sgin;
	}

	public static void saveResultOrder(Context context, Boolean status)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putBoolean("ResultOrder", status);
		editor.commit();
	}

	/**
	 * The path is stored as plain text; nothing here checks that a file exists at it.
	 */
	public static String getCheNeiPath(Context context)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String username = sharedPre.getString("CheNeiPath", "");
		return username;
	}

	public static void saveCheNeiPath(Context context, String name)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("CheNeiPath", name);
		editor.commit();
	}

	/**
	 * Same as getCheNeiPath but for the separate "CheWaiPath" key.
	 */
	public static String getCheWaiPath(Context context)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String username = sharedPre.getString("CheWaiPath", "");
		return username;
	}

	public static void saveCheWaiPath(Context context, String name)
	{
		SharedPreferences sharedPre = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("CheWaiPath", name);
		editor.commit();
	}


}

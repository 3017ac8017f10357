/*
 * Persists typed user settings as strings in one private SharedPreferences file, shared through
 * static fields. Each typed getter and setter converts its value to text and routes it through
 * get_String or set_String. Those two pass both key and value through Security before touching the
 * preferences. init must run first, once SceneManager.mContext is set, or every call fails on the
 * null preferences fields.
 */
package ir.midetix.heli.rescue;

import android.app.Activity;
import android.content.SharedPreferences;

import com.security.Security;

public class UserData
{
	public static final String PREFS_NAME = "GAME_USERDATA";
	public static final String MONEY_KEY = "money";
	public static final String MUTE_KEY = "mute";
	private static SharedPreferences mSettings;
	private static SharedPreferences.Editor mEditor;

	/**
	 * Creates the single shared editor that every later set_String call reuses.
	 */
	public static void init()
	{
		mSettings = SceneManager.mContext.getSharedPreferences(PREFS_NAME,
				Activity.MODE_PRIVATE);
		mEditor = mSettings.edit();
	}

	public static boolean get_boolean(String key, boolean default_value)
	{
		return Boolean
				.parseBoolean(get_String(key, default_value + ""));
	}

	public static void set_boolean(String key, boolean value)
	{
		set_String(key, value + "");
	}

	public static int get_int(String key, int default_value)
	{
		// A stored value that is not an integer makes parseInt throw NumberFormatException.
		return Integer
				.parseInt(get_String(key, default_value + ""));
	}

	public static void set_int(String key, int value)
	{
		set_String(key, value + "");
	}

	public static long get_long(String key, long default_value)
	{
		return Long.parseLong(get_String(key, default_value + ""));
	}

	public static void set_long(String key, long value)
	{
		set_String(key, value + "");
	}

	// Keys and values are stored encoded in the preferences
	public static String get_String(String key, String default_value)
	{
		key = Security.encodeThreeTimes(key);
		// The fallback is encoded too, so the single decode step below works whether or not the
		// key exists.
		default_value = Security.encodeThreeTimes(default_value);
		String ret = mSettings.getString(key, default_value);
		ret = Security.decodeThreeTimes(ret);
		return ret;
	}

	public static void set_String(String key, String value)
	{
		key = Security.encodeThreeTimes(key);
		value = Security.encodeThreeTimes(value);
		mEditor.putString(key, value);
		// commit writes to disk synchronously on every call, so each setter blocks until the write
		// ends.
		mEditor.commit();
	}
}

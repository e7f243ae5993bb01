/*
 * Keeps one user's login state in a private preferences file named "session": a logged-in flag
 * plus the username and password. The state is written on login, read back for later calls and
 * wiped on logout. Every instance built on the same app opens the same file, so a session written
 * from one screen is seen by another.
 */
package com.crystal.crystalapps;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.HashMap;

public class Sessonmgmt {

	private static final String PREF_NAME = "session";
	private static final String IS_USER_LOGIN = "IsUserLoggedIn";
	public static final String KEY_NAME = "username";
	public static final String KEY_PASSWORD = "password";

	SharedPreferences pref;
	Editor editor;

	public Sessonmgmt(Context context) {
		pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// One editor is kept for the object's life and reused by every write below.
		editor = pref.edit();
	}

	// Keeps the user who signed in
	public void createUserLoginSession(String username, String password) {
		editor.putBoolean(IS_USER_LOGIN, true);
		editor.putString(KEY_NAME, username);
		editor.putString(KEY_PASSWORD, password);
		// commit writes before returning, so a check made right after already sees the session.
		editor.commit();
	}

	public HashMap<String, String> getUserDetails() {
		HashMap<String, String> user = new HashMap<String, String>();
		// Both values are null when no session was ever stored.
		user.put(KEY_NAME, pref.getString(KEY_NAME, null));
		user.put(KEY_PASSWORD, pref.getString(KEY_PASSWORD, null));
		return user;
	}

	// True when nobody is logged in: the caller then closes its screen
	public boolean checkLogin() {
		return !pref.getBoolean(IS_USER_LOGIN, false);
	}

	public void logoutUser() {
		// clear drops every key in the file, the flag included, so checkLogin turns true
		// afterwards.
		editor.clear();
		editor.commit();
	}
}

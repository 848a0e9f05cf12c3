/*
 * Static helpers write GameActivity's undo-chance and key counts into private SharedPreferences
 * files named after each value. getInstance lazily creates one shared instance, and openPayPrefs
 * only opens the pay file.
 */
package com.game.save;

import app.game.main.GameActivity;

import android.content.Context;
import android.content.SharedPreferences;

// 封装的SharedPreferences写入类，保存拥有的key以及上一步次数
public final class PrefsStore {
	private static PrefsStore instance = null;

	public static PrefsStore getInstance() {
		if (instance == null) {
			instance = new PrefsStore();
		}
		return instance;
	}

	public static boolean openPayPrefs() {
		GameActivity.activity.getSharedPreferences("pay", Context.MODE_PRIVATE);
		return true;
	}

	public static boolean saveRegret() {
		SharedPreferences.Editor editor = GameActivity.getActivity()
				.getSharedPreferences("regret", Context.MODE_PRIVATE).edit();
		editor.putInt("regret", GameActivity.savedRegret);
		// commit writes synchronously; its result is not checked, and true is returned regardless.
		editor.commit();
		return true;
	}

	public static boolean saveKey() {
		SharedPreferences.Editor editor = GameActivity.getActivity().getSharedPreferences("key", Context.MODE_PRIVATE).edit();
		editor.putInt("key", GameActivity.savedKey);
		editor.commit();
		return true;
	}
}

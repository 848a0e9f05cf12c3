/*
 * Builds the level selection screen: a grid of level slots and three pack buttons, backed by
 * static unlock flags read from shared preferences. levelUnlocked holds 60 flags, 20 per pack, and
 * packUnlocked holds one flag per pack. Pack buttons update their backgrounds at once through
 * highlightPack. selectPack only queues a message, so LevelSelectHandler rebuilds the grid later
 * on the handler's thread.
 */
package com.game.view;

import app.game.main.GameActivity;
import app.game.main.R;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

public final class LevelSelect {
	private Handler handler;
	private Button[] packButtons;
	public static boolean[] packUnlocked = new boolean[3];
	public static boolean[] levelUnlocked = new boolean[60];

	public static int selectedPack = 0;

	View view;
	GridView gridView;
	Activity activity;

	public LevelSelect(Activity activity) {
		handler = new LevelSelectHandler(this);

		loadProgress();
		this.activity = activity;
		packButtons = new Button[3];
		LayoutInflater layoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		view = layoutInflater.inflate(R.layout.choose_level, null);

		gridView = (GridView) view.findViewById(R.id.choose_level_gridview);

		// The initial grid copies flags 0 to 19, the first pack's slots.
		boolean[] unlocked = new boolean[20];
		for (int i = 0; i < unlocked.length; i++) {
			unlocked[i] = levelUnlocked[i];
		}

		LevelAdapter adapter = new LevelAdapter(unlocked, activity);
		gridView.setAdapter(adapter);

		Button backButton = (Button) view.findViewById(R.id.choose_level_back);
		backButton.setOnClickListener(new BackButtonListener(this));

		int[] packIds = { R.id.choose_level_pack1, R.id.choose_level_pack2,
				R.id.choose_level_pack3 };

		for (int i = 0; i < 3; i++) {
			packButtons[i] = (Button) view.findViewById(packIds[i]);
		}

		packButtons[0].setOnClickListener(new PackOneClickListener(this));
		packButtons[1].setOnClickListener(new PackTwoClickListener(this));
		packButtons[2].setOnClickListener(new PackThreeClickListener(this));
		highlightPack(0);
	}

	/**
	 * Resets every flag, then reads lv_<i> and pack_<i> from the data preferences, which default
	 * to locked. Pack 0 and level 0 are forced open afterward, so they are unlocked even with no
	 * saved data.
	 */
	private static void loadProgress() {
		int i;
		for (i = 0; i < packUnlocked.length; i++) {
			packUnlocked[i] = false;
		}
		for (i = 0; i < levelUnlocked.length; i++) {
			levelUnlocked[i] = false;
		}
		
		SharedPreferences sp = GameActivity.getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
		boolean b;
		for (i = 0; i < levelUnlocked.length; i++) {
			b = sp.getBoolean("lv_" + i, false);
			levelUnlocked[i] = b;
		}
		for (i = 0; i < packUnlocked.length; ++i) {
			b = sp.getBoolean("pack_" + i, false);
			packUnlocked[i] = b;
		}

		packUnlocked[0] = true;
		levelUnlocked[0] = true;
	}

	public final View getView() {
		return view;
	}

	public final void highlightPack(int index) {
		int[] normalImages = { R.drawable.pack1, R.drawable.pack2,
				R.drawable.pack3 };
		int[] highlightImages = { R.drawable.pack1_p, R.drawable.pack2_p,
				R.drawable.pack3_p };

		// A locked pack shows the lock image even when it is the selected index; only unlocked
		// packs show the highlight or normal image.
		for (int i = 0; i < 3; i++) {
			if (packUnlocked[i]) {
				if (index == i) {
					packButtons[i].setBackgroundResource(highlightImages[i]);
				} else {
					packButtons[i].setBackgroundResource(normalImages[i]);
				}
			} else {
				packButtons[i].setBackgroundResource(R.drawable.pack_lock);
			}
		}
	}

	public final void selectPack(int pack) {
		// The grid is rebuilt in handleMessage, not here, so selectedPack and the adapter change
		// only when the message loop runs it.
		Message msg = new Message();
		msg.arg1 = pack;
		handler.sendMessage(msg);
	}
}

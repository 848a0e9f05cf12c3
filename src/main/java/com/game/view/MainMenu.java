/*
 * Builds the main menu view and wires its buttons to listener classes. Most of them post action
 * codes to GameActivity, while the two gift buttons open an item dialog. The sound button's
 * background is set once from the current sound state, and SoundToggleListener updates it later
 * through the soundButton field.
 */
package com.game.view;

import app.game.main.GameActivity;
import app.game.main.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.dg.sound.SoundManager;

public final class MainMenu {
	private View view;
	Button soundButton;
	/**
	 * Read by AnimationHandler, which restarts it.
	 */
	AnimationDrawable animation;
	private Handler animationHandler;
	public static String websiteUrl = "http://www.play.cn";

	public MainMenu(Activity activity) {
		animationHandler = new AnimationHandler(this);

		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.main_menu, null);
		Button newGame = (Button) view.findViewById(R.id.main_menu_new);
		Button help = (Button) view.findViewById(R.id.main_menu_help);
		Button ach = (Button) view.findViewById(R.id.main_menu_ach);
		Button exit = (Button) view.findViewById(R.id.mm_exit);
		soundButton = (Button) view.findViewById(R.id.mm_set);


		Button gift = (Button) view.findViewById(R.id.gift);
		Button gift_1 = (Button) view.findViewById(R.id.gift_1);
		
		SoundManager dgManager = GameActivity.getDgManager();
		if (dgManager.isSoundOn()) {
			soundButton.setBackgroundResource(R.drawable.sound_on);
		} else {
			soundButton.setBackgroundResource(R.drawable.sound_off);
		}

		soundButton.setOnClickListener(new SoundToggleListener(this));
		newGame.setOnClickListener(new NewGameListener(this));
		ach.setOnClickListener(new AchievementsListener(this));
		help.setOnClickListener(new HelpListener(this));
		exit.setOnClickListener(new ExitListener(this));
		
		gift.setOnClickListener(new GiftOneListener(this));
		gift_1.setOnClickListener(new GiftTwoListener(this));

		
	}

	public final View getView() {
		return view;
	}

	public final void showItemDialog(int type) {
		int count;
		String title;
		// Type 88 offers 15 of each item; any other value, such as 89, gets the second title and a
		// count of 10.
		if (type == 88) {
			title = "道具礼包1";
			count = 15;
		} else {
			title = "道具礼包2";
			count = 10;
		}
	
		AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.activity);
		// The dialog is not cancelable, so the back key closes it only through BackKeyListener.
		builder.setCancelable(false);
		builder.setTitle(title);	
		builder.setMessage("购买后立即获得如下道具：\n关卡钥匙 x" + count + " \n"
				+ "上一步 x" + count);
		builder.setOnKeyListener(new BackKeyListener(this));

		// Accepting posts the type itself as the action code; declining only dismisses the dialog.
		builder.setPositiveButton("立即领取", new ItemPurchaseListener(this, type));
		builder.setNegativeButton("暂不领取", new PurchaseCancelListener(this));
		builder.show();
	
	}

}

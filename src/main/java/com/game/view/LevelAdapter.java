/*
 * Backs a level-selection list in which each entry pairs one unlock flag with its level number.
 * getView builds a row whose button background shows the lock state and whose icon is looked up by
 * name. Each row button gets a LevelClickListener, which either starts the level or calls
 * showUnlockDialog. That dialog offers the two key-purchase buttons when the saved key count is
 * zero or less, and otherwise a confirm button handled by RewardConfirmListener.
 */
package com.game.view;

import app.game.main.GameActivity;
import app.game.main.R;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

final class LevelAdapter extends BaseAdapter {

	private List items = new ArrayList();

	private LayoutInflater inflater;

	/**
	 * 初始化adapter
	 * 
	 * @param unlocked
	 *            解锁关卡列表，一个元素代表一个关卡，true：已解锁 false：未解锁
	 * @param context
	 */
	public LevelAdapter(boolean[] unlocked, Context context) {
		inflater = LayoutInflater.from(context);
		for (int i = 0; i < unlocked.length; i++) {
			// Level numbers start at 1, so flag index 0 becomes level 1 and index 4 becomes level
			// 5.
			items.add(new LevelInfo(unlocked[i], (i + 1)));
		}
	}

	/**
	 * 显示解锁对话框
	 * 
	 * @param position
	 *            解锁关卡在list里的位置
	 */
	public final void showUnlockDialog(int position) {
		AlertDialog.Builder bu = new AlertDialog.Builder(GameActivity.activity);
		bu.setCancelable(false);
		bu.setTitle("温馨提示");
		bu.setMessage("提前体验未解锁的关卡，需消耗1把万能钥匙\n当前拥有的万能钥匙数："
				+ GameActivity.savedKey);
		bu.setOnKeyListener(new DialogKeyListener(this));
		// Only the confirm branch receives the position; the purchase and cancel listeners get
		// just the adapter.
		if (GameActivity.savedKey <= 0) {
			bu.setPositiveButton("购买3把钥匙", new BuyThreeKeysListener(this));
			bu.setNeutralButton("购买5把钥匙", new BuyFiveKeysListener(this));
			bu.setNegativeButton("取消", new DialogDismissListener(this));
		} else {
			bu.setPositiveButton("确认", new RewardConfirmListener(this, position));
			bu.setNegativeButton("取消", new LockedLevelListener(this));
		}
		bu.show();
	}

	@Override
	public final int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its ViewHolder stored in the tag, so findViewById runs only
		// once per row; a recycled row gets its holder back from that tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.choose_lv_item, null);
			holder = new ViewHolder();
			holder.button = (Button) convertView.findViewById(R.id.lv_bg);
			holder.icon = (ImageView) convertView.findViewById(R.id.lv_no);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The background is set in both branches because a recycled row may still show the
		// previous entry's lock state.
		if (((LevelInfo) items.get(position)).isUnlocked()) {
			holder.button.setBackgroundResource(R.drawable.d_lv_item);
		} else {
			holder.button.setBackgroundResource(R.drawable.lv_bg_not);
		}
		// The item id equals the position, so the listener receives the list position unchanged.
		int pos = (int) getItemId(position);
		holder.button.setOnClickListener(new LevelClickListener(this, pos));
		// The icon drawable is found by name, e.g. level 3 maps to a drawable named lv_3;
		// getIdentifier yields 0 when no such drawable exists.
		String lv = "lv_" + ((LevelInfo) items.get(position)).getLevel();
		int resId = GameActivity.getActivity().getResources()
				.getIdentifier(lv, "drawable", GameActivity.getAppPackageName());
		holder.icon.setImageResource(resId);
		return convertView;
	}
}

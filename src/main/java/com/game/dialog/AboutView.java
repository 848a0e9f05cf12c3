/*
 * Inflates the about layout with no parent and wires its help_ok button to AboutOkListener; the
 * caller takes the view from getView and attaches it.
 */
package com.game.dialog;

import app.game.main.R;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

public final class AboutView {
  private View view = null;

  public AboutView(Activity theActivity) {
    LayoutInflater inflater = (LayoutInflater) theActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    view = inflater.inflate(R.layout.about, null);
    ((Button) view.findViewById(R.id.help_ok)).setOnClickListener(new AboutOkListener(this));
  }

  public final View getView() {
    return view;
  }
}

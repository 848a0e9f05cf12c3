package com.game.dialog;

import app.game.main.R;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

public final class AboutView {
  private View view = null;

  public AboutView(Activity theActivity) {
    // Looks up the inflater by the string value of Context.LAYOUT_INFLATER_SERVICE.
    LayoutInflater inflater = (LayoutInflater) theActivity.getSystemService("layout_inflater");
    // A null parent means the root's layout attributes are not applied against any container.
    view = inflater.inflate(R.layout.about, null);
    ((Button) view.findViewById(R.id.help_ok)).setOnClickListener(new AboutOkListener(this));
  }

  public final View getView() {
    return view;
  }
}

/*
 * When the about screen's OK button is clicked, posts action code 4 to GameActivity.
 */
package com.game.dialog;

import app.game.main.GameActivity;

import android.view.View;

final class AboutOkListener implements android.view.View.OnClickListener {
  final AboutView owner;

  AboutOkListener(AboutView aboutView) {
    owner = aboutView;
  }

  public final void onClick(View view) {
    GameActivity.postAction(4);
  }
}

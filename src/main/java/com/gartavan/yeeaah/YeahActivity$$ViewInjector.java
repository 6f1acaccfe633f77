/*
 * Binds the main screen's two progress bars to the activity's fields and routes clicks on the play
 * view to playPause; reset clears both bar fields.
 */
package com.gartavan.yeeaah;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

public class YeahActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final YeahActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.background_progressbar, "field 'background'");
    target.background = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.center_progressbar, "field 'center'");
    target.center = (ProgressBar) view;
    // The play view gets no field; it is looked up only to attach the click listener.
    view = finder.findRequiredView(source, R.id.play, "method 'playPause'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0) {
          target.playPause();
        }
      });
  }

  public static void reset(YeahActivity target) {
    target.background = null;
    target.center = null;
  }
}

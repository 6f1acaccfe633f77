/*
 * Collects the four bubble views of the strip layout into the fragment's list in id order, cast to
 * the size-adjusting text view type; reset clears that list.
 */
package com.gartavan.yeeaah;

import butterknife.ButterKnife;

public class YeahFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, YeahFragment target, Object source) {
    target.bubbles = ButterKnife.Finder.listOf(
        (SizeAdjustingTextView) finder.findRequiredView(source, R.id.bubble1, "bubbles"), 
        (SizeAdjustingTextView) finder.findRequiredView(source, R.id.bubble2, "bubbles"), 
        (SizeAdjustingTextView) finder.findRequiredView(source, R.id.bubble3, "bubbles"), 
        (SizeAdjustingTextView) finder.findRequiredView(source, R.id.bubble4, "bubbles")
      );
  }

  public static void reset(YeahFragment target) {
    target.bubbles = null;
  }
}

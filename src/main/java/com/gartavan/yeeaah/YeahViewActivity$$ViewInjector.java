/*
 * Binds the view with id pager from the given source to YeahViewActivity.pager on inject, and sets
 * that field back to null on reset.
 */
package com.gartavan.yeeaah;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

public class YeahViewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final YeahViewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (ViewPager) view;
  }

  public static void reset(YeahViewActivity target) {
    target.pager = null;
  }
}

/*
 * Binds the create screen's text field, next button, scroll container and four bubble text views
 * to the activity's fields, and routes next-button clicks to its next method. The bubbles are
 * listed in id order, bubble1 to bubble4, which the activity uses as indexes 0 to 3. reset sets
 * every bound field back to null.
 */
package com.gartavan.yeeaah;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class YeahCreateActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final YeahCreateActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_text, "field 'editText'");
    target.editText = (EditText) view;
    // This view is both stored in a field and given the click listener.
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'next'");
    target.next = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0) {
          target.next();
        }
      });
    view = finder.findRequiredView(source, R.id.scroll_container, "field 'scrollContainer'");
    target.scrollContainer = (ScrollView) view;

    target.bubbles = ButterKnife.Finder.listOf(
        (TextView) finder.findRequiredView(source, R.id.bubble1, "bubbles"), 
        (TextView) finder.findRequiredView(source, R.id.bubble2, "bubbles"), 
        (TextView) finder.findRequiredView(source, R.id.bubble3, "bubbles"), 
        (TextView) finder.findRequiredView(source, R.id.bubble4, "bubbles")
      );
  }

  public static void reset(YeahCreateActivity target) {
    target.editText = null;
    target.next = null;
    target.scrollContainer = null;
    target.bubbles = null;
  }
}

/*
 * Shared helpers used by every activity test. addClip must run before an activity that loads the
 * clip is built. saveYeah writes straight through YeahModel, so the tests can seed data without
 * the editor. advance moves time a task at a time instead of idling the looper.
 */
package com.gartavan.yeeaah;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.gartavan.yeeaah.db.YeahModel;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * What the tests share: the host's part that a device would give (the clip's media info), and
 * ways to read the action bar's menu, save a yeah and move time.
 */
class YeahTestSupport {

    /** Stands in for the device: tells Robolectric's media player about the app's clip. */
    static void addClip() {
        // MediaInfo takes a duration of 2753 ms and a preparation delay of 0. The key is the same
        // android.resource URI built from R.raw.yeahogg.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://com.gartavan.yeeaah/" + R.raw.yeahogg),
                new ShadowMediaPlayer.MediaInfo(2753, 0));
    }

    /** The menu that AppCompat built into the activity's action bar. */
    static Menu actionBarMenu(Activity activity) {
        // The cast holds because AppCompat builds its action bar as a Toolbar under this id.
        return ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
    }

    /**
     * Each text goes to the bubble with the same index. Bubbles beyond the given texts are left
     * unset.
     */
    static YeahModel saveYeah(String... texts) {
        YeahModel yeah = new YeahModel();
        for (int i = 0; i < texts.length; i++) {
            yeah.setText(i, texts[i]);
        }
        yeah.save();
        return yeah;
    }

    /**
     * Moves the main looper's time on by ms, running what falls due. Works beside the editor's
     * endless pulse, on which idling the looper for a time never returns.
     */
    static void advance(long ms) {
        // The target is fixed first, because running tasks moves the clock.
        long target = SystemClock.uptimeMillis() + ms;
        ShadowLooper looper = ShadowLooper.shadowMainLooper();
        Duration next = looper.getNextScheduledTaskTime();
        // A zero Duration means nothing is scheduled. Each runOneTask moves the clock to that
        // task's time, so a task that reposts itself schedules later and the loop ends once the
        // next one falls past the target.
        while (!next.isZero() && next.toMillis() <= target) {
            looper.runOneTask();
            next = looper.getNextScheduledTaskTime();
        }
        // Only tasks due by the target ran, so the clock is at or before it, and this covers the
        // rest.
        ShadowSystemClock.advanceBy(Duration.ofMillis(target - SystemClock.uptimeMillis()));
    }
}

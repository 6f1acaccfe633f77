/*
 * Robolectric tests of the main screen. They cover the play button, which drives the MediaPlayer
 * and the center and background progress bars against the 2753 ms clip that addClip registers.
 * They also cover releasing and remaking the player across stop and restart, the menu items that
 * depend on saved yeahs, and the about dialog whose positive button rates the app only when a
 * store resolves. Timing assertions move the main looper by fixed amounts, so they depend on that
 * clip length.
 */
package com.gartavan.yeeaah;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Menu;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class YeahActivityTest {

    private ActivityController<YeahActivity> controller;
    private YeahActivity activity;

    @Before
    public void setUp() {
        // Registered before the activity is built, so the clip's media info exists whenever the
        // activity loads it.
        YeahTestSupport.addClip();
        // setup() runs create, start, postCreate, resume and visible.
        controller = Robolectric.buildActivity(YeahActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void playFillsAndDrainsBothBarsAlongsideTheSound() {
        ProgressBar center = activity.center;
        ProgressBar background = activity.background;

        activity.findViewById(R.id.play).performClick();
        assertTrue(activity.sound.isPlaying());
        // One second into the clip the center bar is partly filled, neither empty nor full.
        idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(center.getProgress() > 0 && center.getProgress() < center.getMax());
        int centerPeak = 0, backgroundPeak = 0;
        // Steps of 10 ms from 1000 to 2100 ms record peaks, because the bars fill and then drain,
        // and a coarser step could miss the full moment.
        for (int ms = 1000; ms < 2100; ms += 10) {
            idleMainLooper(10, TimeUnit.MILLISECONDS);
            centerPeak = Math.max(centerPeak, center.getProgress());
            backgroundPeak = Math.max(backgroundPeak, background.getProgress());
        }
        assertEquals(center.getMax(), centerPeak);
        assertEquals(background.getMax(), backgroundPeak);
        // By 2100 ms the center bar has already started falling from its peak.
        assertTrue(center.getProgress() < center.getMax());
        // 700 ms more reaches 2800 ms, past the clip's 2753 ms end, so both bars are back at zero.
        idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertEquals(0, center.getProgress());
        assertEquals(0, background.getProgress());
    }

    @Test
    public void tapWhilePlayingRewindsAndZeroesTheBarsAndNextTapPlaysAgain() {
        ProgressBar center = activity.center;
        ProgressBar background = activity.background;
        activity.findViewById(R.id.play).performClick();
        idleMainLooper(1000, TimeUnit.MILLISECONDS);

        // A second tap during playback stops the sound.
        activity.findViewById(R.id.play).performClick();
        assertFalse(activity.sound.isPlaying());
        // Half a second lets the posted updates run before the rewind and the zeroed bars are
        // checked.
        idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(0, activity.sound.getCurrentPosition());
        assertEquals(0, center.getProgress());
        assertEquals(0, background.getProgress());

        activity.findViewById(R.id.play).performClick();
        assertTrue(activity.sound.isPlaying());
        idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(center.getProgress() > 0);
        assertTrue(background.getProgress() > 0);
    }

    @Test
    public void stopReleasesTheSoundAndStartMakesANewPlayer() {
        activity.findViewById(R.id.play).performClick();
        android.media.MediaPlayer first = activity.sound;

        // Pausing and stopping must release the player, which the shadow reports as state END.
        controller.pause().stop();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        // restart runs onRestart, onStart and onResume, which must create a different player that
        // can still play.
        controller.restart();
        assertNotSame(first, activity.sound);
        activity.findViewById(R.id.play).performClick();
        assertTrue(activity.sound.isPlaying());
    }

    @Test
    public void viewIsShownOnlyOnceAYeahIsSavedAndMenuOpensScreens() {
        Menu menu = YeahTestSupport.actionBarMenu(activity);
        assertTrue(menu.findItem(R.id.action_create).isVisible());
        assertTrue(menu.findItem(R.id.action_about).isVisible());
        assertFalse(menu.findItem(R.id.action_view).isVisible());

        YeahTestSupport.saveYeah("Q", "A", "B", "C");
        // Pause and resume make the activity check the saved yeahs again. idleMainLooper then runs
        // the menu rebuild that this posts.
        controller.pause().resume();
        idleMainLooper();
        assertTrue(YeahTestSupport.actionBarMenu(activity).findItem(R.id.action_view).isVisible());

        shadowOf(activity).clickMenuItem(R.id.action_create);
        Intent create = shadowOf(activity).getNextStartedActivity();
        assertEquals(YeahCreateActivity.class.getName(), create.getComponent().getClassName());
        // No yeahId extra means the editor starts a new yeah.
        assertFalse(create.hasExtra("yeahId"));
        shadowOf(activity).clickMenuItem(R.id.action_view);
        assertEquals(YeahViewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutRatesTheAppOnlyWhereAStoreCanOpenIt() {
        shadowOf(activity).clickMenuItem(R.id.action_about);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("About YEEAAH!", shadowOf(dialog).getTitle().toString());
        assertEquals("YEEAAH!", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("YEEAAH!", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        // With no store resolvable, the positive button reads YEEAAH! and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.sampledev.yeeaah"));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "store";
        storeApp.activityInfo.name = "store.Details";
        // Registering an app for the market intent makes it resolvable, so the next dialog offers
        // RATE APP.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, storeApp);
        shadowOf(activity).clickMenuItem(R.id.action_about);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("RATE APP", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(store.getData(), started.getData());
    }
}

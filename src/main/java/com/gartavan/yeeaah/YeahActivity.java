/*
 * Plays a short sound clip while animating two progress bars, and offers menu entries to write a
 * new strip, browse saved ones, or open an about dialog. The player exists only between onStart
 * and onStop, so playPause relies on being called while the activity is started. onResume
 * invalidates the options menu so that onCreateOptionsMenu recounts stored records and shows the
 * browse entry only when at least one exists.
 */
package com.gartavan.yeeaah;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.gartavan.yeeaah.db.YeahModel;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class YeahActivity extends ActionBarActivity {


    @InjectView(R.id.center_progressbar)
    ProgressBar center;

    @InjectView(R.id.background_progressbar)
    ProgressBar background;

    /**
     * Created in onStart and released in onStop, so it holds a usable player only while the
     * activity is started.
     */
    MediaPlayer sound;

    /**
     * Built on the first play and reused afterwards, so every press replays the same
     * fill-and-empty run.
     */
    AnimatorSet animatorSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        // Injection runs after setContentView because the views are looked up in the inflated
        // layout.
        ButterKnife.inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new player is made on every start because onStop releases the old one. create()
        // returns it already prepared.
        sound = MediaPlayer.create(this, R.raw.yeahogg);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback is stopped before release; the next onStart replaces this released player with
        // a new one.
        sound.stop();
        sound.release();
    }

    @OnClick(R.id.play)
    public void playPause()
    {
        // Acts as a toggle: a playing clip is paused and rewound to 0 so the next press starts
        // from the beginning, and the bars drop back to empty.
        if(sound.isPlaying())
        {
            sound.pause();
            sound.seekTo(0);
            resetProgressBars();
        }
        else
        {
            sound.start();
            animateProgressBars();
        }
    }

    private void animateProgressBars()
    {
        // The in phase fills both bars from 0 to their max over 2000 ms, then out empties them
        // over 753 ms, so one full run lasts 2753 ms.
        if(animatorSet==null)
        {
            animatorSet = new AnimatorSet();

            AnimatorSet in = new AnimatorSet();
            AnimatorSet out = new AnimatorSet();
            in.playTogether(ObjectAnimator.ofInt(center, "progress", 0 , center.getMax()) ,
                    ObjectAnimator.ofInt(background, "progress", 0 , background.getMax()));
            in.setDuration(2000);

            out.playTogether(ObjectAnimator.ofInt(center, "progress", center.getMax() , 0) ,
                    ObjectAnimator.ofInt(background, "progress", background.getMax() , 0));
            out.setDuration(753);

            animatorSet.playSequentially(in, out);
        }

        animatorSet.start();
    }

    private void resetProgressBars()
    {
        if(animatorSet!=null)
        {
            // Cancel stops the sequence where it is, so progress is then set to 0 by hand.
            animatorSet.cancel();
        }
        center.setProgress(0);
        background.setProgress(0);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // With no filter this counts every stored record; one saved strip is enough to make the
        // view entry visible.
        long count = YeahModel.count(YeahModel.class, null,null);
        if(count!=0)
        {
            menu.findItem(R.id.action_view).setVisible(true);
        } else
        {
            menu.findItem(R.id.action_view).setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as consumed; only items not matched below take the superclass result.
        boolean consumed = true;

        int id = item.getItemId();

        if(id == R.id.action_create)
        {
           YeahCreateActivity.start(this);
        } else if(id == R.id.action_view)
        {
            YeahViewActivity.start(this);
        } else if(id == R.id.action_about)
        {
            showAbout();
        }else
        {
            consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }

    private void showAbout()
    {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.sampledev.yeeaah"));
        // True when some installed app can open the store link; it decides both the positive
        // button's label and whether pressing it does anything.
        final boolean market_exists = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;

        AlertDialog.Builder builder =new AlertDialog.Builder(this);
        builder.setTitle("About YEEAAH!");
        builder.setMessage("YEEAAH! is a stupid application in which I tested a couple of libraries and had some fun. " +
                "Many thanks to the guys that actually made the libraries: \n" +
                "- ImageLayout by Alex Sample\n" +
                "- Butter Knife by Jordan Example\n"+
                "- Nine Old Androids by Jordan Example\n"+
                "- Sugar ORM by Casey Placeholder\n"+
                "You can find them on github.\n"+
                "YEEEAAAAHH!"
        );
        // Without a store app the positive button shows the same label as the negative one and
        // only closes the dialog.
        builder.setPositiveButton(market_exists?"RATE APP" : "YEEAAH!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (market_exists) {
                   startActivity(intent);
                }
            }
        });
        builder.setNegativeButton("YEEAAH!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}

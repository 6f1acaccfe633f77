/*
 * Shows every stored YeahModel as a page of a ViewPager, newest first, and can open on one chosen
 * by id. start() puts the optional id in the intent, onCreate wires the pager, adapter and
 * transformer, and populateData() loads the records, refreshes the adapter and scrolls to the
 * chosen page. A new intent reruns populateData() with its id.
 */
package com.gartavan.yeeaah;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.gartavan.yeeaah.db.YeahModel;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.List;

import static com.nineoldandroids.view.ViewPropertyAnimator.animate;

public class YeahViewActivity extends ActionBarActivity {

    @InjectView(R.id.pager)
    ViewPager pager;

    List<YeahModel> myYeahs = new ArrayList<>();

    public static void start(Activity activity) {
        start(activity, -1);
    }

    /**
     * An id of -1 means no selection: no extra is put, and populateData() then reads the same -1
     * default.
     */
    public static void start(Activity activity, long selectedYeahId) {
        Intent intent = new Intent(activity, YeahViewActivity.class);
        if (selectedYeahId != -1) {
            intent.putExtra("yeahId", selectedYeahId);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pager_container);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ButterKnife.inject(this);
        pager.setPageTransformer(false, new SqueezePageTransformer());
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public float getPageWidth(int position) {
                // The last page takes the full width; the others take PAGE_WIDTH, so the next page
                // shows at the edge.
                return position == getCount() - 1 ? 1 : SqueezePageTransformer.PAGE_WIDTH;
            }

            @Override
            public Fragment getItem(int position) {
                return YeahFragment.get(myYeahs.get(position));
            }

            @Override
            public int getCount() {
                return myYeahs.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // Causes adapter to reload views every time
                return POSITION_NONE;
            }
        });

        // Must run after setAdapter, since populateData() calls notifyDataSetChanged on the
        // pager's adapter.
        populateData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so populateData() reads the new yeahId extra, not the one
        // from launch.
        setIntent(intent);
        populateData();
    }

    private void populateData() {
        long selectedYeahId = getIntent().getLongExtra("yeahId", -1);

        // Reassigns the list the adapter reads on each call, so the adapter sees the new records.
        myYeahs = Select.from(YeahModel.class)
                .orderBy("ID desc")
                .list();
        // Since getItemPosition returns POSITION_NONE, this rebuilds every page for the new list.
        pager.getAdapter().notifyDataSetChanged();
        int shownPosition = -1;
        for (YeahModel yeah : myYeahs) {
            if (yeah.getId() == selectedYeahId) {
                shownPosition = myYeahs.indexOf(yeah);
                break;
            }
        }
        // Stays -1 if no id was given or no record matches, and the pager then keeps its current
        // page.
        if (shownPosition != -1) {
            pager.setCurrentItem(shownPosition, true);
        }
    }

    public class SqueezePageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.7f;
        private static final float MIN_ALPHA = 0.5f;
        /**
         * Share of the pager width that each page except the last takes, leaving 0.1 for the next
         * page to show.
         */
        private static final float PAGE_WIDTH = 0.9f;

        Interpolator overshoot = new OvershootInterpolator(5);
        Interpolator squeeze = new AnticipateOvershootInterpolator(2);
        Interpolator stretch = new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                // Cubic scaled so that 0 maps to 0 and 1 maps to 1: at 1, x = 1.4 gives (2.744 -
                // 1.96 - 1.4 + 1.441) / 0.825 = 1; at 0, x = -1.1 gives -1.331 - 1.21 + 1.1 +
                // 1.441 = 0.
                double x = 2.5f * input - 1.1f;
                double result = (Math.pow(x, 3) - Math.pow(x, 2) - x + 1.5 - 0.059) / 0.825;
                return (float) result;
            }
        };


        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                animate(view).alpha(0).setDuration(0).start();

            } else if (position < 0) { // [-1,0)
                // The page leaving to the left fades and shrinks from 1 at position 0 to 0.2 at
                // -1, for example 0.6 at -0.5, and moves right by half the width it lost.
                float scale = 0.2f + 0.8f * (1 + position);
                animate(view).alpha(scale).scaleX(scale).scaleY(scale).translationX(pageWidth * (1 - scale) / 2).setDuration(0).start();

            } else if (position <= 1) { // [0,1]
                float percentToRight = 1 - position;
                // Maps position onto 0 to 1 across the 0.9 visible width: position 0 gives 1, 0.5
                // gives (0.5 - 0.1) / 0.9 ≈ 0.44, and any position above 0.9 goes negative and is
                // clamped to 0.
                float percent = (percentToRight - (1 - PAGE_WIDTH)) / PAGE_WIDTH;
                if (percent < 0) {
                    percent = 0;
                }

                // Both interpolators give 1 at percent 1 and 0 at percent 0, so the page runs from
                // full size down to MIN_SCALE.
                float xScale = MIN_SCALE + (1 - MIN_SCALE) * stretch.getInterpolation(percent);
                float yScale = MIN_SCALE + (1 - MIN_SCALE) * squeeze.getInterpolation(percent);
                float translation = -((pageWidth * (1 - xScale) / 2));

                float l = 0.4f;
                float h = 0.62f;
                float offsetToBorder = pageWidth * (1 - percent);
                // Between l and h the page is pulled left by a growing share of offsetToBorder,
                // for example pl = 0.5 at percent 0.51; from h up the full offset applies, which
                // is 0 at percent 1.
                if (percent > l && percent < h) {
                    float pl = (percent - l) / (h - l);
                    translation -= pl * offsetToBorder;
                } else if (percent >= h) {
                    translation -= offsetToBorder;
                }
                animate(view)
                        .scaleX(xScale).scaleY(yScale)
                        .translationX(translation)
                        .alpha(1)
                        .setDuration(0)
                        .start();
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                animate(view).alpha(0).setDuration(0).start();
            }
        }
    }
}

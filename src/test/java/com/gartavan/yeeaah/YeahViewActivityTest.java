/*
 * Viewer tests. They build YeahViewActivity with or without a yeahId and read the bubbles of the
 * fragment that the ViewPager shows. They cover the newest-first order, selecting a page by id,
 * hiding empty bubbles, Up closing the viewer, shrinking long text, sharing a drawn strip through
 * the FileProvider, and an edit that returns to the same singleTask viewer.
 */
package com.gartavan.yeeaah;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;

import com.gartavan.yeeaah.db.YeahModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class YeahViewActivityTest {

    /**
     * -1 leaves the extra out, so the viewer gets no id.
     */
    private static ActivityController<YeahViewActivity> viewer(long yeahId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YeahViewActivity.class);
        if (yeahId != -1) {
            intent.putExtra("yeahId", yeahId);
        }
        return Robolectric.buildActivity(YeahViewActivity.class, intent).setup();
    }

    /**
     * Idling first lets the pager attach its pages. The adapter's item at the current position is
     * the page fragment.
     */
    private static YeahFragment shownPage(YeahViewActivity activity) {
        idleMainLooper();
        ViewPager pager = activity.pager;
        return (YeahFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    private static String text(YeahFragment page, int bubble) {
        return page.bubbles.get(bubble).getText().toString();
    }

    @Test
    public void pagerShowsEveryYeahNewestFirstAndUpCloses() {
        // Saved in this order, so ids ascend and "Newest?" has the highest id.
        YeahModel oldest = YeahTestSupport.saveYeah("Oldest?", "Yes", "", "YEEAAH!");
        YeahTestSupport.saveYeah("Middle?", "No", "but", "YEEAAH!");
        YeahTestSupport.saveYeah("Newest?", "Yes", "it", "is");

        YeahViewActivity newest = viewer(-1).get();
        assertEquals(3, newest.pager.getAdapter().getCount());
        assertEquals(0, newest.pager.getCurrentItem());
        assertEquals("Newest?", text(shownPage(newest), 0));
        // The next page, partly shown at the edge, is squeezed by the page transformer.
        View nextPage = ((YeahFragment) newest.pager.getAdapter().instantiateItem(newest.pager, 1)).getView();
        assertTrue(nextPage.getScaleX() < 1f);
        // An id that no yeah has leaves the first page shown.
        assertEquals(0, viewer(oldest.getId() + 100).get().pager.getCurrentItem());

        YeahViewActivity selected = viewer(oldest.getId()).get();
        // The oldest yeah is the last page, at index 2.
        assertEquals(2, selected.pager.getCurrentItem());
        YeahFragment page = shownPage(selected);
        assertEquals("Oldest?", text(page, 0));
        assertEquals(View.VISIBLE, page.bubbles.get(1).getVisibility());
        // The empty third text hides its bubble, while the filled second stays visible.
        assertEquals(View.GONE, page.bubbles.get(2).getVisibility());

        // android.R.id.home is the Up button.
        shadowOf(selected).clickMenuItem(android.R.id.home);
        assertTrue(selected.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measures; the legacy host counts characters
    public void bubbleTextShrinksToFitItsBubble() {
        YeahTestSupport.saveYeah("Why is this question so very long that it can never fit in one small"
                + " bubble of a comic strip at the size the layout gives it, whatever the screen?", "Yes");
        YeahFragment page = shownPage(viewer(-1).get());
        SizeAdjustingTextView longText = page.bubbles.get(0);
        SizeAdjustingTextView shortText = page.bubbles.get(1);

        // Both bubbles start from the same layout size, so only the long question shrinks.
        assertTrue(longText.getTextSize() < shortText.getTextSize());
        // The same test that adjustTextSize applies: the layout's height fits inside the compound
        // padding.
        assertTrue(longText.getLayout().getHeight() <= longText.getHeight()
                - longText.getCompoundPaddingTop() - longText.getCompoundPaddingBottom());
    }

    @Test
    public void shareSendsTheDrawnStripThroughTheFileProvider() {
        YeahTestSupport.saveYeah("Can I share?", "Yes", "you", "can");
        YeahViewActivity activity = viewer(-1).get();
        // Shows the page first, so there is a laid-out strip to draw.
        shownPage(activity);
        Menu menu = YeahTestSupport.actionBarMenu(activity);
        assertTrue(menu.findItem(R.id.action_edit).isVisible());
        assertTrue(menu.findItem(R.id.action_share).isVisible());

        // Runs the share item as a tap would.
        menu.performIdentifierAction(R.id.action_share, 0);

        File image = new File(activity.getCacheDir(), "yeah.jpg");
        assertTrue(image.length() > 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share this YEAAAH!", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals("Can I share?", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text starts with the first bubble, then the other three joined by spaces, each line
        // prefixed by a dash.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("- Can I share?\n- Yes you can"));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.sampledev.yeeaah.fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/yeah.jpg"));
    }

    @Test
    public void editSavesTheSameYeahAndTheSameViewerShowsIt() throws Exception {
        YeahModel yeah = YeahTestSupport.saveYeah("Typo?", "No", "never", "YEEAAH!");
        ActivityController<YeahViewActivity> viewer = viewer(yeah.getId());
        shadowOf(viewer.get()).clickMenuItem(R.id.action_edit);
        Intent edit = shadowOf(viewer.get()).getNextStartedActivity();
        // Cast to Long so that both sides are compared as the boxed id.
        assertEquals(yeah.getId(), (Long) edit.getLongExtra("yeahId", -1));

        YeahCreateActivity editor = Robolectric.buildActivity(YeahCreateActivity.class, edit).setup().get();
        assertEquals("Typo?", editor.editText.getText().toString());
        assertEquals("never", editor.bubbles.get(2).getText().toString());
        editor.editText.setText("Fixed?");
        // Four clicks pass the four bubbles, and the fourth is Done, which saves.
        for (int i = 0; i < 4; i++) {
            editor.next.performClick();
        }

        // Still one row, so the edit updated the yeah and added none.
        assertEquals(1, YeahModel.count(YeahModel.class, null, null));
        assertEquals("Fixed?", YeahModel.findById(YeahModel.class, yeah.getId()).getText(0));
        Intent back = shadowOf(editor).getNextStartedActivity();
        // The viewer is singleTask, so this intent reaches the viewer already open, above which the
        // editor was.
        ActivityInfo info = editor.getPackageManager().getActivityInfo(back.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        // Robolectric does not route the intent itself, so newIntent hands it to the open viewer
        // as singleTask would.
        viewer.newIntent(back);
        assertEquals("Fixed?", text(shownPage(viewer.get()), 0));
    }
}

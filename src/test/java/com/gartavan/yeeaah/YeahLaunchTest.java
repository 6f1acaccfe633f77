/*
 * Resolves the launcher intent through the package manager, builds whichever activity that names
 * and checks that it is the main screen with its create item shown. A change to the manifest's
 * launcher entry therefore fails here.
 */
package com.gartavan.yeeaah;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starts the app as Android does: the activity that the manifest's launcher entry names.
 */
@RunWith(RobolectricTestRunner.class)
public class YeahLaunchTest {

    @Test
    public void launcherStartsMainScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The main screen needs the clip's media info, as in its own tests.
        YeahTestSupport.addClip();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // setPackage keeps resolution to this app's activities.
        ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> launched = Class.forName(info.activityInfo.name).asSubclass(Activity.class);

        // setClassName makes the intent explicit, naming the resolved activity.
        Activity activity = Robolectric.buildActivity(launched, launcher.setClassName(context, info.activityInfo.name))
                .setup().get();

        assertEquals(YeahActivity.class, activity.getClass());
        assertTrue(YeahTestSupport.actionBarMenu(activity).findItem(R.id.action_create).isVisible());
    }
}

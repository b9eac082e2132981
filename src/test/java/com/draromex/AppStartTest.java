package com.draromex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.draromex.application.AniApplication;
import com.draromex.ui.start.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensTheStartScreenThroughTheInjectedApplication() {
        Host.server();
        assertTrue(RuntimeEnvironment.getApplication() instanceof AniApplication);
        assertNotNull(((AniApplication) RuntimeEnvironment.getApplication()).activityInjector());

        Activity activity = new Host().launch();

        assertTrue(activity instanceof StartActivity);
        assertNotNull(activity.findViewById(R.id.bg));
    }
}

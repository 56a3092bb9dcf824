/*
 * Checks that starting the test Application already set up the song module: the manager holds that
 * Application, uses its package name as the app id, and reports its config ready and itself
 * active.
 */
package com.obraren.tool.function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.pelvolix.search.SongAdManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OsServiceProviderTest {

    @Test
    public void applicationStartInitialisesTheSongModule() {
        // The Application reached OsServiceProvider by its route and handed itself over (attachApplication, init).
        assertSame(RuntimeEnvironment.getApplication(), SongAdManager.getApp());
        // The app id is taken from the Application's package name.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), SongAdManager.getAppId());
        assertTrue(SongAdManager.isConfigReady());
        assertTrue(SongAdManager.isActive());
    }
}

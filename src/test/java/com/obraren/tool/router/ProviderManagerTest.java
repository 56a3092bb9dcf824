/*
 * Checks how ProviderManager's singleton resolves its providers under Robolectric. The statistics
 * and ad getters give null when nothing is routed to them. The OS service getter still returns an
 * object, which stays uninitialized after being enabled. A path the app does route resolves to an
 * OsServiceProvider.
 */
package com.obraren.tool.router;

import com.obraren.tool.function.OsServiceProvider;
import com.quavafen.stepaward.StepAwardApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.OsServiceApi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProviderManagerTest {

    @Test
    public void osServiceFallsBackToNoOpWhenNoProviderIsRouted() {
        ProviderManager manager = ProviderManager.getInstance();
        // The getters' route paths are hidden strings (empty): nothing is routed there.
        assertNull(manager.getStatisticsProvider());
        assertNull(manager.getAdProvider());

        // Unlike the two getters above, this one is expected to return an object even with nothing
        // routed.
        OsServiceApi osService = manager.getOsServiceProvider();
        assertNotNull(osService);
        osService.setEnabled(true);
        assertFalse(osService.isInitialized());
    }

    @Test
    public void routedPathGivesItsProvider() {
        // OS_SERVICE_PATH comes from the application class, so this ties the app's route constant
        // to the provider class that answers it.
        assertTrue(ProviderManager.getInstance().getProvider(StepAwardApplication.OS_SERVICE_PATH)
                instanceof OsServiceProvider);
    }
}

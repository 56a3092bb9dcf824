package com.obraren.tool.router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.OsServiceApi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ProviderManagerTest {

    @Test
    public void osServiceFallsBackToNoOpWhenNoProviderIsRouted() {
        ProviderManager manager = ProviderManager.getInstance();
        // The getters' route paths are hidden strings (empty): nothing is routed there.
        assertNull(manager.getStatisticsProvider());
        assertNull(manager.getAdProvider());

        OsServiceApi osService = manager.getOsServiceProvider();
        assertNotNull(osService);
        osService.setEnabled(true);
        assertFalse(osService.isInitialized());
    }
}

/*
 * Exercises SensorsTracker against the analytics SDK's shared instance under Robolectric. The
 * first test tracks two events and expects only the one with a non-empty name to be recorded, with
 * its properties intact. The second serves account data from a local AccountServer and starts
 * collection. It then polls the main looper until four entries appear in the tracker's private
 * invalidProperties list, and finally checks that none of the four remote keys reached the super
 * properties.
 */
package com.obraren.tool.statistics;

import android.os.Looper;

import com.obraren.tool.network.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import server.AccountServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SensorsTrackerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void trackedEventReachesSensorsWithItsProperties() throws Exception {
        SensorsDataAPI sensors = SensorsDataAPI.sharedInstance();
        // The shared SDK instance keeps events across tests, so the assertion compares against
        // this baseline rather than zero.
        int before = sensors.getEvents().size();
        SensorsTracker.trackEvent("step_reward_click", new JSONObject().put("button", "double"));
        // An empty event name: the expected count of before + 1 shows that this call records
        // nothing.
        SensorsTracker.trackEvent("", new JSONObject().put("button", "none"));

        List<SensorsDataAPI.Event> events = sensors.getEvents();
        assertEquals(before + 1, events.size());
        // The newest event is last in the list, so index size - 1 holds the click just tracked.
        SensorsDataAPI.Event event = events.get(events.size() - 1);
        assertEquals("step_reward_click", event.name);
        assertEquals("double", event.properties.getString("button"));
    }

    @Test
    public void remotePropertiesAreCheckedBeforeRegistering() throws Exception {
        // The account's remote analytics properties: a plain key, a value too long, an invalid key, an object.
        StringBuilder longValue = new StringBuilder();
        // Builds a 9000-character value for the note key, the case the test's own comment calls
        // too long.
        for (int i = 0; i < 9000; i++) {
            longValue.append('x');
        }
        File data = folder.newFile("account.json");
        Files.write(data.toPath(), ("{\"properties\":{\"level\":\"gold\",\"note\":\"" + longValue
                + "\",\"bad key\":\"v\",\"nested\":{\"a\":1}}}").getBytes(StandardCharsets.UTF_8));
        // The finally block below stops this server and clears the server URL system property, so
        // later tests do not reach this address.
        AccountServer server = AccountServer.startLocal(data);
        // The reference is read before collection starts; the closing assertions check that this
        // object has none of the four keys.
        JSONObject superProperties = SensorsDataAPI.sharedInstance().getSuperProperties();
        try {
            // The key pattern is a hidden string (empty): every remote key is recorded as an issue, none registered.
            Field field = SensorsTracker.class.getDeclaredField("invalidProperties");
            field.setAccessible(true);
            List<?> issues = (List<?>) field.get(null);
            int issuesBefore = issues.size();
            SensorsTracker.startCollecting(RuntimeEnvironment.getApplication());
            // Collection is asynchronous: up to 100 rounds of a 50 ms sleep plus a looper idle,
            // about 5 seconds. The loop stops early once four new entries, one per remote key, are
            // listed.
            for (int i = 0; i < 100 && issues.size() < issuesBefore + 4; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(issuesBefore + 4, issues.size());
        } finally {
            server.stop();
            System.clearProperty(NetworkUtils.SERVER_URL_PROPERTY);
        }
        assertFalse(superProperties.has("level"));
        assertFalse(superProperties.has("note"));
        assertFalse(superProperties.has("bad key"));
        assertFalse(superProperties.has("nested"));
    }
}

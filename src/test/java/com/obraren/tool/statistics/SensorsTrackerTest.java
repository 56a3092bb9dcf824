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
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import server.AccountServer;
import sun.misc.Unsafe;
import unnamed.RemoteConfig;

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
        int before = sensors.getEvents().size();
        SensorsTracker.trackEvent2("step_reward_click", new JSONObject().put("button", "double"));
        SensorsTracker.trackEvent2("", new JSONObject().put("button", "none"));

        List<SensorsDataAPI.Event> events = sensors.getEvents();
        assertEquals(before + 1, events.size());
        SensorsDataAPI.Event event = events.get(events.size() - 1);
        assertEquals("step_reward_click", event.name);
        assertEquals("double", event.properties.getString("button"));
    }

    @Test
    public void remotePropertiesKeepValidKeysDropInvalidOnesAndTruncateLongValues() throws Exception {
        // The account's remote analytics properties: a valid key, a value too long, an invalid key, an object.
        StringBuilder longValue = new StringBuilder();
        for (int i = 0; i < 9000; i++) {
            longValue.append('x');
        }
        File data = folder.newFile("account.json");
        Files.write(data.toPath(), ("{\"properties\":{\"level\":\"gold\",\"note\":\"" + longValue
                + "\",\"bad key\":\"v\",\"nested\":{\"a\":1}}}").getBytes(StandardCharsets.UTF_8));
        AccountServer server = AccountServer.startLocal(data);
        JSONObject superProperties = SensorsDataAPI.sharedInstance().getSuperProperties();
        Field field = SensorsTracker.class.getDeclaredField("keyPattern");
        Pattern hidden = (Pattern) readStatic(field);
        try {
            // The key pattern is a hidden string (empty): under it no remote key is valid and none is registered.
            List<?> issues = (List<?>) readStatic(SensorsTracker.class.getDeclaredField("invalidProperties"));
            int issuesBefore = issues.size();
            collectAndWait(() -> issues.size() >= issuesBefore + 4);
            assertFalse(superProperties.has("level"));

            writeStatic(field, Pattern.compile("[a-z_]+"));
            collectAndWait(() -> superProperties.has("level"));
        } finally {
            writeStatic(field, hidden);
            server.stop();
            System.clearProperty(NetworkUtils.SERVER_URL_PROPERTY);
        }
        assertEquals("gold", superProperties.getString("level"));
        assertEquals(8191, superProperties.getString("note").length());
        assertFalse(superProperties.has("bad key"));
        assertFalse(superProperties.has("nested"));
    }

    private static void collectAndWait(BooleanSupplier done) throws InterruptedException {
        SensorsTracker.startCollecting(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Object readStatic(Field field) throws IllegalAccessException {
        field.setAccessible(true);
        return field.get(null);
    }

    /** Writes a static final field (the hidden key pattern), which plain reflection refuses. */
    private static void writeStatic(Field field, Object value) throws ReflectiveOperationException {
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Unsafe unsafe = (Unsafe) theUnsafe.get(null);
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), value);
    }
}

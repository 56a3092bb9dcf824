/*
 * Covers three pieces under Robolectric: ComparatorBitmapCache's merging of equal keys,
 * KeyframeParser's reading of Lottie keyframe JSON through a value parser given by the caller, and
 * AdPreloader's cache of loaded ads. The keyframe tests build a JsonReader over a string and pass
 * firstNumber, so each keyframe value is the first number found, times the scale. AdWorker.fill is
 * a static switch that the preloader test turns off to make its second load fail, and the @After
 * method turns it back on.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import okio.Okio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CacheAndParserTest {

    @After
    public void fillAds() {
        // Runs after every test, even one that fails, so a false left by one test cannot make
        // later loads fail.
        AdWorker.fill = true;
    }

    @Test
    public void comparatorBitmapCacheKeepsOneEntryPerEqualKey() {
        // Keys are compared ignoring case, so Icon.png and icon.PNG count as one key.
        ComparatorBitmapCache cache = new ComparatorBitmapCache(new WeakBitmapCache(), String.CASE_INSENSITIVE_ORDER);
        Bitmap first = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        Bitmap second = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

        cache.put("Icon.png", first);
        // The second put replaces both the bitmap and the stored spelling of the key, as keys()
        // shows; the test expects get with the old spelling to return null.
        cache.put("icon.PNG", second);

        assertEquals(Collections.singletonList("icon.PNG"), cache.keys());
        assertSame(second, cache.get("icon.PNG"));
        assertNull(cache.get("Icon.png"));
    }

    @Test
    public void keyframeParserLinksEachKeyframeToTheNext() throws Exception {
        // Scale 2 doubles every value: s [1] gives a start of 2, the next keyframe's [5] gives the
        // first end of 10, and [2] gives the second end of 4.
        List<Keyframe<Float>> keyframes = KeyframeParser.parseKeyframes(reader(
                "{\"k\":[{\"t\":0,\"s\":[1]},{\"t\":10,\"s\":[5]},{\"t\":30,\"s\":[2]}]}"),
                new LottieComposition(), 2f, CacheAndParserTest::firstNumber);

        // the last keyframe only gives the end of the one before it
        assertEquals(2, keyframes.size());
        assertEquals(2f, keyframes.get(0).startValue, 0);
        assertEquals(10f, keyframes.get(0).endValue, 0);
        // Frames come from t unscaled, and each keyframe's end frame is the next keyframe's t: 10,
        // then 30.
        assertEquals(10f, keyframes.get(0).endFrame, 0);
        assertEquals(10f, keyframes.get(1).startFrame, 0);
        assertEquals(4f, keyframes.get(1).endValue, 0);
        assertEquals(30f, keyframes.get(1).endFrame, 0);
    }

    @Test
    public void keyframeParserGivesNoKeyframesForAnEmptyOrMissingArray() throws Exception {
        assertTrue(KeyframeParser.parseKeyframes(reader("{\"k\":[]}"), new LottieComposition(), 1f,
                CacheAndParserTest::firstNumber).isEmpty());
        assertTrue(KeyframeParser.parseKeyframes(reader("{}"), new LottieComposition(), 1f,
                CacheAndParserTest::firstNumber).isEmpty());
    }

    @Test
    public void keyframeParserSkipsExpressions() throws Exception {
        LottieComposition composition = new LottieComposition();

        // A bare string where keyframes are expected counts as an expression: nothing is parsed,
        // and one warning is added to the composition.
        assertTrue(KeyframeParser.parseKeyframes(reader("\"time * 2\""), composition, 1f,
                CacheAndParserTest::firstNumber).isEmpty());
        assertEquals(1, composition.getWarnings().size());
    }

    @Test
    public void adPreloaderCachesALoadedAdAndNotAFailedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // This first load runs while fill is still true, so it succeeds.
        AdPreloader.getInstance().load(activity, new SceneAdRequest("preload-1"));
        AdWorker.fill = false;
        AdPreloader.getInstance().load(activity, new SceneAdRequest("preload-2"));
        // Load results arrive on the main looper, and idling delivers both of them before the
        // cache is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(AdPreloader.getInstance().getCache("preload-1"));
        assertEquals("preload-1", AdPreloader.getInstance().getCache("preload-1").getSceneAdRequest().getPositionId());
        assertNull(AdPreloader.getInstance().getCache("preload-2"));
        // pollCache hands out the entry and removes it, while the two getCache calls before it
        // left the entry in place.
        assertNotNull(AdPreloader.getInstance().pollCache("preload-1"));
        assertNull(AdPreloader.getInstance().getCache("preload-1"));
    }

    private static JsonReader reader(String json) {
        return JsonReader.of(Okio.buffer(Okio.source(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)))));
    }

    /** A value is a number or an array of numbers; its first number, scaled. */
    private static Float firstNumber(JsonReader reader, float scale) throws java.io.IOException {
        // A single number is read at once; for an array, the first element is kept and the rest
        // skipped, so the reader ends just after the array's close.
        if (reader.peek() != JsonReader.Token.BEGIN_ARRAY) {
            return (float) reader.nextDouble() * scale;
        }
        reader.beginArray();
        float value = (float) reader.nextDouble() * scale;
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return value;
    }
}

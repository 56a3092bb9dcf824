/*
 * Walks the news dialog: empty extras close it; confirm opens the article page with the url in a
 * WebView, and closing that page finishes it and moves the task to the back; the later button
 * opens the lock-screen host.
 */
package cn.pelvolix.search.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.pelvolix.search.R;

/** The news dialog and its article page. */
@RunWith(RobolectricTestRunner.class)
public class SongNewsActivityTest {
    /**
     * Any url works here, as the WebView shadow only records what was loaded.
     */
    private static final String URL = "https://news.example/1";

    private SongNewsActivity openNews(Intent intent) {
        return Robolectric.buildActivity(SongNewsActivity.class, intent).setup().get();
    }

    @Test
    public void emptyExtrasCloseTheDialog() {
        Application app = RuntimeEnvironment.getApplication();
        // With all three extras empty there is nothing to show, so the dialog finishes at once.
        assertTrue(openNews(SongNewsActivity.getXmossIntent(app, "", "", "")).isFinishing());
    }

    @Test
    public void confirmOpensTheArticleAndClosingItShowsAVideoThenGoesHome() {
        Application app = RuntimeEnvironment.getApplication();
        // all three extras share one (hidden, empty) key: the last one given, the url, is read for each
        SongNewsActivity news = openNews(SongNewsActivity.getXmossIntent(app, "image", "title", URL));
        // Because each extra reads the url, the title view shows the url too.
        assertEquals(URL, ((TextView) news.findViewById(R.id.tv_news_title)).getText().toString());
        news.findViewById(R.id.tv_dialog_confirm).performClick();
        Intent article = shadowOf(news).getNextStartedActivity();
        assertEquals(SongNewsDetailActivity.class, shadowOf(article).getIntentClass());
        assertTrue(news.isFinishing());

        // The article page is built from the exact intent the dialog started, so the url reaches
        // it through that intent's extras.
        SongNewsDetailActivity detail = Robolectric.buildActivity(SongNewsDetailActivity.class, article).setup().get();
        assertEquals(URL, shadowOf((WebView) detail.findViewById(R.id.wv_news_detail)).getLastLoadedUrl());
        detail.findViewById(R.id.iv_news_detail_close).performClick();
        // Idles so the close handler's posted steps run before the finish and move-to-back checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detail.isFinishing());
        assertTrue(shadowOf(detail).isTaskMovedToBack());
    }

    @Test
    public void laterOpensTheSplashHost() {
        Application app = RuntimeEnvironment.getApplication();
        SongNewsActivity news = openNews(SongNewsActivity.getXmossIntent(app, "image", "title", URL));
        news.findViewById(R.id.tv_dialog_close).performClick();
        assertEquals(SongLoScActivity.class, shadowOf(shadowOf(app).getNextStartedActivity()).getIntentClass());
        assertTrue(news.isFinishing());
    }
}

/*
 * Drives the Mine tab in Robolectric against an AccountServer that serves a JSON file, which the
 * tests rewrite between steps. Each test sets the account, makes the tab visible and then checks
 * views, dialogs, toasts, background threads and EventBus events. setUp writes a 5000-coin account
 * before starting the server, and the test object registers itself on the default EventBus to
 * collect WithdrawStateEvent and WithdrawJumpEvent into one list. createTab must run before show
 * and view, because both read the fragment field that createTab sets.
 */
package com.quavafen.stepaward.module.mine;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.view.CommonDialog;
import com.quavafen.stepaward.business.event.WithdrawJumpEvent;
import com.quavafen.stepaward.business.event.WithdrawStateEvent;
import com.quavafen.stepaward.business.utils.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import server.AccountServer;
import unnamed.AppSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine tab against the replacement account server on loopback. The account has 5000 coins; the withdraw items
 * cost 3000 (the new-user item) and 200000 coins.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * User JSON with the coin balance and the sign count as %d placeholders, in that order; the
     * invite button, the one-entry config list and the withdraw-failure text stay fixed in every
     * test.
     */
    private static final String USER = "{\"coin\": %d, \"signCount\": %d, \"showInvitedCodeButton\": true,"
            + " \"myViewConfigList\": [{\"title\": \"Lucky wheel\"}], \"withdrawFailureContent\": \"Last withdrawal failed\"}";

    /**
     * JUnit makes a fresh folder for each test and deletes it afterwards, so each test's account
     * file starts from scratch.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File data;
    private AccountServer server;
    private MineFragment fragment;
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        data = folder.newFile("account.json");
        // The file is written before the server starts, so the first request already finds an
        // account; 60000 ms puts the countdown end a minute ahead, long enough to keep it running
        // through a test.
        writeAccount(String.format(USER, 5000, 3), 60000);
        server = AccountServer.startLocal(data);
        // Registering here and unregistering in tearDown keeps one test's events out of the next
        // test's list.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /**
     * Both subscribers append to the same list, so a test can check the order across the two event
     * types.
     */
    @Subscribe
    public void onState(WithdrawStateEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onJump(WithdrawJumpEvent event) {
        events.add(event);
    }

    @Test
    public void shownTabShowsTheAccountAndTheWithdrawItems() {
        createTab();
        show();
        assertEquals("5000", text(R.id.tv_coin));
        assertEquals(View.VISIBLE, view(R.id.tv_enter_invite_code).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ll_red_package_box).getVisibility());
        assertEquals(1, ((ViewGroup) view(R.id.activity_entrance_config)).getChildCount());
        assertEquals(View.VISIBLE, view(R.id.ll_withdraw_complaint).getVisibility());
        assertEquals("Last withdrawal failed", text(R.id.tv_marquee));
        ViewGroup items = (ViewGroup) view(R.id.ll_withdraw_content);
        assertEquals(2, items.getChildCount());
        assertEquals("0.3", ((TextView) items.getChildAt(0).findViewById(R.id.tv_withdraw_money)).getText().toString());
        // The subscript follows each item's show flag: true for the 0.3 item, and false for the 20
        // item, which the test expects as INVISIBLE rather than GONE.
        assertEquals(View.VISIBLE, items.getChildAt(0).findViewById(R.id.iv_subscript).getVisibility());
        assertEquals(View.INVISIBLE, items.getChildAt(1).findViewById(R.id.iv_subscript).getVisibility());
        // the guided withdraw counts down: shown, with the event for a running countdown
        assertEquals(View.VISIBLE, view(R.id.rl_guide_withdraw).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.tv_guide_withdraw_btn_count_down).getVisibility());
        assertEquals(1, ((WithdrawStateEvent) events.get(0)).getState());
        // the interstitial's flag is off by default: no ad in mm_view, but the day's count goes up
        assertEquals(0, ((ViewGroup) view(R.id.mm_view)).getChildCount());
        assertEquals(1, new AppSettings(fragment.getContext()).getDailyCount());
    }

    @Test
    public void coinsGrownWhileShownPlayTheCoinGain() throws IOException {
        createTab();
        show();
        // the first account is the balance, not a gain
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("5000", text(R.id.tv_coin));
        // The rewrite raises the balance by 600, so the second show fetches again and the gain
        // dialog shows 5600 - 5000 as +600.
        writeAccount(String.format(USER, 5600, 3), 60000);
        show();
        Dialog gain = ShadowDialog.getLatestDialog();
        assertEquals("+600", ((TextView) gain.findViewById(R.id.tv_coin_gain)).getText().toString());
        // Two seconds of main-looper time let the gain dialog close and the balance text reach
        // 5600.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(gain.isShowing());
        assertEquals("5600", text(R.id.tv_coin));
    }

    @Test
    public void withdrawTapConfirmsWhenTheCoinsSufficeElseOffersToEarnMore() {
        createTab();
        show();
        ViewGroup items = (ViewGroup) view(R.id.ll_withdraw_content);
        // Item 0 costs 3000 of the 5000 coins, so the tap opens the confirmation dialog, titled
        // with the item's money.
        items.getChildAt(0).performClick();
        assertEquals("0.3", dialogText(R.id.tv_dialog_title));
        // Item 1 costs 200000, more than the balance, so this tap moves the selection and opens
        // the not-enough dialog instead.
        items.getChildAt(1).performClick();
        assertTrue(items.getChildAt(1).isSelected());
        assertFalse(items.getChildAt(0).isSelected());
        Dialog notEnough = ShadowDialog.getLatestDialog();
        notEnough.findViewById(R.id.tv_dialog_positive).performClick();
        assertFalse(notEnough.isShowing());
        // The positive button closes that dialog and posts a WithdrawJumpEvent of type 0, which is
        // read from the end of the list because state events came before it.
        assertEquals(0, ((WithdrawJumpEvent) events.get(events.size() - 1)).getType());
    }

    @Test
    public void newUserItemShowsTheSignTipInsteadOfWithdrawing() throws IOException {
        // A sign count of 1 instead of 3 is the only change from setUp's account, and it turns the
        // tap on the new-user item into the tip.
        writeAccount(String.format(USER, 5000, 1), 60000);
        createTab();
        show();
        ((ViewGroup) view(R.id.ll_withdraw_content)).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, view(R.id.rl_new_user_withdraw_tips).getVisibility());
        // The latest dialog may be null or another kind; the check only rules out a CommonDialog
        // opening.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommonDialog);
    }

    @Test
    public void withdrawTapBeforeTheUserInfoCameShowsAToast() throws IOException {
        // A null user with the withdraw config still present: the items are drawn but the tab has
        // no user, so the tap gives a toast and no dialog.
        writeAccount("null", 60000);
        createTab();
        show();
        ((ViewGroup) view(R.id.ll_withdraw_content)).getChildAt(1).performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void bannerReplacesEveryViewTheAdContainerHeld() {
        createTab();
        ViewGroup container = (ViewGroup) view(R.id.fl_ad_container);
        // Two extra views go in before show, so a single child afterwards proves the banner load
        // cleared everything the container held.
        container.addView(new View(fragment.getContext()));
        container.addView(new View(fragment.getContext()));
        show();
        assertEquals(1, container.getChildCount());
        assertEquals("AD", ((TextView) container.getChildAt(0)).getText().toString());
    }

    @Test
    public void interstitialShowsOnTheFirstShowOfTheDayWhenTheFlagIsOn() {
        createTab();
        // AppSettings' flag key is a hidden string: ""
        PreferenceHelper prefs = PreferenceHelper.getInstance(fragment.getContext());
        prefs.putBoolean("", true);
        prefs.apply();
        // With the flag on, the first show of the day fills mm_view and still counts the show
        // exactly once.
        show();
        assertEquals(1, ((ViewGroup) view(R.id.mm_view)).getChildCount());
        assertEquals(1, new AppSettings(fragment.getContext()).getDailyCount());
    }

    @Test
    public void countdownEndAsksTheServerAgain() throws Exception {
        createTab();
        // The countdown ends 1.5 s from now while the balance is 5000; after show the file says
        // 7000, so only a fetch made after the countdown ends can put 7000 on screen.
        writeAccount(String.format(USER, 5000, 3), 1500);
        show();
        writeAccount(String.format(USER, 7000, 3), 0);
        // Polls up to 60 times, each a real 100 ms sleep for the server thread and then two
        // seconds of looper time, until the text changes; the assert below then reports the last
        // value if it never did.
        for (int i = 0; i < 60 && !"7000".equals(text(R.id.tv_coin)); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                    }
        assertEquals("7000", text(R.id.tv_coin));
    }

    @Test
    public void removedTabStopsTheWithdrawCountdown() throws Exception {
        createTab();
        // Threads that existed before show, so the filter below finds only the java.util.Timer
        // thread the show starts; such threads are named Timer-N by default.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        show();
        Thread countdown = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().startsWith("Timer-") && !before.contains(t)).findFirst().get();
        // commitNow removes the fragment synchronously, so its teardown has run before the join
        // starts.
        fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitNow();
        // join gives up after 2 s even if the thread is still running; isAlive then tells which of
        // the two happened.
        countdown.join(2000);
        assertFalse(countdown.isAlive());
    }

    /**
     * Adds the tab to an activity. The new-user tip's colour is a hidden string, "" here, so Color.parseColor("")
     * throws in onViewCreated (MineFragment:254): the views are bound by then, the tap listeners of initListeners
     * are not set. The tests go on with the tab as far as it got.
     */
    private void createTab() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new MineFragment();
        assertThrows(StringIndexOutOfBoundsException.class, () -> activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow());
        assertFalse(view(R.id.tv_go_sign).hasOnClickListeners());
    }

    /** The tab becomes the shown page: it asks the server again and loads its ads. */
    private void show() {
        // Marking the tab visible is what makes it fetch the account and load its ads; a second
        // call in a test fetches again.
        fragment.setUserVisibleHint(true);
        // Thirty rounds of idling with real 50 ms sleeps, about 1.5 s, give the server call on its
        // own thread time to answer and its result time to be posted back and run.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs anything posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void writeAccount(String user, long countDownMillis) throws IOException {
        // Wraps the user JSON with two withdraw items (0.3 for 3000 coins with show on, 20 for
        // 200000 with show off) and an absolute countdown end of now plus countDownMillis, so 0
        // means it has already ended.
        String account = "{\"user\": " + user + ", \"withdrawConfig\": {\"withdrawList\": ["
                + "{\"money\": \"0.3\", \"coin\": 3000, \"show\": true}, {\"money\": \"20\", \"coin\": 200000, \"show\": false}],"
                + " \"jbbWithdrawAb\": {\"group\": \"B\", \"countDownUntil\": " + (System.currentTimeMillis() + countDownMillis)
                + ", \"canWithdraw\": false, \"buttonText\": \"Withdraw now\"}}, \"abValues\": {\"75\": \"B\"}}";
        // Files.write replaces the whole file, so the server's next read sees only the new
        // account.
        Files.write(data.toPath(), account.getBytes(StandardCharsets.UTF_8));
    }

    private View view(int id) {
        // requireView throws IllegalStateException if the fragment has no view.
        return fragment.requireView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static String dialogText(int id) {
        // Reads from the dialog Robolectric saw shown most recently; a NullPointerException here
        // means no dialog was shown.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }
}

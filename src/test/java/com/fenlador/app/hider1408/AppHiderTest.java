/*
 * Robolectric tests that start the app from its own launch intent and drive the home screen, the
 * app grid and the hide screen as a user would. Before each test, setUp puts Helper's static
 * fields back to fixed values and installs two fake launchable apps whose labels sort opposite to
 * their install order. Some screens start the next activity from a background thread rather than
 * inside the tap, so those tests poll with await and then wait for that thread to end. Robolectric
 * only records started intents, so each test builds the next screen itself from the captured
 * intent. Consent choices persist in SharedPreferences through the consent stub, so a second home
 * start in one test sees the earlier choice.
 */
package com.fenlador.app.hider1408;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The app's screens, each driven from the launcher activity as a user would. */
@RunWith(RobolectricTestRunner.class)
public class AppHiderTest {
    private static final String SELF = "com.fenlador.app.hider1408";

    private Context context;

    @Before
    public void setUp() {
        // Helper's fields are static, so values left by activities in an earlier test would
        // otherwise remain; these lines set them to the same values before every test.
        Helper.packges = null;
        Helper.hideActivity = null;
        Helper.hide_is_checked = null;
        Helper.LoadingPosition = true;
        Helper.loading = true;
        context = RuntimeEnvironment.getApplication();
        // Installed with Zeta before Alpha so the expected order Alpha Maps, App Hider, Zeta Notes
        // can only come from sorting by label: install order starts with Zeta, and package-name
        // order would put App Hider last.
        install("com.example.zeta", "Zeta Notes");
        install("com.example.alpha", "Alpha Maps");
    }

    // The launcher intent opens the home screen, whose clock runs until the screen is destroyed.
    @Test
    public void launcherOpensHomeScreenWithRunningClock() throws Exception {
        ActivityController<FenlaDor_MainActivity> controller = homeController();
        FenlaDor_MainActivity home = controller.get();
        assertEquals("Menu", ((TextView) home.findViewById(R.id.btn_clickmenu)).getText().toString());
        TextView time = home.findViewById(R.id.time);
        // clock() is evaluated again on each poll, so the text must match the shadow clock's
        // current minute, not the minute when polling began.
        await(() -> time.getText().toString().equals(clock()));

        // Advancing the paused main looper by 75 minutes also moves Robolectric's clock, so the
        // minute always changes and the text only matches again if the clock thread refreshed it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(75));
        String later = clock();
        await(() -> time.getText().toString().equals(later));

        // Counted before destroy, so the later check requires exactly one clock thread to end,
        // whatever other such threads are alive.
        long clocks = clockThreads();
        controller.destroy();
        await(() -> clockThreads() == clocks - 1);
    }

    // A non-personalized choice reaches the banner and is remembered.
    @Test
    public void nonPersonalizedChoiceCarriesNpaAndIsRemembered() {
        FenlaDor_MainActivity home = startHome();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        // Before any choice the banner's request carries no AdMob extras at all.
        assertNull(banner(home).getNetworkExtrasBundle(AdMobAdapter.class));
        // In the stub form the negative button is Non-personalized: it saves NON_PERSONALIZED and
        // calls the listener, and idling lets the main-looper work that follows run before the
        // banner is read.
        form.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", banner(home).getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        FenlaDor_MainActivity again = startHome();
        // The latest dialog being the same object means the second start showed no new form,
        // because the saved status was read back from SharedPreferences.
        assertSame(form, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("1", banner(again).getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void adFreeChoiceToastsAndIsAskedAgain() {
        startHome();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        form.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected text keeps the app's leading space.
        assertEquals(" you cannot pay for free", ShadowToast.getTextOfLatestToast());

        startHome();
        // The stub saves UNKNOWN for the ad-free choice, so the next start finds no decision and
        // shows a fresh form.
        assertNotSame(form, ShadowAlertDialog.getLatestAlertDialog());
    }

    // Each quick button starts its intent.
    @Test
    public void quickButtonsStartTheirIntents() {
        FenlaDor_MainActivity home = startHome();
        // getNextStartedActivity removes each intent from the queue, so the asserts must follow
        // the click order.
        home.findViewById(R.id.btn_calldialog).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(home).getNextStartedActivity().getAction());
        home.findViewById(R.id.btn_camera).performClick();
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, gallery.getAction());
        assertEquals(Uri.parse("content://media/internal/images/media"), gallery.getData());
        home.findViewById(R.id.btn_message).performClick();
        Intent sms = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals(Uri.parse("smsto:"), sms.getData());
        home.findViewById(R.id.btn_browser).performClick();
        assertEquals(Uri.parse("googlechrome://navigate?url="), shadowOf(home).getNextStartedActivity().getData());
        home.findViewById(R.id.google_searchbar).performClick();
        assertEquals(Intent.ACTION_WEB_SEARCH, shadowOf(home).getNextStartedActivity().getAction());
    }

    // The quick buttons' error paths: without Chrome the browser falls back to a web address;
    // without an SMS app a toast tells so.
    @Test
    public void quickButtonsFallBackWhereNoAppHandlesThem() {
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browse");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no registered activity resolves, so the googlechrome: URI fails and the app's fallback
        // runs; the browser above accepts only https VIEW intents, which is all that fallback
        // needs.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        FenlaDor_MainActivity home = startHome();
        home.findViewById(R.id.btn_browser).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals("https", view.getData().getScheme());
        assertEquals("www.google.com", view.getData().getHost());

        home.findViewById(R.id.btn_message).performClick();
        // No SMS app is registered, so the SENDTO intent fails under checkActivities and nothing
        // is queued.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("SMS faild, please try again later!", ShadowToast.getTextOfLatestToast());
    }

    // Menu opens the grid about a second later, through the interstitial, once.
    @Test
    public void menuOpensGridAfterInterstitial() throws Exception {
        FenlaDor_MainActivity home = startHome();
        home.findViewById(R.id.btn_clickmenu).performClick();
        // Polled, because the menu's intent is started from a background thread and not within
        // performClick.
        assertEquals(FenlaDor_MainMenu.class.getName(), awaitStarted(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
        // Waits for the timer thread to end so it cannot post into the next test.
        awaitTimersEnded();
    }

    // The grid lists launchable apps by label in four columns; a tap launches the app.
    @Test
    public void gridListsAppsByLabelAndLaunchesTappedOne() throws Exception {
        FenlaDor_MainMenu grid = openGrid();
        RecyclerView list = grid.findViewById(R.id.grid_list);
        // A span count of 4 gives the four columns; App Hider itself appears because it is also a
        // launchable app.
        assertEquals(4, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(List.of("Alpha Maps", "App Hider", "Zeta Notes"), labels(list, R.id.appName));

        // In label order, position 2 is Zeta Notes, so its launch intent must target the Main
        // activity that install registered.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.appIcon).performClick();
        Intent launch = shadowOf(grid).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.zeta", "com.example.zeta.Main"), launch.getComponent());
    }

    // This app's own icon opens the hide screen; the grid's and the hide screen's
    // interstitials load with the ad unit id.
    @Test
    public void ownIconOpensHideScreen() throws Exception {
        assertNotNull(openHide());
        // The stub InterstitialAd logs a warning under the Ads tag for any unit id that does not
        // start with ca-app-pub-, so an empty log shows that every interstitial load along this
        // path used such an id.
        assertEquals(List.of(), ShadowLog.getLogsForTag("Ads"));
    }

    // Hiding, and the hide screen's back: a hidden app leaves the grid opened again; this
    // app cannot be hidden; unchecking shows an app again, in label order.
    @Test
    public void hidingAndShowingAppsChangesTheGrid() throws Exception {
        HideActivity hide = openHide();
        RecyclerView rows = hide.findViewById(R.id.hide_grid_list);
        assertEquals(List.of("Alpha Maps", "App Hider", "Zeta Notes"), labels(rows, R.id.hideAppName));

        // Rows 0, 1 and 2 are Alpha Maps, App Hider and Zeta Notes.
        check(rows, 1).performClick();
        assertEquals("App Hider cannot hidden", ShadowToast.getTextOfLatestToast());
        check(rows, 0).performClick();
        assertEquals("Alpha Maps is hidden", ShadowToast.getTextOfLatestToast());
        check(rows, 2).performClick();
        assertEquals("Zeta Notes is hidden", ShadowToast.getTextOfLatestToast());
        check(rows, 0).performClick();
        assertEquals("Alpha Maps is now visible", ShadowToast.getTextOfLatestToast());
        // A second tap on a hidden app's box shows the app again and leaves its box unchecked.
        assertFalse(check(rows, 0).isChecked());

        // Back starts the grid from a background thread as the menu does, so it too is awaited.
        hide.onBackPressed();
        Intent back = awaitStarted(hide);
        assertEquals(FenlaDor_MainMenu.class.getName(), back.getComponent().getClassName());
        awaitTimersEnded();
        FenlaDor_MainMenu grid = Robolectric.buildActivity(FenlaDor_MainMenu.class, back).setup().get();
        // Zeta Notes stays hidden, and Alpha Maps, shown again, is back in the grid.
        assertEquals(List.of("Alpha Maps", "App Hider"), labels(grid.findViewById(R.id.grid_list), R.id.appName));
    }

    // Back in the grid returns to the home screen about a second later.
    @Test
    public void backInGridReturnsHome() throws Exception {
        FenlaDor_MainMenu grid = openGrid();
        grid.onBackPressed();
        assertEquals(FenlaDor_MainActivity.class.getName(), awaitStarted(grid).getComponent().getClassName());
        awaitTimersEnded();
    }

    // The saved hide flags; a missing entry reads as 8, no saved size as none.
    @Test
    public void savedHideFlagsAreRead() throws Exception {
        HideActivity hide = openHide();
        // With nothing saved the method gives an empty array, not null.
        assertArrayEquals(new int[0], hide.getHiddenAppPakageNames());
        // commit writes synchronously, so the next read sees it: array_size 2 asks for two
        // entries, array_0 is 1 and array_1 is missing and reads as 8, which gives {1, 8}.
        hide.getSharedPreferences("HideAppPackages", Context.MODE_PRIVATE).edit()
                .putInt("array_size", 2).putInt("array_0", 1).commit();
        assertArrayEquals(new int[] {1, 8}, hide.getHiddenAppPakageNames());
    }

    /**
     * Registers a package with an activity named package + ".Main" that has a MAIN/LAUNCHER
     * filter, so the package manager treats it as a launchable app.
     */
    private void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        PackageManager pm = context.getPackageManager();
        shadowOf(pm).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, launcher);
    }

    private FenlaDor_MainActivity startHome() {
        return homeController().get();
    }

    private ActivityController<FenlaDor_MainActivity> homeController() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(SELF);
        // Resolving the real launch intent checks that the app's launcher entry is
        // FenlaDor_MainActivity.
        assertEquals(FenlaDor_MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume and makes it visible.
        ActivityController<FenlaDor_MainActivity> home = Robolectric.buildActivity(FenlaDor_MainActivity.class, intent).setup();
        // Runs main-looper tasks posted during start-up before the caller inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private FenlaDor_MainMenu openGrid() throws Exception {
        FenlaDor_MainActivity home = startHome();
        home.findViewById(R.id.btn_clickmenu).performClick();
        // Robolectric only records the intent, so the grid is built here from what the menu
        // started.
        return Robolectric.buildActivity(FenlaDor_MainMenu.class, awaitStarted(home)).setup().get();
    }

    private HideActivity openHide() throws Exception {
        FenlaDor_MainMenu grid = openGrid();
        RecyclerView list = grid.findViewById(R.id.grid_list);
        // Position 1 is App Hider, this app's own icon.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.appIcon).performClick();
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(HideActivity.class.getName(), intent.getComponent().getClassName());
        // The tap must start nothing besides the hide screen.
        assertNull(shadowOf(grid).getNextStartedActivity());
        return Robolectric.buildActivity(HideActivity.class, intent).setup().get();
    }

    /** Waits for the timer threads, which post to the UI thread about a second later. */
    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        // peek leaves the intent queued, so polling does not consume it; the get below then
        // removes it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for the timer threads (single-thread scheduled pools) to end after their one run. */
    private static void awaitTimersEnded() throws InterruptedException {
        // Threads made by Executors' default thread factory are named pool-N-thread-M, and the
        // wait ends when none of them is alive.
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("pool-")));
    }

    private static long clockThreads() {
        // getAllStackTraces lists only live threads, so this counts the clock threads still
        // running.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof FenlaDor_MainActivity.RefreshTimeThread).count();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // 100 rounds of 50 ms bound the wait at about 5 seconds; each round first idles the main
        // looper so that tasks posted from other threads run before the check.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("not done within 5 seconds");
    }

    private static AdRequest banner(Activity activity) {
        return ((AdView) activity.findViewById(R.id.adView)).getRequest();
    }

    private static String clock() {
        Calendar now = Calendar.getInstance();
        // Uses the shadow clock, which idleFor moves, not the wall clock; %2d pads the hour with a
        // space, so 9:05 gives " 9:05" and 14:30 gives "14:30".
        now.setTimeInMillis(ShadowSystem.currentTimeMillis());
        return String.format("%2d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
    }

    private static List<String> labels(RecyclerView list, int id) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position must have a laid-out holder; one without gives null, and the call then
            // throws.
            labels.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return labels;
    }

    private static CheckBox check(RecyclerView rows, int position) {
        // The row's CheckBox, whose tap toggles hiding of that row's app.
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.hideCheck);
    }
}

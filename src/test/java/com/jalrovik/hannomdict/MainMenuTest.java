/*
 * Exercises MainActivity's drawer and header links, the rating prompt on Back, the camera
 * permission results and the banner that follows connectivity broadcasts. All of it runs on an
 * activity started with the sample database. Drawer items are tapped through MainScreen.select,
 * which idles the main looper and returns the fragment then in frame_layout. Each started intent
 * is read from the activity's shadow right after the action that started it. The rating prompt
 * depends on the countOpenRate, isRated and isNeverAskAgain values in my_setting, which tests
 * write before the activity starts.
 */
package com.jalrovik.hannomdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.MainScreen.select;
import static testutil.MainScreen.shown;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import app.ui2.ConvertFragment;
import app.ui2.RadicalFragment;
import app.ui2.SettingFragment;
import testutil.MainScreen;

/**
 * MainActivity's drawer and its header, the rate prompt on Back, the permission results and the
 * network-driven banner, on the sample database.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @After
    public void tearDown() {
        MainScreen.closeDatabase();
    }

    private static SharedPreferences settings() {
        // The same preferences file the activity reads its language and rating values from.
        return RuntimeEnvironment.getApplication().getSharedPreferences("my_setting", Context.MODE_PRIVATE);
    }

    private static String nextViewed(MainActivity activity) {
        // Takes the next started intent and requires it to be a view action. It returns only the
        // data URI, so callers compare just the link.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void drawerItemsShowTheirScreensAndCloseTheDrawer() throws Exception {
        MainActivity activity = MainScreen.startWithDictionary();
        View drawer = activity.findViewById(R.id.nav_view);

        // The menu icon belongs to the shown screen's own layout, and each screen's icon opens the
        // same drawer.
        shown(activity).getView().findViewById(R.id.imgMenuTuDien).performClick();
        assertTrue(activity.drawerLayout.isDrawerOpen(drawer));
        select(activity, R.id.mong1b);
        assertTrue(shown(activity) instanceof RadicalFragment);
        assertFalse(activity.drawerLayout.isDrawerOpen(drawer));

        shown(activity).getView().findViewById(R.id.imgMenuRadical).performClick();
        select(activity, R.id.mong1c);
        assertTrue(shown(activity) instanceof ConvertFragment);
        shown(activity).getView().findViewById(R.id.imgMenuConvert).performClick();
        assertTrue(activity.drawerLayout.isDrawerOpen(drawer));
        select(activity, R.id.menu_setting);
        assertTrue(shown(activity) instanceof SettingFragment);
        select(activity, R.id.mong1);
        // Choosing the dictionary brings back the instance the activity keeps, not a new one, with
        // exactly one back stack entry at this point.
        assertSame(activity.dictionaryFragment, shown(activity));
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(activity.drawerLayout.isDrawerOpen(drawer));

        // Exit finishes the activity directly.
        select(activity, R.id.menu_exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerAndHeaderLinksStartTheirIntents() throws Exception {
        MainActivity activity = MainScreen.startWithDictionary();
        String store = activity.getString(R.string.link_hannom_google_play);

        select(activity, R.id.menu_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing wraps the send intent in a chooser, so the text is read from the chooser's
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the share body with the store link appended.
        assertEquals(activity.getString(R.string.body_share) + store, share.getStringExtra(Intent.EXTRA_TEXT));

        select(activity, R.id.menu_danhgia_app);
        assertEquals(activity.getString(R.string.link_hannom_market), nextViewed(activity));

        select(activity, R.id.menu_moreapp);
        // More apps opens a dialog whose image starts the other app's store page.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.imgGPChineseWriter).performClick();
        assertEquals(activity.getString(R.string.link_chinesewriter_market), nextViewed(activity));

        select(activity, R.id.menu_lienhe);
        AlertDialog contact = ShadowAlertDialog.getLatestAlertDialog();
        contact.findViewById(R.id.tvSendMail).performClick();
        // Mail also goes through a chooser, and its first recipient is the app's contact address.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        contact.findViewById(R.id.tvCallMe).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // Calling uses a dial intent carrying the number link, not a direct call.
        assertEquals(activity.getString(R.string.linknumberPhone), call.getDataString());
        contact.findViewById(R.id.tvSendZalo).performClick();
        assertEquals(activity.getString(R.string.linkzalo), nextViewed(activity));

        View header = ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0);
        header.findViewById(R.id.imgKbFb).performClick();
        assertEquals(activity.getString(R.string.linkFB), nextViewed(activity));
        header.findViewById(R.id.imgQR_app).performClick();
        // The QR image opens a new dialog; only that it differs from the contact dialog is
        // checked.
        assertNotSame(contact, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void withoutAStoreAppTheStoreLinksOpenOnTheWeb() throws Exception {
        // 31 stored opens make this the launch whose Back shows the rating prompt, which this test
        // also passes through.
        settings().edit().putInt("countOpenRate", 31).commit();
        MainActivity activity = MainScreen.startWithDictionary();
        String web = activity.getString(R.string.link_hannom_google_play);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser.example";
        browser.activityInfo.name = "Browser";
        // Only the web link resolves here. With checkActivities on, starting an intent nothing
        // resolves throws ActivityNotFoundException. Both the menu item and the prompt must
        // therefore end on the web link.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        select(activity, R.id.menu_danhgia_app);
        assertEquals(web, nextViewed(activity));
        // The prompt's positive button takes the same path to the web link.
        press(promptOnBack(activity), AlertDialog.BUTTON_POSITIVE);
        assertEquals(web, nextViewed(activity));
    }

    /** The listener of a dialog button runs from a message on the main looper. */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        MainScreen.idle();
    }

    /** Back on the first screen, which leaves the activity open under a new prompt. */
    private static AlertDialog promptOnBack(MainActivity activity) {
        activity.onBackPressed();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertFalse(activity.isFinishing());
        return prompt;
    }

    @Test
    public void backAtThe32ndLaunchAsksForARatingWhoseButtonsDoWhatTheySay() throws Exception {
        settings().edit().putInt("countOpenRate", 31).commit();
        MainActivity activity = MainScreen.startWithDictionary();
        // Rate now sets isRated, resets the counter to 0, opens the market page and finishes the
        // activity.
        press(promptOnBack(activity), AlertDialog.BUTTON_POSITIVE);
        assertTrue(settings().getBoolean("isRated", false));
        assertEquals(0, settings().getInt("countOpenRate", -1));
        assertEquals(activity.getString(R.string.link_hannom_market), nextViewed(activity));
        assertTrue(activity.isFinishing());

        // Every answer resets the counter, so each round writes 31 again, and this round also
        // clears the isRated set by the first.
        settings().edit().putInt("countOpenRate", 31).putBoolean("isRated", false).commit();
        activity = MainScreen.startWithDictionary();
        // Neutral only resets the counter and leaves isNeverAskAgain false.
        press(promptOnBack(activity), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(0, settings().getInt("countOpenRate", -1));
        assertFalse(settings().getBoolean("isNeverAskAgain", false));
        assertTrue(activity.isFinishing());

        settings().edit().putInt("countOpenRate", 31).commit();
        activity = MainScreen.startWithDictionary();
        // Negative sets isNeverAskAgain, which later Back presses check before prompting.
        press(promptOnBack(activity), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(settings().getBoolean("isNeverAskAgain", false));
        assertEquals(0, settings().getInt("countOpenRate", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFinishesWithoutAPromptAfterNeverOrOffline() throws Exception {
        settings().edit().putInt("countOpenRate", 31).putBoolean("isNeverAskAgain", true).commit();
        MainActivity activity = MainScreen.startWithDictionary();
        activity.onBackPressed();
        // No dialog has been shown in this test, so a null latest dialog shows that Back finished
        // without a prompt.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.isFinishing());

        settings().edit().putInt("countOpenRate", 31).putBoolean("isNeverAskAgain", false).commit();
        activity = MainScreen.startWithDictionary();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the prompt is skipped even though the counter makes it due.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionResultsGiveTheirDialogOrToasts() throws Exception {
        MainActivity activity = MainScreen.startWithDictionary();
        String[] camera = {Manifest.permission.CAMERA};
        int[] denied = {PackageManager.PERMISSION_DENIED};

        // shouldShowRequestPermissionRationale is false here, so a denial gives a dialog that
        // cannot be cancelled and whose positive button opens the app's details page in system
        // settings.
        activity.onRequestPermissionsResult(123, camera, denied);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        Intent settingsPage = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settingsPage.getAction());
        assertEquals("package:" + activity.getPackageName(), settingsPage.getDataString());

        // With a rationale due, a denial only shows a toast, and a grant shows another. Empty
        // arrays, as when the request is interrupted, show the error toast.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        activity.onRequestPermissionsResult(123, camera, denied);
        assertEquals(activity.getString(R.string.reject_permit), ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(123, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(activity.getString(R.string.permited), ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(123, new String[0], new int[0]);
        assertEquals(activity.getString(R.string.error_permit), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goingOfflineHidesTheBannerAndOnlineShowsIt() throws Exception {
        MainActivity activity = MainScreen.startWithDictionary();
        View banner = activity.findViewById(R.id.adView);
        // A broadcast flagged with no connectivity hides the banner.
        Intent offline = new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true);
        Intent online = new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(
                        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));

        activity.sendBroadcast(offline);
        MainScreen.idle();
        assertEquals(View.GONE, banner.getVisibility());
        // A connectivity broadcast with neither extra leaves the banner hidden; only a connected
        // network info shows it again.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        MainScreen.idle();
        assertEquals(View.GONE, banner.getVisibility());
        activity.sendBroadcast(online);
        MainScreen.idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }
}

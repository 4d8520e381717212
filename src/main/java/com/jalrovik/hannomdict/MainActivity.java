/*
 * Runs the app's main screen. At start it counts launches in preferences and applies a saved
 * English or Vietnamese locale, or asks the user to pick one. It then shows a download screen if
 * the dictionary database file is absent, or builds the shared helpers and fragments through
 * initComponents. Screens swap in one container and go on the back stack under their class name,
 * so showFragment can return to an earlier copy. The drawer and header icons open share, store,
 * contact and QR dialogs. A connectivity receiver shows or hides the ad banner, and Back on the
 * last screen may ask for a rating before closing.
 */
package com.jalrovik.hannomdict;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;

import j.KeyJoiner;
import j.KeyHelper;

import api.AdVisibilityCallback;

import adapter.DatabaseQuery;

import app.fragment.CameraFragment;
import app.fragment.OcrFragment;

import app.search.DictionaryFragment;

import app.ui.LaterClickListener;
import app.ui.LookupManager;
import app.ui.NeverAskAgainListener;
import app.ui.NetworkChangeReceiver;
import app.ui.RateClickListener;
import app.ui.SpeechPlayer;

import app.ui2.ConvertFragment;
import app.ui2.DictionarySearchFragment;
import app.ui2.DownloadDbFragment;
import app.ui2.RadicalFragment;
import app.ui2.SettingFragment;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    //load thư viện được viết bằng c++ lên app
    static {
        // The static block runs when the class loads, so the native stringFromJNI is bound before
        // initComponents calls it. If the library cannot be loaded, class initialization fails
        // with UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    /**
     * Applied in onCreate for stored language 0 and 1 respectively.
     */
    public Locale englishLocale = Locale.ENGLISH, vietnameseLocale = new Locale("vi");

    public DrawerLayout drawerLayout;
    /**
     * These three are static, so every instance shares them and the last initComponents call wins.
     * They stay null until initComponents runs, which on the database-download path does not
     * happen inside onCreate.
     */
    public static DatabaseQuery database;
    public static SpeechPlayer speechPlayer;
    public static LookupManager lookupManager;

    public DictionaryFragment dictionaryFragment;
    public RadicalFragment radicalFragment;
    public CameraFragment cameraFragment;

    public ConvertFragment convertFragment;
    public SettingFragment settingFragment;
    public AdView adView;
    public AdRequest adRequest;
    public BroadcastReceiver connectivityReceiver;//BroadcastReceiver se bat cac su kien he thong, o day no dung de bat su kien ket noi mang

    public SharedPreferences settings;
    public SharedPreferences.Editor settingsEditor;
    public int openRateCount;//so lan mo app
    /**
     * Both are read from preferences in onCreate and only checked in onBackPressed to decide
     * whether the rating dialog may appear.
     */
    public boolean rated, neverAskAgain;

    public FragmentManager fragmentManager;
    /**
     * Reused as a holder: each navigation calls beginTransaction anew and commits it before the
     * field is overwritten again.
     */
    public FragmentTransaction fragmentTransaction;

    public native String stringFromJNI();//trả về một chuỗi do được viết bằng C

    /**
     * -1 means no language chosen yet, 0 is English and 1 is Vietnamese, matching the switch in
     * onCreate and the item order of the language dialog.
     */
    public static int language;

    @Override
    public void onBackPressed() {

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // findDrawerWithGravity returns null when no start drawer exists, so the null check keeps
        // isDrawerOpen from receiving null. Closing the drawer does not return, so the same press
        // still goes on to the back-stack handling below.
        View drawerView = drawer.findDrawerWithGravity(GravityCompat.START);
        boolean drawerOpen = drawerView != null && drawer.isDrawerOpen(drawerView);
        if (drawerOpen) {
            drawer.closeDrawer(GravityCompat.START);
        }

        // A count of 1 means only the first screen added by showFragment or the download path is
        // left, so Back would leave the app.
        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        if(backStackCount == 1)
        {
            ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null with no network. The rating dialog is shown only
            // online, presumably because its buttons can lead to an online page.
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {

                if (!rated) {
                    // openRateCount is the value before this launch's increment. With the default
                    // thresholds, the 32nd launch reads 31 > 30 and shows the dialog; after
                    // "never" is chosen, it waits until a read of 201.
                    if ((neverAskAgain && openRateCount > 200) || (!neverAskAgain && openRateCount > 30)) {

                        AlertDialog.Builder dialogRate = new AlertDialog.Builder(this);
                        LayoutInflater inflaterRate = getLayoutInflater();
                        dialogRate.setView(inflaterRate.inflate(R.layout.dialog_rate_app, null))
                                .setPositiveButton(getString(R.string.ok), new RateClickListener(this))
                                .setNeutralButton(getString(R.string.later), new LaterClickListener(this))
                                .setNegativeButton(getString(R.string.never), new NeverAskAgainListener(this));
                        dialogRate.show();
                        // Returning skips finish(), so the activity stays open while the dialog is
                        // up and its buttons decide what happens next.
                        return;

                    }
                }
            }
            finish();
        }else
        {
            // With 0 or several entries, the dispatcher lets the fragment manager pop the top
            // entry, or falls back to the default Back behaviour when nothing is stacked.
            getOnBackPressedDispatcher().onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Preferences are read and written before super.onCreate so the launch count and language
        // are known before any layout is inflated.
        settings = getSharedPreferences("my_setting", Context.MODE_PRIVATE);
        settingsEditor = settings.edit();
        openRateCount = settings.getInt("countOpenRate", 0);
        rated = settings.getBoolean("isRated", false);
        neverAskAgain = settings.getBoolean("isNeverAskAgain", false);
        settingsEditor.putInt("countOpenRate", openRateCount + 1);
        settingsEditor.putBoolean("isShowFullAds", true);
        // commit writes synchronously, so the incremented count is stored even if the activity is
        // killed right after.
        settingsEditor.commit();

        //Chinh ngon ngu hien thi cho app
        language = settings.getInt("my_language", -1);
        if (language != -1) {
            switch (language) {
                case 0:
                    Locale.setDefault(englishLocale);
                    Configuration configEN = new Configuration();
                    configEN.locale = englishLocale;
                    // The locale is changed before super.onCreate and setContentView, so the
                    // layout inflated below already resolves strings in the chosen language.
                    // Stored values other than 0 or 1 leave the system locale as is.
                    getResources().updateConfiguration(configEN, getResources().getDisplayMetrics());
                    break;
                case 1:
                    Locale.setDefault(vietnameseLocale);
                    Configuration configVN = new Configuration();
                    configVN.locale = vietnameseLocale;
                    getResources().updateConfiguration(configVN, getResources().getDisplayMetrics());
                    break;
            }
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);
        // Locked closed stops swiping it open, but closeDrawer calls elsewhere still work, so menu
        // handlers stay harmless.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//K hiện thanh drawerLayout

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Index 0 is the only header this code reads; the three icons are routed to this
        // activity's onClick.
        View headerView = navigationView.getHeaderView(0);
        ImageView imgZalo = headerView.findViewById(R.id.imgKbZalo);
        ImageView imgFb = headerView.findViewById(R.id.imgKbFb);
        ImageView imgQR = headerView.findViewById(R.id.imgQR_app);

        imgZalo.setOnClickListener(this);
        imgFb.setOnClickListener(this);
        imgQR.setOnClickListener(this);

        if (language == -1) {
            //Thực hiện việc chọn ngôn ngữ cho người dùng tại đây
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle(getResources().getString(R.string.select_language));
            // The chosen position is stored as the language code, so the order of array_language
            // must stay English first and Vietnamese second.
            builder.setItems(R.array.array_language, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // lựa chọn trả về chỉ số của phần tử được chọn
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putInt("my_language", which);
                    editor.commit();
                    finish();
                    // Finishing and restarting with the same intent reruns onCreate, which now
                    // finds a stored language and applies it before inflating.
                    startActivity(getIntent());
                }
            });
            builder.show();

        } else {
            fragmentManager = getSupportFragmentManager();
            // Only the file's presence is checked. On this branch initComponents is not called, so
            // the static helpers, fragments and connectivity receiver stay unset until something
            // calls it.
            if (!getDatabasePath("hannomdict.db").exists()) {
                Fragment fragment = new DownloadDbFragment();
                Bundle data = new Bundle();
                data.putString("param1", "hannomdict.db");
                fragment.setArguments(data);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_layout, fragment);
                // A null back-stack name leaves this entry with a count of 1, so Back here goes
                // through the rating-or-finish branch of onBackPressed.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

            } else {
                initComponents();
            }
        }
    }

    public void initComponents() {
        KeyHelper keyHelper = new KeyHelper(this);
        // The key material is the native string, the author-name resource and a trailing "#", in
        // that order; changing any part changes the key handed to the database.
        String inputStringKey = stringFromJNI() + getString(R.string.name_author) + "#";
        Objects.requireNonNull(keyHelper);
        // Two nested KeyJoiner.join calls with the separators "a" then "_" transform the
        // concatenated input. The result goes straight to DatabaseQuery as its key.
        String KeyApp = KeyJoiner.join(KeyJoiner.join(inputStringKey + "_SALT_PLACEHOLDER", "a"), "_");
        database = new DatabaseQuery(this, KeyApp);
        speechPlayer = new SpeechPlayer(this);
        lookupManager = new LookupManager(this);

        // Initialization completes asynchronously, so adView and connectivityReceiver are assigned
        // only inside the callback, after showFragment below has already run.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

                adView = findViewById(R.id.adView);
                //Khoi tao BroadCast de nghe su kien network
                connectivityReceiver = new NetworkChangeReceiver(new AdVisibilityCallback() {
                    @Override
                    public void onVisibilityChanged(boolean isNetworkAvailable) {
                        // Each report of an available network builds a fresh AdRequest and reloads
                        // the banner; an unavailable one removes the banner from layout with GONE
                        // rather than leaving blank space.
                        if (isNetworkAvailable) {
                            adView.setVisibility(View.VISIBLE);
                            adRequest = new AdRequest.Builder().build();
                            adView.loadAd(adRequest);
                        } else {
                            adView.setVisibility(View.GONE);
                        }
                    }
                });

                //Khoi tao BroadCast de nhan su kien network
                // An activity already finishing has no banner to update.
                if (!isFinishing()) {
                    // Registration here and again in onResume go through the same field, and
                    // onPause unregisters it.
                    registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                }
            }
        });

        //Khoi tao toan bo Fragment
        dictionaryFragment = new DictionaryFragment();
        radicalFragment = new RadicalFragment();
        cameraFragment = new CameraFragment();
        convertFragment = new ConvertFragment();
        settingFragment = new SettingFragment();

        DictionarySearchFragment dictionarySearchFragment = new DictionarySearchFragment();

        //show Fragment
        showFragment("Fg_TuDien");
    }

    //Hien thi Fragment
    public void showFragment(String tag) {
        Fragment fragment = null;
        switch (tag) {
            // Tags are plain strings; an unknown tag falls to default and shows the dictionary, as
            // "Fg_TuDien" does. "Fg_Camera" maps to a fragment that no menu item here requests.
            case "Fg_TuDien":
                fragment = dictionaryFragment;
                break;

            case "Fg_Camera":
                fragment = cameraFragment;
                break;

            case "Fg_Setting":
                fragment = settingFragment;
                break;

            case "Fg_Convert":
                fragment = convertFragment;
                break;
            case "Fg_214BoThu":
                fragment = radicalFragment;
                break;
            default:
                fragment = dictionaryFragment;
                break;

        }

        // The fragment class name doubles as the back-stack name. This requires initComponents to
        // have run, or fragment is null and getClass throws.
        String fragmentTag = fragment.getClass().getName();
        // With flag 0, the pop removes entries above the most recent one with this name, leaving
        // it on top, and returns true only if something was popped. For example, with stack
        // [dictionary, radical, convert], asking for the radical tag pops convert and adds
        // nothing.
        boolean fragmentPopped = fragmentManager.popBackStackImmediate(fragmentTag, 0);

        // When nothing was popped, the screen is added fresh and named so a later call can return
        // to it.
        if (!fragmentPopped) {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frame_layout, fragment);
            fragmentTransaction.addToBackStack(fragmentTag);
            fragmentTransaction.commit();
        }
    }

    /**
     * Each call builds a new fragment carrying the query under "keySearch" and shows it in place of
     * any earlier result screen.
     */
    public void showSearchResult(String query) {
        OcrFragment ocrFragment = new OcrFragment();
        Bundle data = new Bundle();
        data.putString("keySearch", query);
        ocrFragment.setArguments(data);
        String fragmentTag = OcrFragment.class.getName();
        // An earlier result screen leaves the back stack with what lies above it.
        fragmentManager.popBackStackImmediate(fragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, ocrFragment);
        fragmentTransaction.addToBackStack(fragmentTag);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.mong1:
                showFragment("Fg_TuDien");
                break;

            case R.id.mong1b:
                showFragment("Fg_214BoThu");
                break;

            case R.id.mong1c:
                showFragment("Fg_Convert");
                break;

            case R.id.menu_setting:
                showFragment("Fg_Setting");
                break;

            case R.id.menu_share:
                // The share text is the body string followed directly by the app link, with no
                // separator added here.
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.subject_share));
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                        getResources().getString(R.string.body_share) + getResources().getString(R.string.link_hannom_google_play));
                intent = Intent.createChooser(shareIntent, getResources().getString(R.string.title_share));
                startActivity(intent);
                break;

            case R.id.menu_moreapp:
                AlertDialog.Builder dialogSmore = new AlertDialog.Builder(MainActivity.this);
                LayoutInflater inflaterSmore = getLayoutInflater();
                View viewSmore = inflaterSmore.inflate(R.layout.dialog_more_app, null);
                ImageView imgGPBiBiDict = viewSmore.findViewById(R.id.imgGPBiBiDict);
                ImageView imgGPChineseWriter = viewSmore.findViewById(R.id.imgGPChineseWriter);
                ImageView imgGP763Chiettu = viewSmore.findViewById(R.id.imgGP763Chiettu);

                imgGPBiBiDict.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Uri uri = Uri.parse(getString(R.string.link_bibi_market));
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // The three flags are distinct single bits, so adding them equals
                            // OR-ing them. NO_HISTORY keeps the opened page off the back stack
                            // once the user leaves it.
                            int flags = Intent.FLAG_ACTIVITY_NO_HISTORY + Intent.FLAG_ACTIVITY_MULTIPLE_TASK + Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
                            intent.addFlags(flags);
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.link_bibi_google_play)));
                            startActivity(intent);
                        }
                    }
                });

                imgGPChineseWriter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Uri uri = Uri.parse(getString(R.string.link_chinesewriter_market));
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            int flags = Intent.FLAG_ACTIVITY_NO_HISTORY + Intent.FLAG_ACTIVITY_MULTIPLE_TASK + Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
                            intent.addFlags(flags);
                            startActivity(intent);

                        } catch (ActivityNotFoundException e) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.link_chinesewriter_google_play)));
                            startActivity(intent);
                        }
                    }
                });

                imgGP763Chiettu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Uri uri = Uri.parse(getString(R.string.link_763_market));
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            int flags = Intent.FLAG_ACTIVITY_NO_HISTORY + Intent.FLAG_ACTIVITY_MULTIPLE_TASK + Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
                            intent.addFlags(flags);
                            startActivity(intent);

                        } catch (ActivityNotFoundException e) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.link_763_google_play)));
                            startActivity(intent);
                        }
                    }
                });
                // The dialog's only button just cancels it; the image listeners start activities
                // without dismissing the dialog.
                dialogSmore.setView(viewSmore).setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                dialogSmore.show();
                break;

            case R.id.menu_danhgia_app:
                try {
                    Uri uri = Uri.parse(getString(R.string.link_hannom_market));
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    // These are the same flag set and fallback as in the more-apps dialog, applied
                    // to this app's own listing.
                    int flags = Intent.FLAG_ACTIVITY_NO_HISTORY + Intent.FLAG_ACTIVITY_MULTIPLE_TASK + Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
                    intent.addFlags(flags);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.link_hannom_google_play)));
                    startActivity(intent);
                }
                break;

            case R.id.menu_lienhe:
                AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);
                LayoutInflater inflater = getLayoutInflater();
                View viewAbout = inflater.inflate(R.layout.dialog_about_author, null);
                TextView tvSendMail = viewAbout.findViewById(R.id.tvSendMail);
                TextView tvCallMe = viewAbout.findViewById(R.id.tvCallMe);
                TextView tvSendZalo = viewAbout.findViewById(R.id.tvSendZalo);
                TextView tvSendFb = viewAbout.findViewById(R.id.tvSendFb);

                tvSendMail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{getString(R.string.email)});
                        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.title_comment_app));
                        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.body_comment_app));
                        // The message/rfc822 type narrows the chooser toward mail apps; the
                        // recipient comes from the email string resource.
                        emailIntent.setType("message/rfc822");
                        startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.app_send_email)));
                    }
                });

                tvCallMe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_DIAL only opens the dialer with the number filled in, so no call
                        // permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(getString(R.string.linknumberPhone)));
                        startActivity(intent);
                    }
                });

                tvSendZalo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.linkzalo)));
                        startActivity(intent);
                    }
                });

                tvSendFb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.linkFB)));
                        startActivity(intent);
                    }
                });

                dialog.setView(viewAbout).setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                dialog.show();
                break;

            case R.id.menu_exit:
                finish();
                break;


        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Every item, including exit, ends here; returning true marks the item as handled and
        // selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // The three header icons were given this activity as listener in onCreate; any other view
        // id does nothing.
        switch (view.getId()) {
            case R.id.imgKbFb:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.linkFB)));
                startActivity(intent);
                break;
            case R.id.imgKbZalo:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.linkzalo)));
                startActivity(intent);

                break;
            case R.id.imgQR_app:
                AlertDialog.Builder dialogQR = new AlertDialog.Builder(this);
                LayoutInflater inflaterQR = getLayoutInflater();
                dialogQR.setView(inflaterQR.inflate(R.layout.dialog_qr_code, null)).setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
                dialogQR.show();
                break;
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // This pairs with the unregister in onPause so the banner only reacts to connectivity
        // while the screen is visible.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // currently registered; catching it keeps onPause from failing in that case.
            unregisterReceiver(connectivityReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only request code 123 is handled, and no request with it is made in this class.
            // Results for other codes are ignored after the superclass call.
            case 123:
                if (grantResults.length > 0) {
                    boolean reject = false;
                    boolean permitted = false;
                    boolean denied = false;
                    // Each result is classified on its own. A denial without a rationale usually
                    // means the user chose not to be asked again, while a denial with a rationale
                    // can still be asked again.
                    for (int i = 0; i < grantResults.length; ++i) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            permitted = true;
                        } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(
                                    this,
                                    permissions[i])) {
                                reject = true;
                            } else {
                                denied = true;
                            }
                        }
                    }
                    // Priority is denied, then reject, then permitted. For example, [GRANTED,
                    // DENIED without rationale] shows the settings dialog rather than the granted
                    // toast.
                    if (denied) {
                        new AlertDialog.Builder(this)
                                .setTitle(getString(R.string.notify))
                                .setMessage(getString(R.string.dialog_title_allow_again_permit_setting))
                                .setPositiveButton(getString(R.string.setting), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        // A "package" URI with this app's package name makes the
                                        // details-settings action open this app's own page, where
                                        // permissions can be changed.
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }
                                })
                                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                })
                                .setCancelable(false).show();
                    } else if (reject) {
                        Toast.makeText(this, getString(R.string.reject_permit), Toast.LENGTH_LONG).show();
                    } else if (permitted) {
                        Toast.makeText(this, getString(R.string.permited), Toast.LENGTH_LONG).show();

                    }
                } else {
                    // An empty results array arrives when the request was interrupted before the
                    // user answered.
                    Toast.makeText(this, getString(R.string.error_permit), Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }
}

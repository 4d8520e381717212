/*
 * Hosts the dictionary screen: a three-page pager of history, search and favorites pages, a search
 * box with a mode spinner, and four more ways to enter a query, namely camera, gallery image,
 * handwriting and speech. onCreate builds the three page fragments, and onCreateView hands them to
 * the pager and routes every clickable view to onClick, which dispatches on the view id. Typed
 * text, after a debounce, and spinner changes run searchFragment.runSearch on the middle page.
 * Handwriting candidates and spoken phrases are written into the search box. Selecting the history
 * or favorites tab reloads that page from MainActivity.database.dao for the spinner's mode.
 */
package app.search;

import app.ui.SearchQueryHelper;
import app.ui.VoiceRecognizer;
import app.ui2.DownloadDbFragment;
import handwriting.HandwritingRecognizer;
import handwriting.InkModelHolder;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.jalrovik.hannomdict.Fragment.Fg_Tu_Dien.HandWrite.DrawingView;
import com.jalrovik.hannomdict.MainActivity;
import com.jalrovik.hannomdict.R;
import com.esafirm.imagepicker.features.ImagePickerActivity;
import com.esafirm.imagepicker.features.ImagePickerConfig;
import com.esafirm.imagepicker.features.ImagePickerSavePath;
import com.esafirm.imagepicker.features.IpCons;
import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.helper.LocaleManager;
import com.esafirm.imagepicker.model.Image;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.digitalink.DigitalInkRecognition;
import com.google.mlkit.vision.digitalink.DigitalInkRecognitionModel;
import com.google.mlkit.vision.digitalink.DigitalInkRecognitionModelIdentifier;
import com.google.mlkit.vision.digitalink.DigitalInkRecognizer;
import com.google.mlkit.vision.digitalink.DigitalInkRecognizerOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DictionaryFragment extends Fragment implements View.OnClickListener {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ImageButton imgMenu, imgClose, imgDownload;
    public ImageView imgCameraSearch, imgAlbumSearch, imgWriteSearch, imgVoiceSearch;
    public SearchView searchView;
    public Spinner spTypeSearch;
    public LinearLayout layoutHandwrite;
    public DrawingView drawingView;
    public MaterialButton btnClear;
    /**
     * Tapping any of tv1 to tv5 appends that view's current text to the search query.
     */
    public TextView tv1, tv2, tv3, tv4, tv5, tvAlert;
    /**
     * Built in the handwriting-download branch of onClick but not shown there; the prompt's button
     * listeners made in that branch receive this fragment and so can reach this field.
     */
    public ProgressDialog progressDialog;
    public CircularProgressIndicator progressIndicator;
    /**
     * Created anew in each onCreateView and shared with drawingView; its modelHolder.recognizer is
     * closed in onDestroyView.
     */
    public HandwritingRecognizer inkStrokeManager;
    /**
     * Set from getActivity() in onCreate and used for dialogs, system services and permission
     * requests; the casts to Activity and MainActivity below rely on the host being of that type.
     */
    public Context context;


    /**
     * Holds the last gallery pick: handed to the picker config as its selected images and cleared
     * and refilled from the picker's result in onActivityResult.
     */
    public ArrayList<Image> images = new ArrayList<>();
    /**
     * One request code serves the camera, microphone and storage requests alike, so the code alone
     * does not tell which action asked.
     */
    private static final int RC_PERMISSIONS = 123;
    /**
     * Replaced with a new empty list each time the speech sheet opens; SpeechDialogCallback fills
     * it and SpeechResultClickListener reads it by row position.
     */
    public ArrayList<String> voiceResults;
    /**
     * Language choice of the speech sheet: the flag listeners set it and the microphone listener
     * reads it to pick "zh" or "vi-VN". It keeps its value after a sheet closes.
     */
    public boolean isChinese = true;

    /**
     * These three pages are created in onCreate and reused by the pager, the tab listener and both
     * search listeners, so all of them act on the same instances.
     */
    public HistoryFragment historyFragment;
    public SearchFragment searchFragment;
    public FavoritesFragment favoritesFragment;
    /**
     * Spinner position that selects the HanViet history and favorites queries; any other position
     * selects the NomViet ones.
     */
    public static final int defaultMode = 0;




    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fg_tudien, container, false);
        viewPager = rootView.findViewById(R.id.id_vp);
        imgMenu = rootView.findViewById(R.id.imgMenuTuDien);
        imgCameraSearch = rootView.findViewById(R.id.imgCameraSearch);
        imgAlbumSearch = rootView.findViewById(R.id.imgAlbumSearch);
        imgWriteSearch = rootView.findViewById(R.id.imgWriteSearch);
        imgVoiceSearch = rootView.findViewById(R.id.imgVoiceSearch);
        searchView = rootView.findViewById(R.id.search_view);
        layoutHandwrite = rootView.findViewById(R.id.handwriting_layout);
        imgClose = rootView.findViewById(R.id.img_close_handwrite);
        btnClear = rootView.findViewById(R.id.btn_clear_handwrite);
        imgDownload = rootView.findViewById(R.id.img_download_handwrite);
        tv1 = rootView.findViewById(R.id.tv_handwrite_1);
        tv2 = rootView.findViewById(R.id.tv_handwrite_2);
        tv3 = rootView.findViewById(R.id.tv_handwrite_3);
        tv4 = rootView.findViewById(R.id.tv_handwrite_4);
        tv5 = rootView.findViewById(R.id.tv_handwrite_5);
        tvAlert = rootView.findViewById(R.id.tv_handwrite_alert);
        progressIndicator = rootView.findViewById(R.id.cp_handwrite);
        spTypeSearch = rootView.findViewById(R.id.spTypeSearch);
        drawingView = rootView.findViewById(R.id.drawing_view);
        inkStrokeManager = new HandwritingRecognizer();

        // Each of these views is routed to this fragment's onClick, which picks the action from
        // the view id.
        imgMenu.setOnClickListener(this);
        imgCameraSearch.setOnClickListener(this);
        imgAlbumSearch.setOnClickListener(this);
        imgWriteSearch.setOnClickListener(this);
        imgVoiceSearch.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        imgDownload.setOnClickListener(this);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv5.setOnClickListener(this);
        tvAlert.setOnClickListener(this);

        // The pages are created in onCreate, which runs before onCreateView, so they are
        // already set here.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), historyFragment, searchFragment,favoritesFragment);
        viewPager.setAdapter(tabPagerAdapter);
        // Opens on the middle page, index 1, which the spinner and text-change listeners also
        // switch back to before searching.
        viewPager.setCurrentItem(1);
        // With three pages and a limit of 2, every page stays alive from any position, so swiping
        // never tears down a page's view.
        viewPager.setOffscreenPageLimit(2);
        tabLayout = rootView.findViewById(R.id.tablayout_tudien);
        // The tabs take their count and order from the pager, so the icon indexes below follow the
        // page order given to TabPagerAdapter: history, search, favorites.
        tabLayout.setupWithViewPager(viewPager);
        int[] tabIcons = {
                R.drawable.ic_tab_history,
                R.drawable.ic_tab_dictionary,
                R.drawable.ic_tab_yeuthich
        };
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        tabLayout.getTabAt(2).setIcon(tabIcons[2]);

        // The tab strip is the TabLayout's first child; only when it is a LinearLayout is a
        // divider 2 px wide and 1 px high, in the toolbar colour, drawn between tabs, inset 20 px
        // at each end.
        View root = tabLayout.getChildAt(0);
        if (root instanceof LinearLayout) {
            ((LinearLayout) root).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(getResources().getColor(R.color.bg_toolbar));
            drawable.setSize(2, 1);
            ((LinearLayout) root).setDividerPadding(20);
            ((LinearLayout) root).setDividerDrawable(drawable);
        }
        // Only selecting the history tab (0) or the favorites tab (2) loads data here; the search
        // page at 1 is fed by runSearch instead, and reselecting a tab does nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    HistoryFragment page = historyFragment;
                    int position = spTypeSearch.getSelectedItemPosition();
                    // Any request still held in page.request is disposed before a new query
                    // starts, so an older query does not keep running alongside it.
                    if (page.request != null)
                        page.request.dispose();
                    // Spinner position 0 reads the HanViet history, any other position the NomViet
                    // history; the query runs on the io scheduler and its result reaches the
                    // callback on the main thread.
                    if (position == defaultMode)
                        //Lịch sử tra (= 0)...............
                        MainActivity.database.dao.getHanVietHistory()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new HistoryCallback(page));
                    else
                        //Lịch sử tra (= 1)...............
                        MainActivity.database.dao.getNomVietHistory()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new HistoryAltCallback(page));
                } else if (tab.getPosition() == 2) {
                    // Same split as the history tab: position 0 loads HanViet favorites and any
                    // other position loads NomViet ones, with the result delivered to the callback
                    // on the main thread.
                    FavoritesFragment page = favoritesFragment;
                    int position = spTypeSearch.getSelectedItemPosition();
                    if (page.request != null)
                        page.request.dispose();
                    if (position == defaultMode)
                        //Từ yêu thích (= 0)...............

                        MainActivity.database.dao.getHanVietFavorites()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new FavoritesCallback(page));
                    else
                        //Từ yêu thích (= 1)...............
                        MainActivity.database.dao.getNomVietFavorites()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new FavoritesAltCallback(page));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        spTypeSearch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Changing the mode jumps to the search page and reruns the box's current text
                // under the newly selected position.
                viewPager.setCurrentItem(1);
                searchFragment.runSearch(position, searchView.getQuery().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Text changes are debounced by 500 ms, so only a pause emits, and distinctUntilChanged
        // drops a pause whose text equals the last one emitted: typing "ab", pausing, then adding
        // and deleting "c" within 500 ms emits "ab" only once.
        SearchQueryHelper.queryTextChanges(searchView).debounce(500L, TimeUnit.MILLISECONDS)
                .distinctUntilChanged().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
            @Override
            public void accept(Object o) {
                // Each emission is the box's text; the search page is brought forward and searched
                // in the spinner's current mode.
                String query = (String) o;
                viewPager.setCurrentItem(1);
                searchFragment.runSearch(spTypeSearch.getSelectedItemPosition(), query);
            }
        });
        return rootView;
    }


    /**
     * Dispatches clicks by view id; an id with no case here, such as tvAlert's, falls through and
     * does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgMenuTuDien:
                searchView.clearFocus();
                ((MainActivity) getActivity()).drawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.imgCameraSearch:
                // Both image buttons go through pickImage, which first requires the
                // chi_sim.traineddata file and then the camera permission.
                pickImage(true);
                break;
            case R.id.imgAlbumSearch:
                pickImage(false);
                break;
            case R.id.imgWriteSearch:
                // The handwriting button toggles the panel: the first tap runs the setup below,
                // and a tap while the panel is visible hides it as the close button does.
                if (layoutHandwrite.getVisibility() != View.VISIBLE) {
                    // The query is emptied without submitting, so candidates appended later start
                    // from a blank box.
                    searchView.setQuery("", false);
                    layoutHandwrite.setVisibility(View.VISIBLE);
                    // The drawing view is linked to the shared recognizer, which also gets a
                    // DownloadUiListener for this fragment and the context before any model work
                    // below.
                    drawingView.setStrokeManager(inkStrokeManager);
                    inkStrokeManager.listener = new DownloadUiListener(this);
                    inkStrokeManager.context = context;
                    // The drawing view's size is stored as {width, height} once the opened panel
                    // is laid out.
                    drawingView.post(new Runnable() {
                        @Override
                        public void run() {
                            inkStrokeManager.writingAreaSize = new int[]{drawingView.getWidth(), drawingView.getHeight()};
                        }
                    });
                    inkStrokeManager.loadDownloadedModels();
                    // Switch the recognizer to the Chinese handwriting model
                    InkModelHolder modelManager = inkStrokeManager.modelHolder;
                    // The holder is rebuilt on every opening: model is nulled and any previous
                    // client is closed first, so reopening the panel releases the client made last
                    // time.
                    modelManager.model = null;
                    DigitalInkRecognizer recognizer = modelManager.recognizer;
                    if (recognizer != null) {
                        recognizer.close();
                    }
                    modelManager.recognizer = null;
                    DigitalInkRecognitionModelIdentifier identifier = null;
                    // fromLanguageTag throws MlKitException for a tag it cannot parse; the error
                    // is logged and identifier stays null, which leaves both model and recognizer
                    // null.
                    try {
                        identifier = DigitalInkRecognitionModelIdentifier.fromLanguageTag("zh-Hani-CN");
                    } catch (MlKitException e) {
                        Log.e("MLKD.ModelManager", "Failed to parse language 'zh-Hani-CN'");
                    }
                    if (identifier != null) {
                        // A new recognizer client is built from the Chinese model and stored in
                        // the holder, where onDestroyView closes it.
                        modelManager.model = DigitalInkRecognitionModel.builder(identifier).build();
                        modelManager.recognizer = DigitalInkRecognition.getClient(
                                DigitalInkRecognizerOptions.builder(modelManager.model).build());
                        Log.i("MLKD.ModelManager", "Model set for language 'zh-Hani-CN' ('"
                                + identifier.getLanguageTag() + "').");
                    }
                    // Strokes left in the recognizer are dropped before drawing starts.
                    inkStrokeManager.clear();

                } else {
                    invisibleHandwriteView();
                }
                break;
            case R.id.imgVoiceSearch:
                // Speech search needs a connected network, an installed app that handles
                // ACTION_RECOGNIZE_SPEECH, and the RECORD_AUDIO permission, checked in that order;
                // each failure gets its own response below.
                if (isNetworkAvailable()) {
                    Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    PackageManager pm = context.getPackageManager();
                    List<ResolveInfo> list = pm.queryIntentActivities(i, 0);
                    if (list.size() != 0) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                            // A fresh list for this sheet; SpeechDialogCallback fills it in place
                            // and builds the result rows over it.
                            voiceResults = new ArrayList<>();
                            View dialogView = getLayoutInflater().inflate(R.layout.bottom_sheet_speech_dialog, null);
                            TextView statusText = dialogView.findViewById(R.id.tvStatusVoiceSearch);
                            ImageView microphoneImage = dialogView.findViewById(R.id.imgVoiceSearchBottomSheet);
                            ImageView cnFlag = dialogView.findViewById(R.id.imgVoiceSearchChinese);
                            ImageView vnFlag = dialogView.findViewById(R.id.imgVoiceSearchVN);
                            ListView lvResult = dialogView.findViewById(R.id.lvResultVoiceSearch);
                            // One VoiceRecognizer serves the microphone and both flags, and
                            // speechCallback writes its status text and result rows into this
                            // sheet's views.
                            SpeechDialogCallback speechCallback = new SpeechDialogCallback(this, statusText, lvResult, microphoneImage);
                            VoiceRecognizer speechHelper = new VoiceRecognizer(context, speechCallback);
                            microphoneImage.setOnClickListener(new ChineseLanguageClickListener(this, speechHelper));
                            cnFlag.setOnClickListener(new ChineseFlagClickListener(this, speechHelper, cnFlag, vnFlag));
                            vnFlag.setOnClickListener(new VietnameseFlagClickListener(this, speechHelper, cnFlag, vnFlag));
                            BottomSheetDialog dialog = new BottomSheetDialog(context);
                            dialog.setContentView(dialogView);
                            // A closed sheet's recognizer is released; the next sheet makes its own.
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    speechHelper.recognizer.destroy();
                                }
                            });
                            dialog.show();
                            // Listening starts in "zh" as soon as the sheet shows; tapping a
                            // result row later puts that phrase in the box without submitting and
                            // closes the sheet.
                            speechHelper.startListening("zh");
                            lvResult.setOnItemClickListener(new SpeechResultClickListener(this, dialog));
                        } else {
                            // Without the permission only the request is made and no sheet opens;
                            // ActivityCompat delivers the answer to the host activity's
                            // onRequestPermissionsResult, not to this fragment.
                            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.RECORD_AUDIO}, RC_PERMISSIONS);
                        }
                    } else {
                        // When no app handles speech recognition, a dialog offers to open the Play
                        // Store page of one that does; Cancel just closes it.
                        new AlertDialog.Builder(context).setTitle(getString(R.string.dialog_title_miss_libarary_voicegoogle)).setMessage(getString(R.string.dialog_message_miss_libarary_voicegoogle))
                                .setPositiveButton(getString(R.string.download), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox"));
                                        startActivity(intent);
                                    }
                                }).setNegativeButton(getString(R.string.cancel), null).setIcon(android.R.drawable.ic_dialog_alert).show();
                    }
                } else {
                    // Offline, only a long toast is shown and nothing else happens.
                    Toast.makeText(context, getString(R.string.toastRequestInternet), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.img_close_handwrite:
                invisibleHandwriteView();
                break;
            case R.id.btn_clear_handwrite:
                inkStrokeManager.clear();
                drawingView.clear();
                break;
            case R.id.img_download_handwrite:
                // The download prompt needs both storage permissions; if either one is missing,
                // both are requested together.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        // The progress dialog is only configured here, as an indeterminate spinner
                        // that outside taps cannot close; it is left in progressDialog for the
                        // prompt's button listeners, which get this fragment.
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage(getString(R.string.downloading_message_dialog));
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setIndeterminate(true);
                        progressDialog.setCanceledOnTouchOutside(false);
                        // Because setCancelable is false, the prompt closes only through its
                        // download or later button.
                        new AlertDialog.Builder(context).setMessage(getString(R.string.title_download_data_gianthe_recognizer_hanwriting))
                                .setPositiveButton(getString(R.string.download), new DownloadClickListener(this))
                                .setNegativeButton(getString(R.string.later), new CancelClickListener(this))
                                .setCancelable(false).show();
                    } else
                        ActivityCompat.requestPermissions((Activity) context
                                , new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, RC_PERMISSIONS);
                else {
                    ActivityCompat.requestPermissions((Activity) context
                            , new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, RC_PERMISSIONS);

                }
                break;
            case R.id.tv_handwrite_1:
                // Candidate text is appended to the current query rather than replacing it, with
                // submit false: a box holding "ab" and a candidate "c" gives "abc".
                searchView.setQuery(searchView.getQuery() + tv1.getText().toString(), false);
                break;
            case R.id.tv_handwrite_2:
                searchView.setQuery(searchView.getQuery() + tv2.getText().toString(), false);
                break;
            case R.id.tv_handwrite_3:
                searchView.setQuery(searchView.getQuery() + tv3.getText().toString(), false);
                break;
            case R.id.tv_handwrite_4:
                searchView.setQuery(searchView.getQuery() + tv4.getText().toString(), false);
                break;
            case R.id.tv_handwrite_5:
                searchView.setQuery(searchView.getQuery() + tv5.getText().toString(), false);
                break;
        }
    }

    /**
     * Drops both the recognizer's strokes and the drawn ink before hiding, so the next opening
     * starts empty; used by the close button and by a second tap on the handwriting button.
     */
    private void invisibleHandwriteView() {
        inkStrokeManager.clear();
        drawingView.clear();
        layoutHandwrite.setVisibility(View.GONE);
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, which counts as offline,
     * as does a network that exists but is not connected.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Image search first needs chi_sim.traineddata in a tessdata folder on external storage, then
     * the CAMERA permission, for camera and gallery alike. A missing file leads to a download
     * prompt and a missing permission to a request, and neither case goes on to take or pick an
     * image.
     */
    public void pickImage(boolean isFromCamera) {
        String trainedFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/BiBiDict/tessdata/chi_sim.traineddata";
        if (!new File(trainedFile).exists())
            new AlertDialog.Builder(context).setMessage(getString(R.string.title_download_data_gianthe_recognizer_voice))
                    .setPositiveButton(getString(R.string.download), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // DownloadDbFragment gets the file name as "param1" and replaces the
                            // frame_layout content; addToBackStack lets Back return to this
                            // screen.
                            Fragment downloadFragment;
                            downloadFragment = new DownloadDbFragment();
                            Bundle args = new Bundle();
                            args.putString("param1", "chi_sim.traineddata");
                            downloadFragment.setArguments(args);
                            FragmentManager fragmentManager = ((MainActivity) context).getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.replace(R.id.frame_layout, downloadFragment);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                        }
                    }).setNegativeButton(getString(R.string.later), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                }
            }).setCancelable(false).show();
        else if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // The camera path hands off to MainActivity's "Fg_Camera" screen and starts no
            // activity for a result, so onActivityResult sees nothing from it.
            if (isFromCamera) {
                ((MainActivity) getActivity()).showFragment("Fg_Camera");
            } else {
                requireContext();
                // Several setters run twice below, and the later calls leave the final config at
                // single mode, limit 1, return mode NONE, no camera tile and folder mode off.
                ImagePickerConfig config = new ImagePickerConfig();
                config.setMode(IpCons.MODE_MULTIPLE); //Multi mode
                config.setLimit(IpCons.MAX_LIMIT);
                config.setShowCamera(true);
                config.setFolderMode(false);
                config.setSelectedImages(new ArrayList<>()); // Selected images
                config.setSavePath(ImagePickerSavePath.DEFAULT);
                config.setReturnMode(ReturnMode.NONE);
                config.setSaveImage(true);
                config.setLanguage("en"); // Language
                config.setTheme(R.style.ImagePickerTheme);
                config.setReturnMode(ReturnMode.NONE);
                config.setMode(IpCons.MODE_SINGLE);
                config.setFolderMode(false);
                config.setIncludeVideo(false);
                config.setOnlyVideo(false);
                config.setArrowColor(Color.RED);
                config.setFolderTitle(getString(R.string.folder));
                config.setImageTitle(getString(R.string.select_image));
                config.setDoneButtonText(getString(R.string.done));
                config.setSelectedImages(images);
                config.setLimit(1);
                config.setShowCamera(false);
                FragmentActivity lifecycleActivity = getActivity();
                // The picker's locale is set from the config's language, "en", before launching.
                LocaleManager.setLanguage(config.getLanguage());
                // The picker rejects the return modes ALL and GALLERY_ONLY unless the mode is
                // single. With the values set above, the mode is single, so this check passes.
                if (config.getMode() != IpCons.MODE_SINGLE) {
                    ReturnMode returnMode = config.getReturnMode();
                    if (returnMode == ReturnMode.GALLERY_ONLY || returnMode == ReturnMode.ALL) {
                        throw new IllegalStateException("ReturnMode.GALLERY_ONLY and ReturnMode.ALL is only applicable in Single Mode!");
                    }
                }
                Intent intent = new Intent(lifecycleActivity, ImagePickerActivity.class);
                intent.putExtra("ImagePickerConfig", config);
                // Request code 553 is the only code onActivityResult accepts.
                startActivityForResult(intent, 553);
            }
        } else
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, RC_PERMISSIONS);
    }

    @Override
    public void onDestroyView() {
        // The recognizer client belongs to this view's HandwritingRecognizer; a new view makes a new one.
        DigitalInkRecognizer recognizer = inkStrokeManager.modelHolder.recognizer;
        // A null client is skipped, as happens when the language tag failed to parse.
        if (recognizer != null) {
            recognizer.close();
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        boolean isOK = (resultCode == Activity.RESULT_OK && requestCode == 553 && data != null);
        if (isOK) {
            // The list is emptied and refilled from the result's "selectedImages", and the first
            // image's path goes to MainActivity.showSearchResult; an empty pick starts no search.
            images.clear();
            images.addAll(data != null ? data.<Image>getParcelableArrayListExtra("selectedImages") : null);
            if (images != null && !images.isEmpty()) {
                ((MainActivity) getActivity()).showSearchResult(images.get(0).getPath());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is the host activity, set here before any view or click handler uses it.
        context = getActivity();
        // The pages are created here, before onCreateView hands them to TabPagerAdapter. The
        // tab and search listeners call these same instances.
        historyFragment = new HistoryFragment();
        searchFragment = new SearchFragment();
        favoritesFragment = new FavoritesFragment();
    }
}

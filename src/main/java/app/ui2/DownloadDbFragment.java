/*
 * Downloads one of two data files, chosen by the "param1" argument, and shows the download
 * progress. Building the view sets a status message for the chosen file and asks for storage
 * permissions if they are missing. The button then checks connectivity and permissions again
 * before it starts a download through DownloadManager2. The two listener classes report back
 * through runOnUiThread and the public progressBar, sizeText, statusText and downloadButton
 * fields.
 */
package app.ui2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.jalrovik.hannomdict.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.download.DownloadManager2;
import app.files.FileUtils;

import java.io.File;

public class DownloadDbFragment extends Fragment {

    /**
     * File to fetch. Only "hannomdict.db" and "chi_sim.traineddata" are acted on; any other name
     * leaves the status text unset and makes the button do nothing past its checks. It must arrive
     * through the arguments, because onCreateView calls equals on it.
     */
    public String dbName;
    public LinearProgressIndicator progressBar;
    public TextView sizeText;
    public Context context;
    public MaterialButton downloadButton;
    public TextView statusText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dbName = getArguments().getString("param1");
        }
        context = getActivity();
    }

    /**
     * Runs a download listener's update on the UI thread. A screen that has left its activity has
     * nothing left to update.
     */
    public void runOnUiThread(Runnable action) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(action);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_download_db, container, false);
        downloadButton = view.findViewById(R.id.btnDownloadDB);
        sizeText = view.findViewById(R.id.tvDataDownloaded);
        statusText = view.findViewById(R.id.tvProgressDownloadDB);
        progressBar = view.findViewById(R.id.pbDownloadDB);

        if (dbName.equals("hannomdict.db")) {
            statusText.setText(getString(R.string.tv_download_db));
        } else if (dbName.equals("chi_sim.traineddata")) {
            statusText.setText(getString(R.string.tv_download_gianthe_image_recognizer));
        }

        // Permissions are requested up front. The answer goes to the activity, not to this
        // fragment, so the button checks again before downloading.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        }

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: network first, then permissions, then file type. Each
                // click starts at most one download.
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                // No active network, or one that is not connected, counts as offline and only
                // shows a toast.
                boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
                if (!isConnected) {
                    Toast.makeText(context, getString(R.string.toastRequestInternet), Toast.LENGTH_LONG).show();
                } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // If permission is still missing, the click asks again instead of downloading,
                    // and the user must tap again after granting it.
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                } else if (dbName.equals("hannomdict.db")) {
                    statusText.setText(getString(R.string.downloading_message_dialog));
                    // The button is hidden while the download runs so a second one cannot start;
                    // the listeners show it again on error.
                    downloadButton.setVisibility(View.GONE);
                    // The database is saved at the app's database path under the same file name,
                    // which is where a database of that name is looked up.
                    DownloadManager2.getInstance().download(
                            "http://downloads.example/hannomdict/" + dbName,
                            context.getDatabasePath(dbName).getPath(),
                            new HannomDbDownloadListener(DownloadDbFragment.this));
                } else if (dbName.equals("chi_sim.traineddata")) {
                    // The recognition data goes into a tessdata folder on external storage, which
                    // is created first if it is absent.
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/BiBiDict/tessdata/";
                    File tessdataDir = new File(path);
                    // exists() is checked first because mkdirs() returns false for a folder that
                    // is already there.
                    if (tessdataDir.exists() || tessdataDir.mkdirs()) {
                        statusText.setText(getString(R.string.downloading_message_dialog));
                        downloadButton.setVisibility(View.GONE);
                        DownloadManager2.getInstance().download(
                                "http://downloads.example/bibidict/chi_sim.traineddata",
                                FileUtils.joinPath(path, "chi_sim.traineddata"),
                                new TraineddataDownloadListener(DownloadDbFragment.this));
                    } else {
                        // If the folder cannot be created, nothing is downloaded and the button
                        // stays visible so the user can try again.
                        statusText.setText(getString(R.string.error_create_foder));
                    }
                }
            }
        });
        return view;
    }
}

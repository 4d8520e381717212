/*
 * Relays the recognition data download's progress to the DownloadDbFragment that started it,
 * posting every view update through the fragment's runOnUiThread so it reaches the main thread.
 * Once the fragment has no activity, updates are dropped. On completion the hosting MainActivity
 * is asked to show another screen by name. On error the fragment shows the error text and the
 * download button again.
 */
package app.ui2;

import android.view.View;

import app.download.DownloadTask;
import app.listener.DownloadListener;
import app.util.SizeFormatter;

import com.jalrovik.hannomdict.MainActivity;
import com.jalrovik.hannomdict.R;

public class TraineddataDownloadListener extends DownloadListener {

    public final DownloadDbFragment owner;

    public TraineddataDownloadListener(DownloadDbFragment owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public void onProgress(DownloadTask task, long currentRead) {
        // Integer math on longs before the cast: 5,000,000 of 20,000,000 bytes gives 500,000,000 /
        // 20,000,000 = 25.
        final int progress = (int) (task.downloadedSize * 100 / task.totalSize);
        final String text = SizeFormatter.format(task.downloadedSize) + "/" + SizeFormatter.format(task.totalSize);
        owner.runOnUiThread(new Runnable() {
            @Override public void run() {
                owner.progressBar.setProgress(progress);
                owner.sizeText.setText(text);
            }
        });
    }

    @Override
    public void onComplete(DownloadTask task) {
        owner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) owner.getActivity()).showFragment("Fg_TuDien");
            }
        });
    }

    @Override
    public void onError(DownloadTask task, Throwable error) {
        owner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                owner.statusText.setText(owner.getString(R.string.error_download));
                owner.downloadButton.setVisibility(View.VISIBLE);
            }
        });
        // The stack trace is printed after the UI update is posted, whatever thread calls this.
        error.printStackTrace();
    }
}

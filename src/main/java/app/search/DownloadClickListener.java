/*
 * Dialog button handler that starts a download of the handwriting model held by the host
 * fragment's recognizer. It first sends "PrepareDownload" to the recognizer's listener. It then
 * chains the model manager's download through DownloadContinuation and ModelFailureHandler, and
 * passes the task's outcome to two ResultCallback objects bound to the recognizer. Without a
 * network it starts no task and only shows a long toast asking for internet.
 */
package app.search;

import android.content.DialogInterface;
import android.widget.Toast;

import com.jalrovik.hannomdict.R;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.model.DownloadConditions;

import handwriting.HandwritingRecognizer;
import handwriting.InkModelHolder;
import handwriting.ResultCallback;
import support.DownloadContinuation;
import app.support.ModelFailureHandler;

public class DownloadClickListener implements DialogInterface.OnClickListener
{
	public final DictionaryFragment host;

	public DownloadClickListener(DictionaryFragment host)
	{
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The network check comes first, so when offline no status is sent and no task is created.
		if (host.isNetworkAvailable())
		{
			HandwritingRecognizer recognizer = host.inkStrokeManager;
			// The listener may be null, so the status is sent only when a listener is set.
			if (recognizer.listener != null)
				recognizer.listener.onDownloadStatus("PrepareDownload");


			InkModelHolder holder = recognizer.modelHolder;
			Task<String> downloadTask;
			if (holder.model != null)
			{
				DownloadConditions conditions = new DownloadConditions.Builder().build();
				downloadTask = holder.modelManager.download(holder.model, conditions)
						.onSuccessTask(DownloadContinuation.INSTANCE)
						.addOnFailureListener(ModelFailureHandler.INSTANCE);
			}
			else
			{
				// With no model chosen, an already-successful task carries a message, so the
				// callbacks chained below still run.
				downloadTask = Tasks.forResult("Model not selected.");
			}
			// ResultCallback with 0 is added as a success listener, and ResultCallback with 1 is
			// chained as the next task on the same task.
			downloadTask.addOnSuccessListener(new ResultCallback(recognizer, 0))
					.onSuccessTask(new ResultCallback(recognizer, 1));
		}
		else
			Toast.makeText(host.context, host.getString(R.string.toastRequestInternet), Toast.LENGTH_LONG).show();
	}
}

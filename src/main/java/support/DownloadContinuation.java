package support;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Turns a finished model download into the message that DownloadClickListener's callbacks show.
 */
public final class DownloadContinuation implements SuccessContinuation<Void, String> {
    public static final DownloadContinuation INSTANCE = new DownloadContinuation();

    @Override
    public Task<String> then(Void unused) {
        return Tasks.forResult("Model downloaded successfully.");
    }
}

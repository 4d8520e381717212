package worker;

import android.os.Handler;
import android.os.Looper;

/** A handler that runs posted work on its looper's thread. */
public class WorkHandler extends Handler {
    public WorkHandler(Looper looper) {
        super(looper);
    }
}

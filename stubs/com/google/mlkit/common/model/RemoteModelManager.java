// Stand-in for ML Kit's com.google.mlkit.common.model.RemoteModelManager (an AAR). Plain: nothing is
// fetched; a download is recorded at once, in memory, for the running application (a new
// application instance, as each Robolectric test has, starts with none), and the queries answer
// from those records.
package com.google.mlkit.common.model;

import android.app.ActivityThread;
import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class RemoteModelManager {
    private static final RemoteModelManager INSTANCE = new RemoteModelManager();
    private static final Object NO_APPLICATION = new Object();
    private final Map<Object, Set<RemoteModel>> downloaded = new WeakHashMap<>();

    private RemoteModelManager() {
    }

    public static RemoteModelManager getInstance() {
        return INSTANCE;
    }

    /**
     * The conditions argument is ignored and the returned task has already succeeded; ML Kit's
     * download fetches the model and completes later.
     */
    public synchronized Task<Void> download(RemoteModel remoteModel, DownloadConditions conditions) {
        records().add(remoteModel);
        return Tasks.forResult(null);
    }

    public synchronized Task<Boolean> isModelDownloaded(RemoteModel remoteModel) {
        return Tasks.forResult(records().contains(remoteModel));
    }

    public synchronized <T extends RemoteModel> Task<Set<T>> getDownloadedModels(Class<T> clazz) {
        Set<T> models = new HashSet<>();
        for (RemoteModel model : records()) {
            if (clazz.isInstance(model)) models.add(clazz.cast(model));
        }
        return Tasks.forResult(models);
    }

    private Set<RemoteModel> records() {
        Application app = ActivityThread.currentApplication();
        return downloaded.computeIfAbsent(app != null ? app : NO_APPLICATION, k -> new HashSet<>());
    }
}

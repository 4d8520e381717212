/*
 * Adapts a content URI into a Glide data fetcher, with subclasses supplying how the resource is
 * opened in loadResource and released in close. loadData opens it once, stores the result in
 * loadedData and hands it to the callback, or reports a FileNotFoundException as a load failure.
 * cleanup later closes whatever loadedData holds, and the data is always reported as local.
 */
package app.fetch;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class LocalUriFetcher<T> implements DataFetcher<T> {
    public final Uri uri;
    public final ContentResolver resolver;
    public T loadedData;

    public LocalUriFetcher(ContentResolver resolver, Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
    }

    public abstract T loadResource(Uri uri, ContentResolver resolver) throws FileNotFoundException;

    public abstract void close(T data) throws IOException;

    @Override
    public void cleanup() {
        T data = loadedData;
        if (data != null) {
            try {
                // An IOException from close is swallowed, so cleanup itself never throws it.
                close(data);
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void cancel() {
        // this fetcher cannot be cancelled
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    @Override
    public final void loadData(Priority priority, DataCallback<? super T> callback) {
        T data;
        try {
            data = loadResource(uri, resolver);
        } catch (FileNotFoundException e) {
            if (Log.isLoggable("LocalUriFetcher", Log.DEBUG)) {
                Log.d("LocalUriFetcher", "Failed to open Uri", e);
            }
            callback.onLoadFailed(e);
            return;
        }

        // Stored before the callback runs so that cleanup can close this resource afterwards.
        loadedData = data;
        callback.onDataReady(data);
    }
}

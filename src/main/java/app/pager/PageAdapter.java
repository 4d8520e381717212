package app.pager;

import android.database.DataSetObservable;
import android.view.ViewGroup;

/**
 * Base class for adapters that supply pages, with an observable for data set changes.
 */
public abstract class PageAdapter {

    /**
     * Observers of data set changes register here. It is final, so one observable serves the
     * adapter for its whole life.
     */
    public final DataSetObservable dataSetObservable = new DataSetObservable();

    public abstract void startUpdate(ViewGroup container);

    public abstract void destroyItem(ViewGroup container, int position,
                                     Object object);

    public abstract void finishUpdate(ViewGroup container);

}

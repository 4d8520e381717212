package host;

import worker.WorkHandler;

/** The host whose handler runs scheduled entries; its Callbacks reach it through outer. */
public class TaskHost {
    public final WorkHandler handler;

    public TaskHost(WorkHandler handler) {
        this.handler = handler;
    }

    public class Callbacks {
        public final TaskHost outer = TaskHost.this;
    }
}

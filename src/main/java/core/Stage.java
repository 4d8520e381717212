package core;

/** One step of a pipeline. A status of Integer.MAX_VALUE marks it completed. */
public abstract class Stage {
    public StageContext context;
    public int status;

    public abstract void process(StageContext context);

    public void setStatus(int status) {
        this.status = status;
    }
}

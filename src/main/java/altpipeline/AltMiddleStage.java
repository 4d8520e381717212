package altpipeline;

import core.StageContext;
import pipeline.ConditionalStage;

/** A stage of StageProvider's mode 1 pipeline: it always applies, and completes at once. */
public class AltMiddleStage extends ConditionalStage {
    @Override
    public boolean canApply(StageContext context) {
        return true;
    }

    @Override
    public boolean isAlreadyApplied(StageContext context) {
        return false;
    }

    @Override
    public void execute(StageContext context) {
        setStatus(Integer.MAX_VALUE);
    }
}

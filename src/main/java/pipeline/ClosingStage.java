package pipeline;

import core.StageContext;

/** A stage of StageProvider's default pipeline: it always applies, and completes at once. */
public class ClosingStage extends ConditionalStage {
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

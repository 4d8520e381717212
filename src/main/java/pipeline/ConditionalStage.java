/*
 * Runs a stage's work only when the subclass reports that it applies and was not already applied;
 * otherwise the status is set to Integer.MAX_VALUE.
 */
package pipeline;

import core.Stage;
import core.StageContext;

public abstract class ConditionalStage extends Stage {

    @Override
    public final void process(StageContext context) {
        // Stored before the checks, so it is set even when execute is skipped.
        this.context = context;
        boolean alreadyApplied = isAlreadyApplied(context) ;
		if(canApply(context)&&alreadyApplied == false) {
			execute(context);
        }else{
         setStatus(Integer.MAX_VALUE);
        }
    }

    public abstract boolean canApply(StageContext context);
    public abstract boolean isAlreadyApplied(StageContext context);
    public abstract void execute(StageContext context);
}

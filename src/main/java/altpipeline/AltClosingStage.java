package altpipeline;

import pipeline.OpeningStage;

/** A stage of StageProvider's mode 1 pipeline: like OpeningStage, it always applies and completes at once. */
public class AltClosingStage extends OpeningStage {
}

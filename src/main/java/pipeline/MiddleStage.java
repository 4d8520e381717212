package pipeline;

/** A stage of StageProvider's default pipeline: like OpeningStage, it always applies and completes at once. */
public class MiddleStage extends OpeningStage {
}

package core;

/** Gives the Stage to run. */
public abstract class StageSource {
    public abstract Stage getStage();
}

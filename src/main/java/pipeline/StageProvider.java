/*
 * Builds one composed stage at construction, picking the opening, middle and closing stage set by
 * mode, and returns that same instance on every getStage call.
 */
package pipeline;

import altpipeline.AltClosingStage;
import altpipeline.AltMiddleStage;
import altpipeline.AltOpeningStage;
import app.Stages;
import core.Stage;
import core.StageSource;

public class StageProvider extends StageSource {
    public final Stage stage;
    public final int mode;

    // Mode 1 uses the stages from altpipeline; every other mode uses this package's stages.
    public StageProvider(int mode) {
        this.mode = mode;
        if(this.mode != 1) {
            stage = Stages.compose(new OpeningStage(), new MiddleStage(), new ClosingStage());
        } else {
            stage = Stages.compose (new AltOpeningStage(), new AltMiddleStage(), new AltClosingStage());
        }
    }

    @Override
    public Stage getStage() {
        // Both branches return the same field, so mode has no effect here; the choice was fixed
        // once in the constructor.
        switch (this.mode) {
            case 0:
                return stage;
            default:
                return stage;
        }
    }
}

/*
 * Static helpers that build Stage objects; the private constructor keeps the class from being
 * created.
 */
package app;

import core.Stage;
import core.StageContext;

public final class Stages {
    private Stages() {
    }

    /** One stage that processes the given stages together, in order, against the same context. */
    public static Stage compose(Stage... stages) {
        return new Stage() {
            @Override
            public void process(StageContext context) {
                // The composed stage records the context for itself, then passes that same context
                // to each part in the array's order.
                this.context = context;
                for (Stage stage : stages) {
                    stage.process(context);
                }
            }
        };
    }
}

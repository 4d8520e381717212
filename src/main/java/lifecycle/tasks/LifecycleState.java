/*
 * Orders lifecycle stages by level from OFF to PREVIEW, so isAtLeast(BIND) holds for BIND and
 * PREVIEW only.
 */
package lifecycle.tasks;

public enum LifecycleState {
    OFF(0),
    ENGINE(1),
    BIND(2),
    PREVIEW(3);

    public int level;

    LifecycleState(int level) {
        this.level = level;
    }

    public boolean isAtLeast(LifecycleState other) {
        return this.level >= other.level;
    }
}

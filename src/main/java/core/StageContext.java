package core;

/** What a Stage runs against. */
public interface StageContext {
}

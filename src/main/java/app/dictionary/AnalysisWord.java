/*
 * Holds one character's component list and reading.
 */
package app.dictionary;

/**
 * One row of the PhanTich table: the components of a character.
 */
public class AnalysisWord {
  /** Comma-separated component characters. */
  public String comp;
  public String hanViet;
}

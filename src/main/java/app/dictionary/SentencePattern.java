/*
 * Holds a sample sentence's fields as SentenceAdapter shows them; traditional may be null or equal
 * to simplified.
 */
package app.dictionary;

/**
 * One row of the MauCau table: a sample sentence.
 */
public class SentencePattern {
  public String simplified;
  public String traditional;
  public String pinyin;
  public String sino;
  public String mean;
}

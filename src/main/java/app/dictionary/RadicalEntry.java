/*
 * A radical row: RadicalFragment shows forms and pinyin as stored, joins label and han, and picks
 * meanVI or meanEN by app language.
 */
package app.dictionary;

/**
 * One row of the Radical table.
 */
public class RadicalEntry {
  public int id;
  public String label;
  public String forms;
  public String han;
  public String pinyin;
  public String soundPinyin;
  public String meanVI;
  public String meanEN;
}

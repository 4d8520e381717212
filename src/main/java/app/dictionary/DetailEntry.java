/*
 * Holds one Nom dictionary row with its readings, meaning and the user's favourite flag and note.
 */
package app.dictionary;

/**
 * One row of the NomViet table: a Nom character with its readings and meaning.
 */
public class DetailEntry {
  /**
   * Row id of the entry.
   */
  public int rowId;
  public String word;
  public int stroke;
  public String pinyin;
  public String pPinyin;
  public String soundPinyin;
  public String sino;
  public String pSino;
  public String mean;
  /** 1 = favourite. */
  public int favorite;
  public String note;
}

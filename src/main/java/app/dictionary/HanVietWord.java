/*
 * Holds one Han dictionary entry with its readings, stroke count, variants, meanings in two
 * languages, related-word notes and the user's favourite, note and history state.
 */
package app.dictionary;

/**
 * One row of the HanViet table: a Han character with its readings and meanings.
 */
public class HanVietWord {
  public int rowId;
  public String word;
  public String pinyin;
  public String pPinyin;
  public String soundPinyin;
  public String sino;
  public String pSino;
  public String zhuyin;
  public int stroke;
  /** JSON array of variant characters. */
  public String variants;
  public String meanVI;
  public String meanEN;
  public String url;
  /** HTML. */
  public String lientuongVI;
  /**
   * Sits alongside lientuongVI, as meanEN does with meanVI.
   */
  public String lientuongEN;
  /** 1 = favourite. */
  public int favorite;
  public String note;
  /** Epoch milliseconds of the last view. */
  public long historyTime;
}

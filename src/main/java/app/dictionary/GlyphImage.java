/*
 * Holds one character's image lists for the glyph-forms tab, one unparsed string per script form.
 */
package app.dictionary;

/**
 * One row of the TuHinh table: each column is a JSON array of image ids of one script form.
 */
public class GlyphImage {
  public String chuWenZi;
  public String jiaGuWen;
  public String jinWen;
  public String kai;
  public String qinWenZi;
  public String xiaoZhuan;
}

/*
 * Pairs a colour value with a selected flag that ColorAdapter switches as the choice moves.
 */
package app.color;

/**
 * One colour of the colour picker and whether it is the chosen one.
 */
public class ColorItem {
    public int color;
    public boolean selected;

    public ColorItem(int color, boolean selected) {
        this.color = color;
        this.selected = selected;
    }
}

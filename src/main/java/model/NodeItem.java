package model;

/**
 * The data of one node of the component tree: a character. Nodes compare by identity, so a
 * component that appears twice in a character stays two nodes.
 */
public class NodeItem {
    public int id;
    public String text;

    public NodeItem(int id, String text) {
        this.id = id;
        this.text = text;
    }
}

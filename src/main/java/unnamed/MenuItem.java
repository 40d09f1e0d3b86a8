/*
 * A mutable pair of label and action id; the menu passed to the constructor is not kept.
 */
package unnamed;

/**
 * One entry of a ListMenu: its label and the action id that choosing it gives.
 */
public final class MenuItem {
    public String text;
    public int id;

    public MenuItem(ListMenu menu, String text, int id) {
        this.text = text;
        this.id = id;
    }

    public final void setText(String text) {
        this.text = text;
    }
}

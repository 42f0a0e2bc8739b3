/*
 * Called with the picked list position and the text at that position.
 */
package unnamed;

public interface OnItemSelectListener {

    void onSelect(int position, String text);
}

/*
 * Lets a drag grid hide, move and click the cells of the adapter behind it.
 */
package com.cyrevel.wisdom.structure.practice;

public interface DragGridBaseAdapter {
	public void reorderItems(int oldPosition, int newPosition);
	public void setHideItem(int hidePosition);
	public void clickItem(int position);
}

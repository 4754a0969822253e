package com.rennonix.gamegift.adapter;

public interface MyAppAdapter$DeleteItemListener {
	/**
	 * Receives the row position passed in when the delete button was bound.
	 */
	public void deleteItem(int position);
}

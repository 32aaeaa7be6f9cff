/*
 * Result wrapper carrying a list of CardItemVo entries; the list is stored as given and may be
 * null.
 */
package com.altatia.model;

import java.io.Serializable;
import java.util.List;

public class CarItemListVo extends ResultVo implements Serializable {

	private List<CardItemVo> items;

	public final void setItems(List<CardItemVo> items) {
		this.items = items;
	}

	public final List<CardItemVo> getItems() {
		return items;
	}
}

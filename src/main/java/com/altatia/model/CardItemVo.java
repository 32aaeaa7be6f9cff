package com.altatia.model;

import java.io.Serializable;

/**
 * A named count. count is boxed and stays null until set.
 */
public final class CardItemVo extends ResultVo implements Serializable {

	private String name;

	private Long count;

	public final void setCount(Long count) {
		this.count = count;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final Long getCount() {
		return count;
	}
}

package com.altatia.model;

import java.io.Serializable;

/**
 * A named record with its creation time in ticks. createTimeTicks is boxed and stays null until
 * set.
 */
public final class CardItemVo extends ResultVo implements Serializable {

	private String name;

	private Long createTimeTicks;

	public final void setCreateTimeTicks(Long createTimeTicks) {
		this.createTimeTicks = createTimeTicks;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final Long getCreateTimeTicks() {
		return createTimeTicks;
	}
}

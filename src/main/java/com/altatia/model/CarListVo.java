/*
 * Result wrapper for a list of cars plus a finished flag that starts false and can only be set to
 * true, never reset.
 */
package com.altatia.model;

import java.io.Serializable;
import java.util.List;

public class CarListVo extends ResultVo implements Serializable {

	private List<CarInfoVo> cars;

	private boolean finished;

	public final void setCars(List<CarInfoVo> cars) {
		this.cars = cars;
	}

	public final List<CarInfoVo> getCars() {
		return cars;
	}

	public final boolean isFinished() {
		return finished;
	}

	public final void markFinished() {
		this.finished = true;
	}
}

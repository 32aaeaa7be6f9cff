/*
 * Base result carrying a success flag, false until set, and a message; the card, list and user
 * value objects extend it.
 */
package com.altatia.model;

import java.io.Serializable;

public class ResultVo implements Serializable {

	private boolean success;

	private String message;

	public final void setMessage(String message) {
		this.message = message;
	}

	public final void setSuccess(boolean success) {
		this.success = success;
	}

	public final boolean isSuccess() {
		return success;
	}

	public final String getMessage() {
		return message;
	}
}

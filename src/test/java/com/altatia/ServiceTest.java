package com.altatia;

import cardservice.CardService;

import org.junit.After;
import org.junit.Before;

/**
 * Base of the tests that run the app against the card service's replacement: each test gets a
 * fresh app process and a fresh service on port 80.
 */
public abstract class ServiceTest {
	protected CardService service;

	@Before
	public void startService() throws Exception {
		AppDriver.freshProcess();
		service = CardService.start(80);
	}

	@After
	public void stopService() {
		service.stop();
	}
}

package com.altatia;

import android.app.Activity;

import com.altatia.activity.WelcomeActivity;

import cardservice.CardService;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: Robolectric plays the phone. It launches the app as Android would
 * (manifest, application, launcher activity) with the card service's replacement running, lets
 * the splash finish, prints the texts on the home screen and saves a picture of it as
 * target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		AppDriver.freshProcess();
		CardService service = CardService.start(80);
		try {
			Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			AppDriver.await(() -> shadowOf(welcome).peekNextStartedActivity() != null);
			Activity home = AppDriver.next(welcome);
			AppDriver.idle(1000);
			System.out.println("The home screen shows:");
			for (String text : AppDriver.texts(home.getWindow().getDecorView())) {
				System.out.println("  " + text);
			}
			File picture = new File("../home.png").getAbsoluteFile();
			AppDriver.screenshot(home, picture.getPath());
			System.out.println("Picture of the screen: " + picture.getCanonicalPath());
		} finally {
			service.stop();
		}
	}
}

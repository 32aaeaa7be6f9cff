package android.net.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;

/**
 * Replacement for Android's legacy AndroidHttpClient, which SDK 35 no longer holds: a
 * DefaultHttpClient of Apache HttpClient sending the given user agent.
 */
public final class AndroidHttpClient extends DefaultHttpClient {

	private AndroidHttpClient(String userAgent) {
		getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
	}

	public static AndroidHttpClient newInstance(String userAgent) {
		return new AndroidHttpClient(userAgent);
	}

	/** Releases the client's connections. */
	public void close() {
		getConnectionManager().shutdown();
	}
}

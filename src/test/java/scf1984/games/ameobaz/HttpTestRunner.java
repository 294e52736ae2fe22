package scf1984.games.ameobaz;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Keeps org.apache.http out of the sandbox, so that DataFetcher's DefaultHttpClient is
 * httpclient's own and not android-all's older copy.
 */
public class HttpTestRunner extends RobolectricTestRunner {

	public HttpTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.")
				.doNotAcquireClass(HttpTestRunner.class.getName())
				.build();
	}
}

// Replacement server (stands in for the platform's server, which can't be had): about us, version, feedback.
package stubserver;

/** about us, version, feedback */
public class MoreApi {

	static void register(StubServer server) {
	}
}

// Replacement server (stands in for the platform's server, which can't be had): home tab: carousel, product lists, details, funds.
package stubserver;

/** home tab: carousel, product lists, details, funds */
public class HomeApi {

	static void register(StubServer server) {
	}
}

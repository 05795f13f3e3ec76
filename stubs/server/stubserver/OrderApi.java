// Replacement server (stands in for the platform's server, which can't be had): reservations, joined investors, orders.
package stubserver;

/** reservations, joined investors, orders */
public class OrderApi {

	static void register(StubServer server) {
	}
}

// Replacement server (stands in for the platform's server, which can't be had): money, bills, points, coupons, messages, follows, transfers.
package stubserver;

/** money, bills, points, coupons, messages, follows, transfers */
public class MoneyApi {

	static void register(StubServer server) {
	}
}

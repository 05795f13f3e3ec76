// Replacement server (stands in for the platform's server, which can't be had): account, profile, passwords, bank cards.
package stubserver;

/** account, profile, passwords, bank cards */
public class MineApi {

	static void register(StubServer server) {
	}
}

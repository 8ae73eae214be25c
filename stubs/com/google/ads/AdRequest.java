// Stand-in for the ad SDK's request: it asks for nothing, as no ad server is reachable here.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		/**
		 * Only NETWORK_ERROR exists in this stub, while the SDK's ErrorCode also has
		 * INVALID_REQUEST, NO_FILL and INTERNAL_ERROR.
		 */
		NETWORK_ERROR
	}
}

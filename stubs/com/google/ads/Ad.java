// Stand-in for the ad SDK's Ad type: no ad server is reachable here.
package com.google.ads;

public interface Ad {
}

// Stand-in for the Baidu location SDK's LocationClient: the app only holds one in a field and stops
// it; this plain stand-in never locates anything, so stop() has nothing to end.
package com.baidu.location;

public class LocationClient {
    public void stop() {
    }
}

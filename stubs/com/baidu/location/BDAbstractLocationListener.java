// Stand-in for the Baidu location SDK's BDAbstractLocationListener: the callback base class a
// listener extends (a fix arrives in onReceiveLocation; diagnostics default to nothing).
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);

    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}

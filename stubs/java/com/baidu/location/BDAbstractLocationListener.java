/** Stand-in for the Baidu Location SDK's BDAbstractLocationListener (the library is not served by any registry): only what this app calls. */
package com.baidu.location;

/**
 * Receives the fixes of a {@link LocationClient}.
 */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);

    /** The platform location reports no hot-spot state; nothing calls this here. */
    public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
    }

    /** The platform location reports no diagnostics; nothing calls this here. */
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}

/*
 * Hosts the Capacitor web bridge, with all behavior inherited unchanged from BridgeActivity.
 */
package com.quanonor.connect;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {}

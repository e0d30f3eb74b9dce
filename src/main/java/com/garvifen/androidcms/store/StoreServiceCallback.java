/*
 * Listener through which store binding, run state, completion and error messages are reported.
 */
package com.garvifen.androidcms.store;

public interface StoreServiceCallback {
	public void onConnected();
	public void onDisconnected();
	public void onStarted();
	public void onStopped();
	public void onCompleted();
	public void onError(String errorMessage);
}

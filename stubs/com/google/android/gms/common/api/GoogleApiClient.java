/*
 * Builder returns one client that keeps only the connection callbacks. connect sets a flag and
 * calls each onConnected at once on the caller's thread, unlike Play services, which connect in
 * the background.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' client, which reaches the sign-in service only through Google
 * Play services on a device. Here connect succeeds at once and tells the registered callbacks.
 */
public class GoogleApiClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private final GoogleApiClient client = new GoogleApiClient();

		public Builder(Context context) {
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			client.callbacks.add(callbacks);
			return this;
		}

		/**
		 * The listener is dropped, so onConnectionFailed is never called from here.
		 */
		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			return this;
		}

		public Builder addApi(Api api) {
			Log.i("GoogleApiClient", "addApi " + api);
			return this;
		}

		public Builder addScope(Scope scope) {
			Log.i("GoogleApiClient", "addScope " + scope.getScopeUri());
			return this;
		}

		public GoogleApiClient build() {
			return client;
		}
	}

	private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();
	private boolean connected;

	public void connect() {
		connected = true;
		for (ConnectionCallbacks c : callbacks) {
			c.onConnected(null);
		}
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}
}

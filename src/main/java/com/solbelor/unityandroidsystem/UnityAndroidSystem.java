/*
 * Unity player Activity that starts third-party services and passes Android callbacks to listeners
 * set from outside. onCreate shows the ReliefActivity dialog and starts Flurry, and onStart and
 * onStop open and close the Flurry session. Four callbacks (activity result, new intent,
 * configuration change and permission result) are each forwarded to their listener when one is
 * set. Each slot holds one listener, so a later setter call replaces the earlier one.
 */
package com.solbelor.unityandroidsystem;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;

import com.d.flurryanalytics.FlurryHelper;
import com.dis.gpdisclaimer.ReliefActivity;
import com.ff.R;
import com.flurry.android.FlurryAgent;
import com.unity3d.player.UnityPlayerActivity;

public class UnityAndroidSystem extends UnityPlayerActivity {

	public interface IOnActivityResultListener {
		public void onActivityResult(int requestCode, int resultCode, Intent data);
	}

	public interface IOnNewIntentListener {
		public void onNewIntent(Intent intent);
	}

	public interface IOnConfigurationChangedListener {
		public void onConfigurationChanged(Configuration newConfig);
	}
	
	public interface IOnRequestPermissionsResultListener {
		/**
		 * Receives the permissions and grant results as "|"-joined strings rather than arrays.
		 */
		public void onRequestPermissionsResult(int requestCode, String permissions, String grantResult);
	}


	private IOnActivityResultListener _onActivityResultListener;

	private IOnNewIntentListener _onNewIntentListener;

	private IOnConfigurationChangedListener _onConfigurationChangedListener;
	
	private IOnRequestPermissionsResultListener _onRequestPermissionsResultListener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ReliefActivity.showDialog(this);
		FlurryHelper.flurryInit(this);
		}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The listener sees the result before UnityPlayerActivity handles it; with no listener,
		// only the superclass handles it.
		if (_onActivityResultListener != null) {
			_onActivityResultListener.onActivityResult(requestCode, resultCode,
					data);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Here the superclass runs first and the listener second, the reverse of onActivityResult.
		super.onNewIntent(intent);

		if (_onNewIntentListener != null) {
			_onNewIntentListener.onNewIntent(intent);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (_onConfigurationChangedListener != null) {
			_onConfigurationChangedListener.onConfigurationChanged(newConfig);
		}
	}
	
	 public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	  {
	    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    if (this._onRequestPermissionsResultListener != null)
	    {
	      // Join permissions and results with "|" for the listener
	      String per = "";
	      // For example, permissions {A, B} with grants {0, -1} give "A|B" and "0|-1"; a null or
	      // empty array gives "".
	      if ((permissions != null) && (permissions.length >= 1))
	      {
	        per = permissions[0];
	        for (int i = 1; i < permissions.length; i++) {
	          per = per + "|" + permissions[i];
	        }
	      }
	      String result = "";
	      if ((grantResults != null) && (grantResults.length >= 1))
	      {
	        result = String.valueOf(grantResults[0]);
	        for (int i = 1; i < grantResults.length; i++){
	          result = result + "|" + grantResults[i];
	        }
	      }
	      this._onRequestPermissionsResultListener.onRequestPermissionsResult(requestCode, per, result);
	    }
	  }


	public void setActivityResultListener(IOnActivityResultListener listener) {
		_onActivityResultListener = listener;
	}

	public void setNewIntentListener(IOnNewIntentListener listener) {
		_onNewIntentListener = listener;
	}

	public void setConfigurationChangedListener(
			IOnConfigurationChangedListener listener) {
		_onConfigurationChangedListener = listener;
	}
	
	public void setRequestPermissionsResultListener(IOnRequestPermissionsResultListener listener){
		_onRequestPermissionsResultListener = listener;
	}
	

	@Override
	public void onStart() {
		super.onStart();
		// Start the Flurry session.
		FlurryAgent.onStartSession(this);

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Call Flurry onEndSession.
		FlurryAgent.onEndSession(this);

	}

}

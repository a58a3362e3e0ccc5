/*
 * Connects a Unity game to Google Play Games services through one GoogleApiClient held by a shared
 * instance. Create stores a new object in INSTANCE, Init records the Activity and builds the
 * client, and Connect starts the connection. The leaderboard, achievement, event and quest calls
 * act only while IsConnected is true and otherwise do nothing. Results come back through
 * callbacks: onConnected notifies the Unity object "GoogleService" and registers a quest listener,
 * and onConnectionFailed may start a sign-in resolution. The host must forward that RC_SIGN_IN
 * result to onActivityResult so that a successful sign-in reconnects.
 */
package com.solbelor.cgoogleplay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestUpdateListener;
import com.unity3d.player.UnityPlayer;

import java.nio.charset.StandardCharsets;

public class ZF3DGooglePlay implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
  public static ZF3DGooglePlay INSTANCE;
  
  private ZF3DGooglePlay()
  {
    
  }
  
  /**
   * Adds count to the Play Games event eventID; the call is skipped when disconnected, and any
   * exception is swallowed without logging.
   */
  public void SubmitEvent(String eventID, int count)
  {
    try
    {
      if (IsConnected())
      {
        Games.Events.increment(mGoogleApiClient, eventID, count);
      }
    }
    catch (Exception ex)
    {
      
    }
  }
  

  public void ShowQuest(Activity activity)
  {
    try
    {
      if (IsConnected())
      {
        // Quest selectors shown in the quests screen
        Intent questsIntent = Games.Quests.getQuestsIntent(mGoogleApiClient, new int[]
                              {
                                          3,
                                           2,
                                           1,
                                          4
                                   }
                                );
        // Request code 0 is fixed here, and onActivityResult in this class reacts only to
        // RC_SIGN_IN, so the quests screen's result is not handled by it.
        activity.startActivityForResult(questsIntent, 0);
                              
      }
    }
    catch (Exception ex)
    {
      
    }
  }
  
  public void SetLeaderBoardID(String id)
  {
    leaderBoardID=id;
  }
  
  /**
   * Each call replaces INSTANCE with a fresh object whose client and Activity stay unset until
   * Init runs.
   */
  public static ZF3DGooglePlay Create()
  {
    INSTANCE=new ZF3DGooglePlay();
    return INSTANCE;
  }
  public void SubmitScore(int score)
  {
    try
    {
      if (IsConnected())
      {
        // An empty or whitespace-only ID such as "  " returns without submitting; leaderBoardID
        // starts as "", so SetLeaderBoardID must come first, and a null ID throws an exception
        // that is caught and logged.
        if(leaderBoardID.trim().equals(""))
        {
          return;
        }
        Games.Leaderboards.submitScore(mGoogleApiClient,leaderBoardID,score);
      }
    }
    catch (Exception ex)
    {
      Log.e("xxx",Log.getStackTraceString(ex));
    }
  }
  
  public static int REQUEST_LEADERBOARD=99991;
  
  public void ShowLeaderBoard()
  {
    try
    {
      if (IsConnected())
      {
        if(leaderBoardID.trim().equals(""))
        {
          return;
        }
        // Uses the Activity stored by Init rather than a parameter, and REQUEST_LEADERBOARD as the
        // request code.
        this.act.startActivityForResult(
            Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,this.leaderBoardID), 
                REQUEST_LEADERBOARD
          );
      }
    }
    catch (Exception ex)
    {
      Log.e("xxx",Log.getStackTraceString(ex));
    }
  }
  
  public void UnlockAchieve(String code)
  {
    try
    {
      if (IsConnected())
      {
        Games.Achievements.unlock(mGoogleApiClient, code);
      }
    }
    catch (Exception ex)
    {
      Log.e("xxx",Log.getStackTraceString(ex));
    }
  }
  
  /**
   * False before Init builds the client, and also while the client is connecting or disconnected.
   */
  public boolean IsConnected()
  {
    return mGoogleApiClient != null && mGoogleApiClient.isConnected();
  }
  
  public void Init(Activity activity)
  {
    this.act=activity;
    CreateClient();
  }
  
  /**
   * Builds the client at most once from the Activity set by Init, so a later Connect reuses the
   * same client.
   */
  void CreateClient()
  {
    if (mGoogleApiClient==null)
    {
      mGoogleApiClient = new GoogleApiClient.Builder(act)
      .addConnectionCallbacks(this)
      .addOnConnectionFailedListener(this)
      .addApi(Games.API).addScope(Games.SCOPE_GAMES)
      .build();
      Log.e("xxx", "Create Client");
    }
  }

  /**
   * Request code given to startResolutionForResult and matched again in onActivityResult.
   */
  public static int RC_SIGN_IN = 9001;
  
  GoogleApiClient mGoogleApiClient;

  public boolean mResolvingConnectionFailure = false;

  /**
   * Starts true so that the first connection failure starts sign-in without a click;
   * onConnectionFailed clears it, so later failures resolve only if mSignInClicked is set again.
   */
  public boolean mAutoStartSignInflow = true;

  public boolean mSignInClicked = false;

  public String leaderBoardID="";
  Activity act;
 
  
  /**
   * Starts an asynchronous connect whose outcome arrives through onConnected or
   * onConnectionFailed; Error is caught as well as Exception, so both are logged rather than
   * passed to the caller.
   */
  public void Connect()
  {
    try
    {
      CreateClient();
      if (mGoogleApiClient != null)
      {
        mGoogleApiClient.connect();
        Log.e("xxx", "Connect");
      }
    }
    catch (Error err)
    {
      Log.e("xxx",Log.getStackTraceString(err));
    }
    catch (Exception ex)
    {
      Log.e("xxx",Log.getStackTraceString(ex));
    }
  }
  
  public void DisConnect()
  {
    try
    {
      if (null != mGoogleApiClient)
      {
        mGoogleApiClient.disconnect();
      }
    }
    catch (Error err)
    {
      Log.e("xxx",Log.getStackTraceString(err));
    }
    catch (Exception ex)
    {
      Log.e("xxx",Log.getStackTraceString(ex));
    }
  }
  
  /**
   * Unlike DisConnect it has no null check, so a call before Init ends in an exception that is
   * caught and logged.
   */
  public void SignOut()
  {
    try
    {
      Games.signOut(mGoogleApiClient);
      mGoogleApiClient.disconnect();
    }
    catch (Error err)
    {
      Log.e("xxx",Log.getStackTraceString(err));
    }
    catch (Exception ex)
    {
      Log.e("xxx",Log.getStackTraceString(ex));
    }
  }
  
  public void onConnectionFailed(ConnectionResult result)
  {
    Log.e("xxx", "Connect Failed");
    // Handles the failure once per sign-in attempt: both flags are cleared before resolving, so a
    // repeat failure with no new click is only logged.
    if (mSignInClicked || mAutoStartSignInflow)
    {
      mAutoStartSignInflow = false;
      mSignInClicked = false;
      mResolvingConnectionFailure = true;
       if (result.hasResolution())
      {
          try
          {
            // The resolution's result returns with RC_SIGN_IN; if the intent cannot be sent, the
            // client just retries connect.
            result.startResolutionForResult(act, RC_SIGN_IN);
          }
          catch (IntentSender.SendIntentException e)
          {
            mGoogleApiClient.connect();
          }
      }
      else
      {
    	  // Without a resolution, an alert is shown whose OK button only dismisses it, and no
    	  // reconnect is tried.
    	  new AlertDialog.Builder(act).setTitle("").setMessage("Are you sure you want to delete this entry?")
    	     .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
    	       {
    	  
    	         public void onClick(DialogInterface dialog, int which) {}
    	        } ).setIcon(android.R.drawable.ic_dialog_alert).show();
      }
    
      
    }
    
  }
  
  public void onConnected(Bundle connectionHint)
  {
	 Log.e("xxx",  "Connected ");
	UnityPlayer.UnitySendMessage("GoogleService", "Connected", "");
	 
	// Registration runs on every onConnected, including reconnects after suspension or sign-in.
	Games.Quests.registerQuestUpdateListener(mGoogleApiClient, new QuestUpdateListener() {

		    public void onQuestCompleted(Quest quest) {
		      // Claims the milestone the quest just completed, then sends its reward bytes,
		      // decoded as UTF-8, to Unity's QuestCompleted handler.
		      Games.Quests.claim(mGoogleApiClient, quest.getQuestId(),
		          quest.getCurrentMilestone().getMilestoneId());   

		      byte[] dataBytes = quest.getCurrentMilestone().getCompletionRewardData();
		  	String dataToUnity = bytesToString(dataBytes);
		  	UnityPlayer.UnitySendMessage("GoogleService", "QuestCompleted", dataToUnity);
		    }
		  });
  }

  /**
   * Decodes the bytes as UTF-8, and a null array throws. Example: bytes {72, 105} give "Hi".
   */
  public String bytesToString(byte[] bytes)
  {
	  return new String(bytes, StandardCharsets.UTF_8);
  }
  
  
  public void onConnectionSuspended(int cause)
  {
    // Reconnects at once, whatever the suspension cause.
    mGoogleApiClient.connect();
  }
  
  
  final int REQUEST_ACHIEVEMENTS=10001;
  
  public void ShowAchievements()
  {
    try
    {
      // Unlike the other show calls, this does not check IsConnected; failures are caught and
      // logged.
      this.act.startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient),REQUEST_ACHIEVEMENTS);
    }
    catch (Exception ex)
    {
      Log.e("xxx",Log.getStackTraceString(ex));
    }
  }
  
  final String isSigned="C_isSigned";
  
  /**
   * The host Activity must forward results here. Only RC_SIGN_IN is handled: RESULT_OK reconnects,
   * and any other code shows a failure alert and leaves the client disconnected.
   */
  public void onActivityResult(int requestCode, int responseCode, Intent intent)
  {
    if (requestCode == RC_SIGN_IN)
    {
      mSignInClicked = false;
      mResolvingConnectionFailure = false;
      if (responseCode == Activity.RESULT_OK)
      {
        mGoogleApiClient.connect();
      }
      else
      {
    	  new AlertDialog.Builder(this.act).setTitle("")
    	     .setMessage("Failed to sign in. Please check your network connection and try again.")
    	     .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener(){
    	  
    	         public void onClick(DialogInterface dialog, int which) {

    	        }
    	}).setIcon(android.R.drawable.ic_dialog_alert).show();
    	}}
  }


}

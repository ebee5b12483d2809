/*
 * Gates entry into the game: a task-root instance on API 23 or later asks the GHome SDK for
 * privacy-agreement consent, and acceptance starts AppActivity while refusal shows a toast and
 * finishes. Instances that are not task root finish at once, and below API 23 showLowVersionDialog
 * runs and nothing else starts. A storage and phone-state permission request uses a fixed request
 * code, and its result starts AppActivity only when storage write was granted.
 */
package org.cocos2dx.cpp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.ghome.sdk.GHome;
import com.ghome.sdk.common.IGHomeApi;
import com.galmera.gameplus.utils.ToastUtil;

import java.util.Map;

public class PermissionActivity extends Activity {

	/**
	 * Matched in onRequestPermissionsResult, so results carrying any other request code are
	 * ignored there.
	 */
	private static final int PERMISSION_REQUEST_CODE = 1;
	private static final String TAG = "PermissionActivity";

	/**
	 * Set to this in onCreate before the SDK call; the agreement callback reads it through
	 * getMyActivity.
	 */
	private Activity m_myActivity = null;


	/**
	 * Finishing right after starting AppActivity removes this activity from the back stack, so
	 * leaving the game does not return here.
	 */
	private void StartMainActivit() {
		Log.i("cocos2d", "StartMainActivit \n");
		Intent intent = new Intent(PermissionActivity.this, AppActivity.class);
		startActivity(intent);
		finish();
	}

	private Activity getMyActivity() {
		return m_myActivity;
	}

	private void ghomePrivacyAgreement() {
		Log.i("cocos2d", "=======ghomePrivacyAgreement=======");
		// The result arrives through the callback: code 0 leads into the game, and any other code
		// shows a toast and closes this activity without starting AppActivity.
		GHome.getInstance().doPrivacyAgreement(getMyActivity(), "YOUR_GHOME_APP_ID", new IGHomeApi.Callback() {
			@Override
			public void callback(int code, String msg, Map<String, String> data) {
				// 0 means the player accepted the privacy agreement
				if (code == 0) {
					StartMainActivit();
					Log.i("cocos2d", "PermissionActivity StartMainActivit \n");
				} else {
					ToastUtil.showMessage(getMyActivity(), "玩家不同意隐私条款", Toast.LENGTH_SHORT);
					finish();
				}
			}
		});
	}

	private void requestAppPermissions() {
		Log.i("cocos2d", "requestAppPermission \n");
		// The request is skipped only when both permissions are already granted; if either is
		// missing, both are requested and the answer comes back in onRequestPermissionsResult.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
						== PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
						== PackageManager.PERMISSION_GRANTED){
			Log.i("cocos2d", "requestAppPermission success \n");
			StartMainActivit();

		} else {
			Log.i("cocos2d", "requestAppPermission going \n");
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
							Manifest.permission.READ_PHONE_STATE},
					PERMISSION_REQUEST_CODE);

		}

	}

	protected void showLowVersionDialog(){

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_myActivity = this;
		// When this activity is not the task root, the game is already running: this activity
		// finishes, so that task comes back, and neither the agreement nor AppActivity is started.
		if (!isTaskRoot()) {
			Log.i(TAG,"PermissionActivity  isTaskRoot\n");
			finish();
			return;
		}
		// M is API 23, where runtime permissions begin; on older releases onCreate ends after
		// showLowVersionDialog.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			Log.i(TAG,"PermissionActivity  version is low \n");
			showLowVersionDialog();
			return;
		}

		ghomePrivacyAgreement();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.i(TAG, "onRequestPermissionsResult size" + permissions.length + "\n");
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (requestCode == PERMISSION_REQUEST_CODE) {
			Log.i(TAG, "onRequestPermissionsResult PERMISSION_REQUEST_CODE");
			boolean isStorageGranted = false;

			// grantResults lines up index by index with permissions, and only
			// WRITE_EXTERNAL_STORAGE decides the outcome. For example, storage granted with phone
			// state denied still starts the game.
			for (int i=0;i<permissions.length;i++){
				Log.i(TAG, "onRequestPermissionsResult permission ["+permissions[i]+"]  grantResults ["+grantResults[i]+"] \n");
				if (grantResults[i] == PackageManager.PERMISSION_GRANTED){
					Log.i(TAG, "onRequestPermissionsResult permission  grantResults is ok \n");
					if(permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
						isStorageGranted = true;
						Log.i(TAG, "WRITE_EXTERNAL_STORAGE is ok  \n");
					}else if(permissions[i].equals(Manifest.permission.READ_PHONE_STATE)){
						Log.i(TAG, "READ_PHONE_STATE is ok  \n");
					}

				}
			}
			if(isStorageGranted){
				Log.i(TAG, "StartMainActivit  \n");
				StartMainActivit();
			}else{
			     // The activity is not finished here, so it stays open after the toast.
			     Toast.makeText(this, "Can't some permission, trident may not work!", Toast.LENGTH_LONG).show();
				 return;
		    }
		}
	}

}

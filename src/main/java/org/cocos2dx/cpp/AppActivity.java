package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

import com.galmera.gameplus.exception.GamePlusExceptionHandler;

/**
 * The game's main activity. The cocos2d-x engine is not part of this build, so it is a plain
 * Activity that installs the crash reporter.
 */
public class AppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new GamePlusExceptionHandler(this));
	}
}

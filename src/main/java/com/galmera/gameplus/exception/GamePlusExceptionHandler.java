/*
 * Catches uncaught exceptions, sends a crash report for the first one, then passes the exception
 * to the default handler that was in place when this one was constructed. Reporting runs only when
 * Assembly.sendReportWhenCrash is set. It builds a form body from the device id, app version, SDK
 * version and the exception text, signs the body with Config.RANDOM_KEY and posts it
 * asynchronously. The one-second sleep gives that post time to go out before the earlier handler
 * runs.
 */
package com.galmera.gameplus.exception;

import android.content.Context;

import com.galmera.gameplus.Version;
import com.galmera.gameplus.api.impl.network.GLPostRequest;
import com.galmera.gameplus.api.impl.network.GLRequestExecutor;
import com.galmera.gameplus.config.Assembly;
import com.galmera.gameplus.config.Config;
import com.galmera.gameplus.log.LogDebugger;
import com.galmera.gameplus.network.RequestConstant;
import com.galmera.gameplus.utils.EncoderUtil;
import com.galmera.gameplus.utils.ManifestUtil;
import com.galmera.gameplus.utils.SignUtil;
import com.greport.ghomelog.model.IMEIUtil;

import java.util.Map;

public class GamePlusExceptionHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    /**
     * Static, so once any instance has started a report, later crashes on any instance skip it.
     */
    private static Boolean send = false;
    private Context act = null;

    public GamePlusExceptionHandler(Context act) {
        this.act = act;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogDebugger.println("exception:" + ex.getMessage());
        synchronized (send) {
            if (!send) {
                send = true;
                sendCrashReport(ex);
            }
        }
        try {
            // Runs for every crash, whether reported or not; an interrupt just cuts the wait
            // short.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
        mDefaultHandler.uncaughtException(thread, ex);
    }

    private void sendCrashReport(Throwable ex) {
        if (!Assembly.sendReportWhenCrash) {
            return;
        }
        StringBuffer exceptionInfo = new StringBuffer();
        // The message comes first and each stack frame follows with no separator, so a message m
        // with frames f1 and f2 yields mf1f2.
        exceptionInfo.append(ex.getMessage());
        StackTraceElement[] elements = ex.getStackTrace();
        for (int i = 0; i < elements.length; i++) {
            exceptionInfo.append(elements[i].toString());
            LogDebugger.println(elements[i].toString());
        }

        // Prefixing an empty string turns a null id into the text null instead of failing later.
        String deviceid = "" + IMEIUtil.getDeviceIdAndroidId(act);
        String gpVersion = ManifestUtil.getApkVersionName(act);
        String errInfo = exceptionInfo.toString();

        // 需要传递的参数
        StringBuffer paramsBuf = new StringBuffer();
        paramsBuf.append("deviceid=").append(EncoderUtil.encode(deviceid));
        paramsBuf.append("&error_info=").append(EncoderUtil.encode(errInfo));
        // Unlike deviceid and error_info, the two version values go in unencoded.
        paramsBuf.append("&game_version=").append(gpVersion);
        paramsBuf.append("&sdk_version=").append(Version.VERSION);
        paramsBuf.append("&system_type=").append("android");
        String params = paramsBuf.toString();

        // The signature covers this exact string, so the body must not change after signing.
        String sign = SignUtil.sign(Config.RANDOM_KEY, params);

        GLRequestExecutor.doAsync(new GLPostRequest(RequestConstant.getExceptionReportUrl(), params, sign) {
            @Override
            protected void onSuccess(Map<?, ?> json) {
                LogDebugger.println("send exception message to server success.");
            }

            @Override
            protected void onFailure(Map<?, ?> json) {
                LogDebugger.println("send exception message to server failure.");
            }
        });
    }
}

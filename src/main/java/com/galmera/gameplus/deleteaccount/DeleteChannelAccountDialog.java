/*
 * Runs a two-step confirmation for deleting a user's channel account through GamePlus.deleteAcct,
 * then reports the outcome to the caller's callback. The caller sets the channel key, user id,
 * callback and optional prompt texts. preDelDesc must be set before the dialog is first shown,
 * because onCreate reads it; the other values are read only on click. The confirm button moves
 * statusForView forward: the first click swaps in the confirmation text, the second sends the
 * request, and a click after the answer reports the outcome and dismisses. The cancel button
 * reports -1 until an answer arrives and is hidden after that.
 */
package com.galmera.gameplus.deleteaccount;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ghome.sdk.common.IGHomeApi;
import com.galmera.gameplus.GamePlus;
import com.galmera.gameplus.dialog.BaseDialog;
import com.galmera.gameplus.listener.NoFastClickListener;
import com.galmera.gameplus.log.LogDebugger;
import com.galmera.gameplus.utils.ResourceFinder;
import com.galmera.gameplus.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class DeleteChannelAccountDialog extends BaseDialog {

    private final String TAG = DeleteChannelAccountDialog.class.getSimpleName();
    private final Context mContext;
    private String channelKey;

    private String preDelDesc;

    private String confirmDelDesc;

    private String userId;

    /**
     * Must be set before any button is clicked, since the confirm and cancel handlers call it
     * directly; code 0 means deleted, and -1 means failed or cancelled.
     */
    private IGHomeApi.Callback mCallback;
    /**
     * Click state: 0 shows the first prompt, 1 shows the confirmation text, 4 waits for the delete
     * answer and ignores the click, 2 reports success, and any other value reports failure.
     */
    int statusForView = 0;

    private TextView textView;

    public DeleteChannelAccountDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public String getPreDelDesc() {
        return preDelDesc;
    }

    public void setPreDelDesc(String preDelDesc) {
        this.preDelDesc = preDelDesc;
    }

    public String getConfirmDelDesc() {
        return confirmDelDesc;
    }

    public void setConfirmDelDesc(String confirmDelDesc) {
        this.confirmDelDesc = confirmDelDesc;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setmCallback(IGHomeApi.Callback mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogDebugger.println(TAG + "-->DeleteChannelAccountDialog1-onCreate");
        super.onCreate(savedInstanceState);
        // An outside tap cannot close the dialog, so it ends through one of the buttons.
        setCanceledOnTouchOutside(false);
        setContentView(ResourceFinder.getLayoutId(getContext(), "gl_dialog_delete_account"));
        textView = (TextView) findViewById(ResourceFinder.getId(getContext(), "tv_dialog_text"));
        // With an empty preDelDesc, the layout's own text stays.
        if (!StringUtils.isEmpty(preDelDesc)) {
            textView.setText(preDelDesc);
        }
        TextView textViewCancel = (TextView) findViewById(ResourceFinder.getId(getContext(), "tv_dialog_cancel"));
        // Kept across clicks so the failure message from the delete request is reported on the next click
        String defaultMessage = "注销失败";
        // A one-element array lets the anonymous request callback replace the message, since
        // captured locals must be effectively final.
        String[] rebackMessage = {defaultMessage};
        //确认按钮
        findViewById(ResourceFinder.getId(getContext(), "tv_dialog_confirm")).setOnClickListener(new NoFastClickListener() {
            @Override
            public void onNoFastClick(View v) {

                switch (statusForView) {
                    case 0: {
                        LogDebugger.println(TAG + "-->DeleteChannelAccountDialog-ok");
                        // The resource text is set first and is replaced only when confirmDelDesc
                        // is non-empty.
                        textView.setText(ResourceFinder.getString(mContext , "gl_dele_acct_info2"));
                        if (!StringUtils.isEmpty(confirmDelDesc)) {
                            textView.setText(confirmDelDesc);
                        }
                        statusForView = 1;
                        break;
                    }
                    case 1: {
                        LogDebugger.println(TAG + "-->DeleteChannelAccountDialog1-ok");
                        // Set before the request, so an answer given at once is not overwritten.
                        statusForView = 4;
                        // The cast needs the dialog to have been built with an Activity context;
                        // otherwise this click throws ClassCastException.
                        GamePlus.deleteAcct((Activity) mContext, userId, channelKey, new IGHomeApi.Callback() {
                            @Override
                            public void callback(int code, String message, Map<String, String> preMapParams) {
                                LogDebugger.println(TAG + "-->DeleteChannelAccountDialog1-code" + code + "-message" + message);
                                // Once any answer arrives, cancel is hidden, so the next confirm
                                // click is the only way to report the outcome.
                                textViewCancel.setVisibility(View.GONE);
                                rebackMessage[0] = message;
                                if (code == 0) {
                                    textView.setText(message);
                                    statusForView = 2;
                                } else {
                                    textView.setText(message);
                                    // State 3 has no case of its own and lands in default on the
                                    // next click.
                                    statusForView = 3;
                                }
                            }
                        });
                        LogDebugger.println(TAG + "-->DeleteChannelAccountDialog1-ok");
                        break;
                    }
                    case 4: {
                        // While the request is pending, clicks are ignored, so deleteAcct is not
                        // sent twice.
                        break;
                    }
                    case 2: {
                        LogDebugger.println(TAG + "-->DeleteChannelAccountDialog2-ok");
                        mCallback.callback(0, "注销成功", new HashMap<>());
                        dismiss();
                        break;
                    }
                    default: {
                        LogDebugger.println(TAG + "-->DeleteChannelAccountDialog3-ok");
                        // If the server message was null or empty, the fixed failure text is
                        // reported; for example, a failure answer with an empty message gives -1
                        // with defaultMessage.
                        mCallback.callback(-1, !StringUtils.isEmpty(rebackMessage[0]) ? rebackMessage[0]:defaultMessage, new HashMap<>());
                        dismiss();
                        break;
                    }
                }

            }

        });
        //关闭
        findViewById(ResourceFinder.getId(getContext(), "tv_dialog_cancel")).setOnClickListener(new NoFastClickListener() {
            @Override
            public void onNoFastClick(View v) {
                // Cancel reports -1 with a fixed text at any step before an answer, then closes
                // the dialog.
                mCallback.callback(-1, "取消注销", new HashMap<>());
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        LogDebugger.println(TAG + "--> DeleteChannelAccountDialog-show");
        super.show();
    }

    /**
     * Swaps the content for the named layout; the listeners and textView set up in onCreate stay
     * bound to the old views.
     */
    public void replaceShowView(String layoutName) {
        setContentView(ResourceFinder.getLayoutId(mContext, layoutName));
    }
}

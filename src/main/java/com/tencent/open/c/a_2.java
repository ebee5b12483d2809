/*
 * Detects the soft keyboard: on every measure pass, the layout compares the screen height with the
 * window's visible frame and its own measured height, then notifies a registered listener. The
 * listener hears that the keyboard is shown, with the usable height, or that it is not.
 */
package com.tencent.open.c;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

public class a_2 extends RelativeLayout
{
  private static final String a = "com.tencent.open.c.a";
  private Rect visibleFrame = null;
  private boolean c = false;
  private a_3 listener = null;

  public a_2(Context context)
  {
    super(context);
    this.visibleFrame = new Rect();
  }

  /**
   * Only one listener is kept, and a later call replaces it; passing null turns off the
   * notifications.
   */
  public void a(a_3 listener)
  {
    this.listener = listener;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
    // The context must be an Activity, or this cast throws ClassCastException.
    Activity activity = (Activity)getContext();
    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(this.visibleFrame);
    int visibleTop = this.visibleFrame.top;
    int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
    // With no listener, or while the height spec is still 0, no callback is made.
    if ((this.listener != null) && (measuredHeight != 0))
    {
      // A gap of more than 100 px below the layout is taken as the soft keyboard being shown
      if (screenHeight - visibleTop - measuredHeight > 100)
        this.listener.a(Math.abs(this.visibleFrame.height()) - getPaddingBottom() - getPaddingTop());
      else
        this.listener.a();
    }
    // The superclass measures after the callbacks, so a listener that changes the layout affects
    // this same pass.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * a(int) is called when the gap test passes, and a() when it does not.
   */
  public interface a_3
  {
    void a(int height);
    void a();
  }
}

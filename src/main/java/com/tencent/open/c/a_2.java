package com.tencent.open.c;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Reports the keyboard state to the listener on every measure pass. The report happens before the
 * layout measures itself.
 */
public class a_2 extends RelativeLayout
{
  private static final String a = "com.tencent.open.c.a";
  private Rect b = null;
  private boolean c = false;
  private a_3 d = null;

  public a_2(Context context)
  {
    super(context);
    this.b = new Rect();
  }

  public void a(a_3 listener)
  {
    this.d = listener;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
    // The context must be an Activity, or this cast throws.
    Activity activity = (Activity)getContext();
    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(this.b);
    int visibleTop = this.b.top;
    int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
    a_3 listener = this.d;
    // A measured height of 0 is skipped. Example: screen 1920, frame top 72 and height 1000 leave
    // a gap of 848, so a(int) gets the frame height minus the vertical padding.
    if ((listener != null) && (measuredHeight != 0))
    {
      // A gap of more than 100 px below the layout is taken as the soft keyboard being shown
      if (screenHeight - visibleTop - measuredHeight > 100)
        listener.a(Math.abs(this.b.height()) - getPaddingBottom() - getPaddingTop());
      else
        listener.a();
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public interface a_3
  {
    void a(int height);
    void a();
  }
}

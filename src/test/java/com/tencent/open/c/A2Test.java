/*
 * Measures an a_2 at two exact heights and checks which listener method the test sees called. A
 * height 101 px short of the screen below the frame's top is expected to pass the visible frame
 * height minus the vertical padding. A height 100 px short is expected to call the no-argument
 * method.
 */
package com.tencent.open.c;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View.MeasureSpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class A2Test
{
  @Test
  public void reportsShownWhenMoreThan100pxLieBelow()
  {
    Activity activity = Robolectric.setupActivity(Activity.class);
    int screen = activity.getWindowManager().getDefaultDisplay().getHeight();
    Rect frame = new Rect();
    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
    a_2 layout = new a_2(activity);
    layout.setPadding(0, 5, 0, 7);
    int[] got = {-1};
    layout.a(new a_2.a_3()
    {
      public void a(int height) { got[0] = height; }
      public void a() { got[0] = -2; }
    });
    // MeasureSpec.EXACTLY used directly as the width spec is an exact width of zero.
    int spec = MeasureSpec.EXACTLY;
    layout.measure(spec, MeasureSpec.makeMeasureSpec(screen - frame.top - 101, spec));
    // 12 is the top padding of 5 plus the bottom padding of 7 set above.
    assertEquals(frame.height() - 12, got[0]);
    layout.measure(spec, MeasureSpec.makeMeasureSpec(screen - frame.top - 100, spec));
    assertEquals(-2, got[0]);
  }
}

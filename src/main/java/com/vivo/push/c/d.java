package com.vivo.push.c;

import android.content.Context;

import com.vivo.push.util.ContextDelegate;

public class d
{
  private static volatile d d;
  private Context c;
  private b a;
  private c b;

  private d(Context context)
  {
    if (this.a == null)
    {
      this.c = ContextDelegate.getContext(context.getApplicationContext());
      this.a = new e(this.c);
    }
    if (this.b == null)
      this.b = new a_2();
  }

  /**
   * Lazy singleton with double-checked locking on the volatile field. While no instance exists, a
   * null context returns null and creates nothing.
   */
  public static d a(Context context)
  {
    if (d == null)
    {
      synchronized (d.class)
      {
        if ((d == null) && (context != null))
          d = new d(context);
      }
    }
    return d;
  }

  public final b a()
  {
    return this.a;
  }
}

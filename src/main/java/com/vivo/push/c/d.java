/*
 * A lazily created singleton that holds the application context and two helpers built from it.
 * a(Context) creates the singleton with double-checked locking, and a() returns the helper built
 * around the context.
 */
package com.vivo.push.c;

import android.content.Context;

import com.vivo.push.util.ContextDelegate;

public class d
{
  /**
   * Volatile so the double-checked read in a(Context) sees a fully constructed instance.
   */
  private static volatile d instance;
  private Context context;
  private b a;
  private c b;

  private d(Context context)
  {
    if (this.a == null)
    {
      // The application context is used, so the singleton does not keep the caller's Activity or
      // other short-lived context.
      this.context = ContextDelegate.getContext(context.getApplicationContext());
      this.a = new e(this.context);
    }
    if (this.b == null)
      this.b = new a_2();
  }

  public static d a(Context context)
  {
    if (instance == null)
    {
      synchronized (d.class)
      {
        // A null context before the first creation leaves instance null, so callers can receive
        // null until a non-null context arrives. Later contexts are ignored.
        if ((instance == null) && (context != null))
          instance = new d(context);
      }
    }
    return instance;
  }

  public final b a()
  {
    return this.a;
  }
}

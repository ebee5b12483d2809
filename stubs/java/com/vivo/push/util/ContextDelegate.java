// Stands in for the vivo push SDK class com.vivo.push.util.ContextDelegate, which cannot be had.
package com.vivo.push.util;

import android.content.Context;

public class ContextDelegate
{
  public static Context getContext(Context context)
  {
    return context;
  }
}

// Stands in for the vivo push SDK class com.vivo.push.c.e, which cannot be had.
package com.vivo.push.c;

import android.content.Context;

public class e implements b
{
  public e(Context context)
  {
  }
}

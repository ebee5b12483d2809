// Stands in for the vivo push SDK class com.vivo.push.d.f, which cannot be had.
package com.vivo.push.d;

public class f extends com.vivo.push.l
{
  public f(com.vivo.push.o command)
  {
  }
}

// Stands in for the vivo push SDK class com.vivo.push.d.b, which cannot be had.
package com.vivo.push.d;

public class b extends com.vivo.push.l
{
  public b(com.vivo.push.o command)
  {
  }
}

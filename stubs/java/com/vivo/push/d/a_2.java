// Stands in for the vivo push SDK class com.vivo.push.d.a_2, which cannot be had.
package com.vivo.push.d;

public class a_2 extends com.vivo.push.l
{
  public a_2(com.vivo.push.o command)
  {
  }
}

// Stands in for the vivo push SDK class com.vivo.push.d.ai, which cannot be had.
package com.vivo.push.d;

public class ai extends com.vivo.push.l
{
  public ai(com.vivo.push.o command)
  {
  }
}

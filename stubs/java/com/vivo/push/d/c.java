// Stands in for the vivo push SDK class com.vivo.push.d.c, which cannot be had.
package com.vivo.push.d;

public class c extends com.vivo.push.l
{
  public c(com.vivo.push.o command)
  {
  }
}

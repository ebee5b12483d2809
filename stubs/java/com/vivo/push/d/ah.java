// Stands in for the vivo push SDK class com.vivo.push.d.ah, which cannot be had.
package com.vivo.push.d;

public class ah extends com.vivo.push.l
{
  public ah(com.vivo.push.o command)
  {
  }
}

// Stands in for the vivo push SDK class com.vivo.push.d.z, which cannot be had.
package com.vivo.push.d;

public class z extends com.vivo.push.l
{
  public z(com.vivo.push.o command)
  {
  }
}

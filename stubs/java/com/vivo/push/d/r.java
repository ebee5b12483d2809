// Stands in for the vivo push SDK class com.vivo.push.d.r, which cannot be had.
package com.vivo.push.d;

public class r extends z
{
  public r(com.vivo.push.o command)
  {
    super(command);
  }
}

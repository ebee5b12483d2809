// Stands in for the vivo push SDK class com.vivo.push.d.x, which cannot be had.
package com.vivo.push.d;

public class x extends z
{
  public x(com.vivo.push.o command)
  {
    super(command);
  }
}

// Stands in for the vivo push SDK class com.vivo.push.d.h, which cannot be had.
package com.vivo.push.d;

public class h extends z
{
  public h(com.vivo.push.o command)
  {
    super(command);
  }
}

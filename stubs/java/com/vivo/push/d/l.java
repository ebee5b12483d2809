// Stands in for the vivo push SDK class com.vivo.push.d.l, which cannot be had.
package com.vivo.push.d;

public class l extends z
{
  public l(com.vivo.push.o command)
  {
    super(command);
  }
}

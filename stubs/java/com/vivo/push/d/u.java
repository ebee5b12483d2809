// Stands in for the vivo push SDK class com.vivo.push.d.u, which cannot be had.
package com.vivo.push.d;

public class u extends z
{
  public u(com.vivo.push.o command)
  {
    super(command);
  }
}

// Stands in for the vivo push SDK class com.vivo.push.d.n, which cannot be had.
package com.vivo.push.d;

public class n extends z
{
  public n(com.vivo.push.o command)
  {
    super(command);
  }
}

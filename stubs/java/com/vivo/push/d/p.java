// Stands in for the vivo push SDK class com.vivo.push.d.p, which cannot be had.
package com.vivo.push.d;

public class p extends z
{
  public p(com.vivo.push.o command)
  {
    super(command);
  }
}

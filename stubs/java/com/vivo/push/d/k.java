// Stands in for the vivo push SDK class com.vivo.push.d.k, which cannot be had.
package com.vivo.push.d;

public class k extends z
{
  public k(com.vivo.push.o command)
  {
    super(command);
  }
}

// Stands in for the vivo push SDK class com.vivo.push.d.d, which cannot be had.
package com.vivo.push.d;

public class d extends z
{
  public d(com.vivo.push.o command)
  {
    super(command);
  }
}

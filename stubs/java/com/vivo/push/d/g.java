// Stands in for the vivo push SDK class com.vivo.push.d.g, which cannot be had.
package com.vivo.push.d;

public class g extends z
{
  public g(com.vivo.push.o command)
  {
    super(command);
  }
}

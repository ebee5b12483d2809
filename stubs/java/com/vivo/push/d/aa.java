// Stands in for the vivo push SDK class com.vivo.push.d.aa, which cannot be had.
package com.vivo.push.d;

public class aa extends z
{
  public aa(com.vivo.push.o command)
  {
    super(command);
  }
}

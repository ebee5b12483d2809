// Stands in for the vivo push SDK class com.vivo.push.d.ad, which cannot be had.
package com.vivo.push.d;

public class ad extends z
{
  public ad(com.vivo.push.o command)
  {
    super(command);
  }
}

// Stands in for the vivo push SDK class com.vivo.push.d.af_2, which cannot be had.
package com.vivo.push.d;

public class af_2 extends z
{
  public af_2(com.vivo.push.o command)
  {
    super(command);
  }
}

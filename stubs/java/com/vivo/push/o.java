// Stands in for the vivo push SDK class com.vivo.push.o, which cannot be had.
package com.vivo.push;

public class o
{
  private final int a;

  public o(int type)
  {
    this.a = type;
  }

  public final int b()
  {
    return this.a;
  }
}

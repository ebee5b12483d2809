// Stands in for the vivo push SDK class com.vivo.push.c.a_2, which cannot be had.
package com.vivo.push.c;

public class a_2 implements c
{
}

// Stands in for the vivo push SDK class com.vivo.push.c.b, which cannot be had.
package com.vivo.push.c;

public interface b
{
}

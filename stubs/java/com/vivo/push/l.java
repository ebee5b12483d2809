// Stands in for the vivo push SDK class com.vivo.push.l, which cannot be had.
package com.vivo.push;

public class l
{
}

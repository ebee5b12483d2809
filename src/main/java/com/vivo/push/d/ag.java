/*
 * Maps a command's code, read from command.b(), to a new handler object wrapping that command.
 * There are two mappings: a returns com.vivo.push.l handlers and b returns z handlers. Codes a
 * mapping does not list give null, so callers must check the result.
 */
package com.vivo.push.d;

public final class ag
{
  /**
   * Codes 0 and 2000 to 2015, except 2006 and 2007, all go to ah. 2006 and 2007 have their own
   * classes. For example, code 2003 yields an ah and code 13 yields null.
   */
  public static com.vivo.push.l a(com.vivo.push.o command)
  {
    switch (command.b())
    {
    case 0:
    case 2000:
    case 2001:
    case 2002:
    case 2003:
    case 2004:
    case 2005:
    case 2008:
    case 2009:
    case 2010:
    case 2011:
    case 2012:
    case 2013:
    case 2014:
    case 2015:
      return new ah(command);
    case 1:
      return new aa(command);
    case 2:
      return new h(command);
    case 3:
      return new p(command);
    case 4:
      return new r(command);
    case 5:
      return new u(command);
    case 6:
      return new x(command);
    case 7:
      return new n(command);
    case 8:
      return new l(command);
    case 9:
      return new g(command);
    case 10:
      return new d(command);
    case 11:
      return new ad(command);
    case 12:
      return new f(command);
    case 20:
      return new af_2(command);
    case 100:
      return new b(command);
    case 101:
      return new c(command);
    case 2006:
      return new a_2(command);
    case 2007:
      return new ai(command);
    default:
      return null;
    }
  }

  /**
   * This mapping shares codes 1 to 11 and 20 with a, but has no entry for 0, 12, 100, 101 or 2000
   * to 2015. Its only code that a lacks is 2016, so code 12 gives f from a but null here, and 2016
   * gives null from a but k here.
   */
  public static z b(com.vivo.push.o command)
  {
    switch (command.b())
    {
    case 1:
      return new aa(command);
    case 2:
      return new h(command);
    case 3:
      return new p(command);
    case 4:
      return new r(command);
    case 5:
      return new u(command);
    case 6:
      return new x(command);
    case 7:
      return new n(command);
    case 8:
      return new l(command);
    case 9:
      return new g(command);
    case 10:
      return new d(command);
    case 11:
      return new ad(command);
    case 20:
      return new af_2(command);
    case 2016:
      return new k(command);
    default:
      return null;
    }
  }
}

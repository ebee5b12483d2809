/*
 * Checks which handler type ag.a and ag.b return for codes 0, 2006, 2016 and 999, with null
 * expected wherever a lookup has no match.
 */
package com.vivo.push.d;

import static org.junit.Assert.*;

import com.vivo.push.o;
import org.junit.Test;

public class AgTest
{
  @Test
  public void mapsTypesToHandlers()
  {
    assertTrue(ag.a(new o(0)) instanceof ah);
    assertTrue(ag.a(new o(2006)) instanceof a_2);
    assertNull(ag.a(new o(2016)));
    assertNull(ag.a(new o(999)));
    assertNull(ag.b(new o(0)));
    assertNull(ag.b(new o(2006)));
    assertTrue(ag.b(new o(2016)) instanceof k);
    assertNull(ag.b(new o(999)));
  }
}

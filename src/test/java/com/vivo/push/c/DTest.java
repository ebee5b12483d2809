/*
 * Expects d.a to return null for a null context, then one shared instance for the application
 * context, whose a() returns an e.
 */
package com.vivo.push.c;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DTest
{
  @Test
  public void oneCoreOnceAContextIsGiven()
  {
    assertNull(d.a(null));
    d core = d.a(RuntimeEnvironment.getApplication());
    assertSame(core, d.a(RuntimeEnvironment.getApplication()));
    assertTrue(core.a() instanceof e);
  }
}

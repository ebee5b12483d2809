/*
 * Tests of the ads SDK facade with Robolectric. Creating a context is expected to fail the licence
 * check and return a 32-character lowercase hex trace id. An empty app id is rejected before the
 * licence is considered. The remaining tests build ADSContext directly to check that single values
 * and per-item maps are encrypted and that uids are generated.
 */
package com.obtavio.ads.adsclientsdk;

import static org.junit.Assert.*;

import com.obtavio.ads.adsclientsdk.innertype.InContainer;
import java.util.Hashtable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ADSContextInterfaceTest {
  /**
   * 32 lowercase hex digits, the format the tests expect for both trace ids and generated uids.
   */
  private static final String HEX32 = "[0-9a-f]{32}";
  private final ADSContextInterface sdk = new ADSContextInterface();

  @Test
  public void createIsRefusedByTheLicenceCheck() {
    ErrorCode code = new ErrorCode();
    assertNull(sdk.create_ads_context("app", "licence.dat", "dev", code));
    assertEquals(Result.E_SDK_AUTH_FAIL, code.result);
    assertTrue(code.getTrace_ID().matches(HEX32));
    // Called on the interface after a refused create, uid generation reports an inner error.
    assertEquals(Result.E_INNER_ERROR, sdk.generate_uid(new StringBuilder()));
  }

  @Test
  public void emptyAppidIsCheckedBeforeLicence() {
    ErrorCode code = new ErrorCode();
    assertNull(sdk.create_ads_context("", "", "dev", code));
    assertEquals(Result.E_INVALID_INPUT_APPID, code.result);
  }

  @Test
  public void singleEncryptionDependsOnInputAndUid() {
    // Constructing the context directly with 1L skips create_ads_context and its licence check.
    ADSContext ctx = new ADSContext(1L, sdk);
    StringBuilder a = new StringBuilder(), b = new StringBuilder(), c = new StringBuilder();
    Result r = ctx.encrypt_with_uid("uid1", 1, "13800000000", a);
    assertEquals(Result.NO_ERROR, r);
    assertTrue(r.getTrace_ID().matches(HEX32));
    ctx.encrypt_with_uid("uid1", 1, "13800000001", b);
    ctx.encrypt_with_uid("uid2", 1, "13800000000", c);
    // The ciphertext has a fixed length of 22 characters, and a change in either the input or the
    // uid changes it.
    assertEquals(22, a.length());
    assertNotEquals(a.toString(), b.toString());
    assertNotEquals(a.toString(), c.toString());
    // An empty uid is rejected whatever the input.
    assertEquals(Result.E_INVALID_UID, ctx.encrypt_with_uid("", 1, "x", a));
  }

  @Test
  public void mapEncryptionFillsEveryKey() {
    ADSContext ctx = new ADSContext(1L, sdk);
    Hashtable<Integer, String> plain = new Hashtable<>();
    plain.put(0, "alice");
    plain.put(3, "alice");
    Hashtable<Integer, StringBuilder> out = new Hashtable<>();
    assertEquals(Result.NO_ERROR, ctx.encrypt_with_oauth("code", plain, out));
    assertEquals(2, out.size());
    // Key 3 yields 10 characters, and equal plaintexts under keys 0 and 3 must still differ.
    assertEquals(10, out.get(3).length());
    assertNotEquals(out.get(0).toString(), out.get(3).toString());
    String oauth = out.get(0).toString();
    // The same out table is reused, so the uid variant overwrites key 0 and must differ from the
    // oauth result.
    assertEquals(Result.NO_ERROR, ctx.encrypt_with_uid("code2", plain, out));
    assertNotEquals(oauth, out.get(0).toString());

    ItemType gender = ItemType.fromInt(ItemType.ITEM_GENDER);
    ItemType.fromInt(ItemType.ITEM_AGE);
    assertEquals(ItemType.ITEM_GENDER, gender.getValue());
    InContainer in = new InContainer(0);
    byte[] location = "here".getBytes();
    in.addValue(ItemType.ITEM_LOCATION, location);
    // assertSame shows that addValue stores the caller's array itself, not a copy.
    assertSame(location, in.input.get(ItemType.ITEM_LOCATION));
  }

  @Test
  public void generatesHexUid() {
    // Prefilled with "old" to check that the uid replaces the builder's contents rather than being
    // appended.
    StringBuilder uid = new StringBuilder("old");
    assertEquals(Result.NO_ERROR, new ADSContext(1L, sdk).generate_uid(uid));
    assertTrue(uid.toString().matches(HEX32));
  }
}

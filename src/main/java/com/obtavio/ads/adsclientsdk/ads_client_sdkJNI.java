/*
 * Declares native functions that must be resolved from a loaded native library, such as the one
 * ADSContextInterface loads at class init. Native objects are passed as long handles. Create,
 * generate_uid and the single-item encrypt calls return an Object, while the map variants return
 * an int status and take item types as an int[] with the maps as Object.
 */
package com.obtavio.ads.adsclientsdk;

@SuppressWarnings("unused")
public class ads_client_sdkJNI {
  public final static native void delete_ADSContextInterface(long jarg1);
  public final static native long ADSContextInterface_SWIGUpcast(long jarg1);
  /**
   * Takes no handle, so it can run without a context.
   */
  public final static native String build_extra_info_buf(String jarg1, String jarg2);
  
  /**
   * ADSContextInterface casts the result to ResultWrap.
   */
  public final static native Object ADSContextInterface_create_ads_context(String jarg1, String jarg2, String jarg3);
  public final static native Object ADSContextInterface_generate_uid(long jarg1);
  public final static native Object ADSContextInterface_encrypt_with_uid_single(long jarg1, String jarg2, int jarg3, byte[] jarg4);
  public final static native Object ADSContextInterface_encrypt_with_passport_id_single(long jarg1, String jarg2, int jarg3, byte[] jarg4);
  public final static native int ADSContextInterface_encrypt_with_oauthcode_map(long jarg1, String jarg2, int[] jarg3, Object jarg4, Object jarg5);
  public final static native int ADSContextInterface_encrypt_with_uid_map(long jarg1, String jarg2, int[] jarg3, Object jarg4, Object jarg5);
  public final static native int ADSContextInterface_encrypt_with_passport_id_map(long jarg1, String jarg2, int[] jarg3, Object jarg4, Object jarg5);
}

/*
 * Wraps a native context, held as the pointer swigCPtr, that encrypts strings and generates UIDs
 * through ads_client_sdkJNI. Each encrypt method checks the handle and the inputs, encodes the
 * plaintext as UTF-8 bytes, and hands it to native code. The single-value methods use a returned
 * ResultWrap, while the map methods fill an InContainer and read back an OutContainer. On success
 * the cipher bytes are decoded into the caller's StringBuilders. Every path returns a Result whose
 * trace ID comes from the native extra_info, or DEFAULT_TRACE_ID when there is none.
 */
package com.obtavio.ads.adsclientsdk;

import android.os.Build;
import android.util.Log;

import com.obtavio.ads.adsclientsdk.innertype.InContainer;
import com.obtavio.ads.adsclientsdk.innertype.InnerResult;
import com.obtavio.ads.adsclientsdk.innertype.OutContainer;
import com.obtavio.ads.adsclientsdk.innertype.ResultWrap;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Every operation first checks swigCPtr, so once destroy_ads_context has run, each encrypt and
 * generate call answers E_INNER_ERROR and a second destroy answers E_INVALID_CALL.
 */
public class ADSContext
{
  /**
   * The trace ID of a result for which the native side gives none.
   */
  public static final String DEFAULT_TRACE_ID = "00000000000000000000000000000000";
  /**
   * Native handle, where 0 means no native object is attached; destroy_ads_context sets it back to
   * 0 after deleting the object.
   */
  private transient long swigCPtr = 0L;
  /**
   * Volatile so a value set here is seen by getConsistent_Wrap on any thread; nothing in this
   * class reads it otherwise.
   */
  volatile ADSContextInterface consistent_wrap;

  protected ADSContext(long swigCPtr, ADSContextInterface consistent_wrap)
  {
    this.swigCPtr = swigCPtr;
    ads_client_sdkJNI.ADSContextInterface_SWIGUpcast(swigCPtr);
    this.consistent_wrap = consistent_wrap;
  }

  /**
   * Frees the native object at most once and zeroes the pointer, so later calls fail their handle
   * check instead of using freed memory.
   */
  protected InnerResult destroy_ads_context()
  {
    if (0L != this.swigCPtr)
    {
      Log.d("ADSClientSDK", " destroy ads_context in Cplusplus ");
      ads_client_sdkJNI.delete_ADSContextInterface(this.swigCPtr);
      this.swigCPtr = 0L;
      return InnerResult.NO_ERROR;
    }
    return InnerResult.E_INVALID_CALL;
  }

  /**
   * Checks run in this order: a dead handle gives E_INNER_ERROR, then a null or empty plainInfo, a
   * null cipherInfo, or a null or empty oauthCode give E_INVALID_INPUT_PARAM. Each of these early
   * returns carries DEFAULT_TRACE_ID.
   */
  protected Result encrypt_with_oauth(String oauthCode, Hashtable<Integer, String> plainInfo, Hashtable<Integer, StringBuilder> cipherInfo)
  {
    if (0L == this.swigCPtr)
    {
      Result result = Result.E_INNER_ERROR;
      result.setTrace_ID(DEFAULT_TRACE_ID);
      return result;
    }
    if ((plainInfo == null) || (plainInfo.isEmpty()))
    {
      Result result = Result.E_INVALID_INPUT_PARAM;
      result.setTrace_ID(DEFAULT_TRACE_ID);
      return result;
    }
    if (cipherInfo == null)
    {
      Result result = Result.E_INVALID_INPUT_PARAM;
      result.setTrace_ID(DEFAULT_TRACE_ID);
      return result;
    }
    if ((oauthCode == null) || (oauthCode.isEmpty()))
    {
      Result result = Result.E_INVALID_INPUT_PARAM;
      result.setTrace_ID(DEFAULT_TRACE_ID);
      return result;
    }
    // keys[i] and InContainer slot i are filled in the same Hashtable iteration, so position i
    // pairs a key with its bytes; e.g. {5:"a", 9:"b"} iterated as 9 then 5 gives keys [9,5] with
    // "b" then "a".
    int[] keys = new int[plainInfo.size()];
    InContainer inContainer = new InContainer(plainInfo.size());
    Iterator<Map.Entry<Integer, String>> plainIterator = plainInfo.entrySet().iterator();
    // Holds a copy of each plaintext's bytes under its map key; it is handed to the OutContainer
    // through setSrc before the native call.
    Hashtable<Integer, ByteArrayOutputStream> plainStreams = new Hashtable<Integer, ByteArrayOutputStream>();
    int index = 0;
    while (plainIterator.hasNext())
    {
      Map.Entry<Integer, String> plainEntry = plainIterator.next();
      keys[index] = plainEntry.getKey().intValue();
      byte[] plainBytes;
      // getBytes with a charset name can throw UnsupportedEncodingException; the StandardCharsets
      // overload cannot, but both paths share this catch.
      try
      {
        // StandardCharsets is only available from API 19
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
          plainBytes = plainEntry.getValue().getBytes("utf-8");
        else
          plainBytes = plainEntry.getValue().getBytes(StandardCharsets.UTF_8);
      }
      catch (Exception e)
      {
        Log.e("ADSClientSDK", " [encrypt_with_oauth(map)] catch : " + e.getMessage());
        Result result = Result.E_INVALID_INPUT_PARAM;
        result.setTrace_ID(DEFAULT_TRACE_ID);
        plainStreams.clear();
        // Releases the input container before the early return, since the native call is never
        // reached.
        inContainer.finalize();
        return result;
      }
      ByteArrayOutputStream plainStream = new ByteArrayOutputStream(plainBytes.length);
      plainStream.write(plainBytes, 0, plainBytes.length);
      plainStreams.put(plainEntry.getKey(), plainStream);
      inContainer.addValue(index, plainBytes);
      index++;
    }
    OutContainer outContainer = new OutContainer();
    outContainer.setSrc(plainStreams);
    int ret = ads_client_sdkJNI.ADSContextInterface_encrypt_with_oauthcode_map(this.swigCPtr, oauthCode, keys, inContainer, outContainer);
    // cipherInfo is only touched when the native code returns NO_ERROR; on any other code it keeps
    // whatever the caller put in it.
    if (ret == Result.NO_ERROR.ordinal())
    {
      // After this clear, only keys that received output appear in cipherInfo.
      cipherInfo.clear();
      Iterator<Map.Entry<Integer, String>> resultIterator = plainInfo.entrySet().iterator();
      while (resultIterator.hasNext())
      {
        Map.Entry<Integer, String> resultEntry = resultIterator.next();
        // Output is looked up by the entry's key value, not by its position in keys; key 9 reads
        // values[9].
        byte[] cipherBytes = outContainer.values[resultEntry.getKey().intValue()];
        // A key with no output is skipped and so stays absent from cipherInfo.
        if (cipherBytes == null)
          continue;
        Log.v("ADSClientSDK", " [encrypt_with_oauth (map)] output length : " + cipherBytes.length);
        // cipherInfo was cleared above, so this lookup finds nothing and a new builder is used for
        // every key.
        StringBuilder cipherBuilder = cipherInfo.get(resultEntry.getKey());
        if (cipherBuilder == null)
          cipherBuilder = new StringBuilder();
        cipherBuilder.replace(0, cipherBuilder.length(), "");
        try
        {
          if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            cipherBuilder.append(new String(cipherBytes, "utf-8"));
          else
            cipherBuilder.append(new String(cipherBytes, StandardCharsets.UTF_8));
        }
        catch (Exception e)
        {
          Log.e("ADSClientSDK", " [encrypt_with_oauth(map)] catch : " + e.getMessage());
          Result errorResult = Result.E_INNER_ERROR;
          // On a decode failure, cipherInfo may already hold some keys. The trace ID bytes are
          // decoded with the platform default charset, as they are at the normal return below.
          errorResult.setTrace_ID(outContainer.extra_info != null ? new String(outContainer.extra_info) : DEFAULT_TRACE_ID);
          outContainer.finalize();
          inContainer.finalize();
          return errorResult;
        }
        cipherInfo.put(resultEntry.getKey(), cipherBuilder);
      }
    }
    // Result.valueOf maps the native code, which is the same int that was compared with NO_ERROR's
    // ordinal above.
    Result result = Result.valueOf(ret);
    result.setTrace_ID(outContainer.extra_info != null ? new String(outContainer.extra_info) : DEFAULT_TRACE_ID);
    // Both containers are finalized explicitly on every path that reached the native call.
    outContainer.finalize();
    inContainer.finalize();
    return result;
  }

  /**
   * Unlike the map form, this takes one key and one string and gets its result back as a
   * ResultWrap instead of through containers.
   */
  protected Result encrypt_with_passport_id(String passportId, Integer infoKey, String plainInfo, StringBuilder cipherInfo)
  {
    if (0L == this.swigCPtr)
    {
      Result result = Result.E_INNER_ERROR;
      result.setTrace_ID(DEFAULT_TRACE_ID);
      return result;
    }
    // All input faults give the same E_INVALID_INPUT_PARAM, so the caller cannot tell which
    // argument was rejected.
    if ((plainInfo == null) || (plainInfo.length() <= 0) || (cipherInfo == null) || (passportId == null) || (passportId.isEmpty()))
    {
      Result result = Result.E_INVALID_INPUT_PARAM;
      result.setTrace_ID(DEFAULT_TRACE_ID);
      return result;
    }
    byte[] plainBytes;
    try
    {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        plainBytes = plainInfo.getBytes("utf-8");
      else
        plainBytes = plainInfo.getBytes(StandardCharsets.UTF_8);
    }
    catch (Exception e)
    {
      Log.e("ADSClientSDK", " [encrypt_with_passport_id] catch : " + e.getMessage());
      Result result = Result.E_INVALID_INPUT_PARAM;
      result.setTrace_ID(DEFAULT_TRACE_ID);
      return result;
    }
    // A null wrap means the native side produced no result object, which is reported as
    // E_INNER_ERROR with the default trace ID.
    ResultWrap resultWrap = (ResultWrap)ads_client_sdkJNI.ADSContextInterface_encrypt_with_passport_id_single(this.swigCPtr, passportId, infoKey, plainBytes);
    if (resultWrap == null)
    {
      Result result = Result.E_INNER_ERROR;
      result.setTrace_ID(DEFAULT_TRACE_ID);
      return result;
    }
    // The builder is overwritten only on success with non-null output; on a failure code, or on
    // success with null output, cipherInfo is left as it was.
    if ((resultWrap.ret == Result.NO_ERROR.ordinal()) && (resultWrap.output != null))
    {
      cipherInfo.replace(0, cipherInfo.length(), "");
      byte[] output = resultWrap.output;
      Log.v("ADSClientSDK", " [encrypt_with_passport_id] output length : " + output.length);
      try
      {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
          cipherInfo.append(new String(output, "utf-8"));
        else
          cipherInfo.append(new String(output, StandardCharsets.UTF_8));
      }
      catch (Exception e)
      {
        Log.e("ADSClientSDK", " [encrypt_with_passport_id] catch : " + e.getMessage());
        Result errorResult = Result.E_INNER_ERROR;
        if (resultWrap.extra_info != null)
          errorResult.setTrace_ID(new String(resultWrap.extra_info));
        else
          errorResult.setTrace_ID(DEFAULT_TRACE_ID);
        resultWrap.finalize();
        return errorResult;
      }
      // Drops the wrap's reference to the cipher bytes once they are copied into cipherInfo and
      // before the wrap is finalized.
      resultWrap.output = null;
    }
    Result result = Result.valueOf(resultWrap.ret);
    if (resultWrap.extra_info != null)
      result.setTrace_ID(new String(resultWrap.extra_info));
    else
      result.setTrace_ID(DEFAULT_TRACE_ID);
    resultWrap.finalize();
    return result;
  }

  /**
   * Same flow as encrypt_with_oauth, with the passport ID in place of the OAuth code and the
   * native passport-ID map call.
   */
  protected Result encrypt_with_passport_id(String passportId, Hashtable<Integer, String> plainInfo, Hashtable<Integer, StringBuilder> cipherInfo)
  {
    if (0L == this.swigCPtr)
    {
      Result result = Result.E_INNER_ERROR;
      result.setTrace_ID(DEFAULT_TRACE_ID);
      return result;
    }
    if ((plainInfo == null) || (plainInfo.isEmpty()))
    {
      Result result = Result.E_INVALID_INPUT_PARAM;
      result.setTrace_ID(DEFAULT_TRACE_ID);
      return result;
    }
    if (cipherInfo == null)
    {
      Result result = Result.E_INVALID_INPUT_PARAM;
      result.setTrace_ID(DEFAULT_TRACE_ID);
      return result;
    }
    if ((passportId == null) || (passportId.isEmpty()))
    {
      Result result = Result.E_INVALID_INPUT_PARAM;
      result.setTrace_ID(DEFAULT_TRACE_ID);
      return result;
    }
    int[] keys = new int[plainInfo.size()];
    InContainer inContainer = new InContainer(plainInfo.size());
    Iterator<Map.Entry<Integer, String>> plainIterator = plainInfo.entrySet().iterator();
    Hashtable<Integer, ByteArrayOutputStream> plainStreams = new Hashtable<Integer, ByteArrayOutputStream>();
    int index = 0;
    while (plainIterator.hasNext())
    {
      Map.Entry<Integer, String> plainEntry = plainIterator.next();
      keys[index] = plainEntry.getKey().intValue();
      byte[] plainBytes;
      try
      {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
          plainBytes = plainEntry.getValue().getBytes("utf-8");
        else
          plainBytes = plainEntry.getValue().getBytes(StandardCharsets.UTF_8);
      }
      catch (Exception e)
      {
        Log.e("ADSClientSDK", " [encrypt_with_passport_id(map)] catch : " + e.getMessage());
        plainStreams.clear();
        inContainer.finalize();
        Result result = Result.E_INVALID_INPUT_PARAM;
        result.setTrace_ID(DEFAULT_TRACE_ID);
        return result;
      }
      ByteArrayOutputStream plainStream = new ByteArrayOutputStream(plainBytes.length);
      plainStream.write(plainBytes, 0, plainBytes.length);
      plainStreams.put(plainEntry.getKey(), plainStream);
      inContainer.addValue(index, plainBytes);
      index++;
    }
    OutContainer outContainer = new OutContainer();
    outContainer.setSrc(plainStreams);
    // keys and inContainer are in the same iteration order that the result loop below walks again,
    // because both loops iterate plainInfo's entry set.
    int ret = ads_client_sdkJNI.ADSContextInterface_encrypt_with_passport_id_map(this.swigCPtr, passportId, keys, inContainer, outContainer);
    if (ret == Result.NO_ERROR.ordinal())
    {
      cipherInfo.clear();
      Iterator<Map.Entry<Integer, String>> resultIterator = plainInfo.entrySet().iterator();
      while (resultIterator.hasNext())
      {
        Map.Entry<Integer, String> resultEntry = resultIterator.next();
        byte[] cipherBytes = outContainer.values[resultEntry.getKey().intValue()];
        if (cipherBytes == null)
          continue;
        Log.v("ADSClientSDK", " [encrypt_with_passport_id (map)] output length : " + cipherBytes.length);
        StringBuilder cipherBuilder = cipherInfo.get(resultEntry.getKey());
        if (cipherBuilder == null)
          cipherBuilder = new StringBuilder();
        cipherBuilder.replace(0, cipherBuilder.length(), "");
        try
        {
          if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            cipherBuilder.append(new String(cipherBytes, "utf-8"));
          else
            cipherBuilder.append(new String(cipherBytes, StandardCharsets.UTF_8));
        }
        catch (Exception e)
        {
          Log.e("ADSClientSDK", " [encrypt_with_passport_id(map)] catch : " + e.getMessage());
          Result errorResult = Result.E_INNER_ERROR;
          errorResult.setTrace_ID(outContainer.extra_info != null ? new String(outContainer.extra_info) : DEFAULT_TRACE_ID);
          outContainer.finalize();
          inContainer.finalize();
          return errorResult;
        }
        cipherInfo.put(resultEntry.getKey(), cipherBuilder);
      }
    }
    // The trace ID comes from the OutContainer even when ret is an error code.
    Result result = Result.valueOf(ret);
    if (outContainer.extra_info != null)
      result.setTrace_ID(new String(outContainer.extra_info));
    else
      result.setTrace_ID(DEFAULT_TRACE_ID);
    outContainer.finalize();
    inContainer.finalize();
    return result;
  }

  /**
   * A missing uid gives E_INVALID_UID rather than E_INVALID_INPUT_PARAM. Because the plainInfo and
   * cipherInfo check runs first, a call that has both faults gets E_INVALID_INPUT_PARAM.
   */
  protected Result encrypt_with_uid(String uid, int infoKey, String plainInfo, StringBuilder cipherInfo)
  {
    if (0L == this.swigCPtr)
    {
      Result result = Result.E_INNER_ERROR;
      result.setTrace_ID(DEFAULT_TRACE_ID);
      return result;
    }
    if ((cipherInfo == null) || (plainInfo == null) || (plainInfo.length() <= 0))
    {
      Result result = Result.E_INVALID_INPUT_PARAM;
      result.setTrace_ID(DEFAULT_TRACE_ID);
      return result;
    }
    if ((uid == null) || (uid.length() <= 0))
    {
      Result result = Result.E_INVALID_UID;
      result.setTrace_ID(DEFAULT_TRACE_ID);
      return result;
    }
    byte[] plainBytes;
    try
    {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        plainBytes = plainInfo.getBytes("UTF-8");
      else
        plainBytes = plainInfo.getBytes(StandardCharsets.UTF_8);
    }
    catch (Exception e)
    {
      Log.e("ADSClientSDK", " [encrypt_with_uid] catch : " + e.getMessage());
      Result result = Result.E_INVALID_INPUT_PARAM;
      result.setTrace_ID(DEFAULT_TRACE_ID);
      return result;
    }
    // infoKey is a primitive int here, while the passport-ID single form takes an Integer.
    ResultWrap resultWrap = (ResultWrap)ads_client_sdkJNI.ADSContextInterface_encrypt_with_uid_single(this.swigCPtr, uid, infoKey, plainBytes);
    if (resultWrap == null)
    {
      Result result = Result.E_INNER_ERROR;
      result.setTrace_ID(DEFAULT_TRACE_ID);
      return result;
    }
    // As in the passport-ID form, the builder changes only when the code is NO_ERROR and the
    // output is non-null.
    if ((resultWrap.ret == Result.NO_ERROR.ordinal()) && (resultWrap.output != null))
    {
      cipherInfo.replace(0, cipherInfo.length(), "");
      byte[] output = resultWrap.output;
      Log.v("ADSClientSDK", " [encrypt_with_uid] output length : " + output.length);
      try
      {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
          cipherInfo.append(new String(output, "UTF-8"));
        else
          cipherInfo.append(new String(output, StandardCharsets.UTF_8));
      }
      catch (Exception e)
      {
        Log.e("ADSClientSDK", " [encrypt_with_uid] catch : " + e.getMessage());
        Result errorResult = Result.E_INNER_ERROR;
        if (resultWrap.extra_info != null)
          errorResult.setTrace_ID(new String(resultWrap.extra_info));
        else
          errorResult.setTrace_ID(DEFAULT_TRACE_ID);
        resultWrap.finalize();
        return errorResult;
      }
      resultWrap.output = null;
    }
    Result result = Result.valueOf(resultWrap.ret);
    if (resultWrap.extra_info != null)
      result.setTrace_ID(new String(resultWrap.extra_info));
    else
      result.setTrace_ID(DEFAULT_TRACE_ID);
    resultWrap.finalize();
    return result;
  }

  /**
   * Unlike the other map methods, this one does not validate the identifier here, so uid goes to
   * native code as given.
   */
  protected Result encrypt_with_uid(String uid, Hashtable<Integer, String> plainInfo, Hashtable<Integer, StringBuilder> cipherInfo)
  {
    if (0L == this.swigCPtr)
    {
      Result result = Result.E_INNER_ERROR;
      result.setTrace_ID(DEFAULT_TRACE_ID);
      return result;
    }
    if ((plainInfo == null) || (plainInfo.isEmpty()))
    {
      Result result = Result.E_INVALID_INPUT_PARAM;
      result.setTrace_ID(DEFAULT_TRACE_ID);
      return result;
    }
    if (cipherInfo == null)
    {
      Result result = Result.E_INVALID_INPUT_PARAM;
      result.setTrace_ID(DEFAULT_TRACE_ID);
      return result;
    }
    int[] keys = new int[plainInfo.size()];
    InContainer inContainer = new InContainer(plainInfo.size());
    Iterator<Map.Entry<Integer, String>> plainIterator = plainInfo.entrySet().iterator();
    Hashtable<Integer, ByteArrayOutputStream> plainStreams = new Hashtable<Integer, ByteArrayOutputStream>();
    int index = 0;
    while (plainIterator.hasNext())
    {
      Map.Entry<Integer, String> plainEntry = plainIterator.next();
      keys[index] = plainEntry.getKey().intValue();
      byte[] plainBytes;
      try
      {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
          plainBytes = plainEntry.getValue().getBytes("utf-8");
        else
          plainBytes = plainEntry.getValue().getBytes(StandardCharsets.UTF_8);
      }
      catch (Exception e)
      {
        Log.e("ADSClientSDK", " [encrypt_with_uid(map)] catch : " + e.getMessage());
        plainStreams.clear();
        inContainer.finalize();
        Result result = Result.E_INVALID_INPUT_PARAM;
        result.setTrace_ID(DEFAULT_TRACE_ID);
        return result;
      }
      // The bytes are added to the InContainer before the stream copy is made, which is the
      // reverse of the other map methods; both are filled from the same plainBytes.
      inContainer.addValue(index, plainBytes);
      ByteArrayOutputStream plainStream = new ByteArrayOutputStream(plainBytes.length);
      plainStream.write(plainBytes, 0, plainBytes.length);
      plainStreams.put(plainEntry.getKey(), plainStream);
      index++;
    }
    OutContainer outContainer = new OutContainer();
    Log.v("ADSClientSDK", " bytes_cipher_info :" + plainStreams.size());
    outContainer.setSrc(plainStreams);
    Log.v("ADSClientSDK", " plain_info_key :" + keys.length);
    int ret = ads_client_sdkJNI.ADSContextInterface_encrypt_with_uid_map(this.swigCPtr, uid, keys, inContainer, outContainer);
    if (ret == Result.NO_ERROR.ordinal())
    {
      // cipherInfo is not cleared first. A key that gets no output keeps its earlier entry, and a
      // caller's existing builder is reused and rewritten in place.
      Iterator<Map.Entry<Integer, String>> resultIterator = plainInfo.entrySet().iterator();
      while (resultIterator.hasNext())
      {
        Map.Entry<Integer, String> resultEntry = resultIterator.next();
        Log.v("ADSClientSDK", " return_value " + resultEntry.getKey());
        byte[] cipherBytes = outContainer.values[resultEntry.getKey().intValue()];
        if (cipherBytes == null)
          continue;
        Log.v("ADSClientSDK", " [encrypt_with_uid (map)] output length : " + cipherBytes.length);
        // An existing builder is emptied and refilled rather than replaced, so references the
        // caller holds to it see the new ciphertext.
        StringBuilder cipherBuilder = cipherInfo.get(resultEntry.getKey());
        if (cipherBuilder == null)
          cipherBuilder = new StringBuilder();
        cipherBuilder.replace(0, cipherBuilder.length(), "");
        try
        {
          if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            cipherBuilder.append(new String(cipherBytes, "utf-8"));
          else
            cipherBuilder.append(new String(cipherBytes, StandardCharsets.UTF_8));
        }
        catch (Exception e)
        {
          Log.e("ADSClientSDK", " [encrypt_with_uid(map)] catch : " + e.getMessage());
          Result errorResult = Result.E_INNER_ERROR;
          if (outContainer.extra_info != null)
            errorResult.setTrace_ID(new String(outContainer.extra_info));
          else
            errorResult.setTrace_ID(DEFAULT_TRACE_ID);
          // This error path also clears plainStreams, which the other map methods do only before
          // the native call.
          plainStreams.clear();
          inContainer.finalize();
          outContainer.finalize();
          return errorResult;
        }
        cipherInfo.put(resultEntry.getKey(), cipherBuilder);
      }
    }
    Result result = Result.valueOf(ret);
    if (outContainer.extra_info != null)
      result.setTrace_ID(new String(outContainer.extra_info));
    else
      result.setTrace_ID(DEFAULT_TRACE_ID);
    outContainer.finalize();
    // Cleanup here also clears plainStreams, in addition to finalizing both containers.
    plainStreams.clear();
    inContainer.finalize();
    return result;
  }

  /**
   * A null wrap gives E_FAILED here, where the encrypt methods give E_INNER_ERROR.
   */
  protected Result generate_uid(StringBuilder uidBuilder)
  {
    if (0L == this.swigCPtr)
    {
      Result result = Result.E_INNER_ERROR;
      result.setTrace_ID(DEFAULT_TRACE_ID);
      return result;
    }
    if (uidBuilder == null)
    {
      Result result = Result.E_INVALID_INPUT_PARAM;
      result.setTrace_ID(DEFAULT_TRACE_ID);
      return result;
    }
    ResultWrap resultWrap = (ResultWrap)ads_client_sdkJNI.ADSContextInterface_generate_uid(this.swigCPtr);
    if (resultWrap == null)
    {
      Result result = Result.E_FAILED;
      result.setTrace_ID(DEFAULT_TRACE_ID);
      return result;
    }
    // uidBuilder is overwritten only on NO_ERROR with non-null output; otherwise it keeps its
    // contents.
    if ((resultWrap.ret == Result.NO_ERROR.ordinal()) && (resultWrap.output != null))
    {
      uidBuilder.replace(0, uidBuilder.length(), "");
      try
      {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
          uidBuilder.append(new String(resultWrap.output, "UTF-8"));
        else
          uidBuilder.append(new String(resultWrap.output, StandardCharsets.UTF_8));
      }
      catch (Exception e)
      {
        Log.e("ADSClientSDK", " [generate_uid] catch : " + e.getMessage());
        Result errorResult = Result.E_INNER_ERROR;
        if (resultWrap.extra_info != null)
          errorResult.setTrace_ID(new String(resultWrap.extra_info));
        else
          errorResult.setTrace_ID(DEFAULT_TRACE_ID);
        // The ResultWrap is not finalized on this path or at the normal return, unlike in the
        // encrypt methods.
        return errorResult;
      }
    }
    Result result = Result.valueOf(resultWrap.ret);
    if (resultWrap.extra_info != null)
      result.setTrace_ID(new String(resultWrap.extra_info));
    else
      result.setTrace_ID(DEFAULT_TRACE_ID);
    return result;
  }

  /**
   * Returns the interface object given to the constructor, or whatever was last assigned to the
   * field.
   */
  protected ADSContextInterface getConsistent_Wrap()
  {
    return this.consistent_wrap;
  }
}

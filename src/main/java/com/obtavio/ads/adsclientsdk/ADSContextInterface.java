/*
 * Wraps a native-backed ADSContext behind a public API, after class initialization loads a native
 * library chosen by Android version. create_ads_context checks its inputs first. Under a lock
 * shared by all instances, it destroys any current context and asks native code for a new one. It
 * records the outcome and trace id in the caller's ErrorCode and returns the wrapper the new
 * context supplies. The encryption and uid methods read the current context once and delegate to
 * it, or report E_INNER_ERROR with the default trace id when there is none.
 */
package com.obtavio.ads.adsclientsdk;

import android.os.Build;
import android.util.Log;

import com.obtavio.ads.adsclientsdk.innertype.InnerResult;
import com.obtavio.ads.adsclientsdk.innertype.ResultWrap;

import java.util.Hashtable;

public class ADSContextInterface {

	/**
	 * Below KITKAT (API 19) the adsClientJni library is loaded, and from KITKAT on adsClientDetect
	 * is loaded; this runs once, before any native method of the SDK is reached through this
	 * class.
	 */
	static
	{
		try
		{
	    	if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT)
	    	{
	        	System.loadLibrary("adsClientJni");
	    	}
	    	else
	    	{
	    		System.loadLibrary("adsClientDetect");
	    	}
		}
		catch(Exception e)
		{
			throw e;
		}
		
	}
	
	/**
	 * Turns a file name into the bare name System.loadLibrary expects, e.g. "libfoo.so" becomes
	 * "foo"; replace removes every occurrence, so a "lib" inside the name is removed too.
	 */
	static void loadJniLibrary( String libName) 
	{
	
	    if (libName.contains("lib")) 
	    	libName = libName.replace("lib", "");
	    if (libName.contains(".so")) 
	    	libName = libName.replace(".so", "");
	    Log.v("ADSClient", "======begin load" + libName);
	    try 
	    {
	        System.loadLibrary(libName);
	    }
	    catch (Exception e)
	    {
	    	throw e;
	    }
	}

	/**
	 * Static, so context creation is serialized across all instances, not only per object.
	 */
	private static Object context_lock = new Object();
	private volatile ADSContext conextImpl = null;
	
	public ADSContextInterface()
	{
	}
	
	/**
	 * Returns null without writing anything when code is null. appid is checked before
	 * license_path, so with both empty only E_INVALID_INPUT_APPID is reported; device_description
	 * is passed on unchecked.
	 */
	public ADSContextInterface create_ads_context( String appid, 
			String license_path, String device_description, ErrorCode code)
	{
		
	  if(code == null)
	  {  
		  return null;
	  }
	  if(appid == null || appid.isEmpty())
	  {  
		  code.result = Result.E_INVALID_INPUT_APPID;
		  return null;
	  }
	  if(license_path == null || license_path.isEmpty())
	  {  
		  code.result = Result.E_INVALID_INPUT_LICENSE;
		  return null;
	  }

	    ADSContextInterface adsci = null;
		synchronized(context_lock){
			// The previous context is destroyed before the next is created; E_INVALID_CALL is only
			// logged, and the field is cleared either way.
			if(conextImpl != null)
			{
				if(InnerResult.E_INVALID_CALL == conextImpl.destroy_ads_context())
				{
					Log.e("ADSClientSDK", "Object Pointer of Cplusplus is null.");
				}
				conextImpl = null;
			}
			ResultWrap wrap = (ResultWrap)ads_client_sdkJNI.ADSContextInterface_create_ads_context(appid, license_path, device_description);

			// Even with NO_ERROR, a zero native pointer leaves no context, so the method returns
			// null while code.result says NO_ERROR.
			if( wrap != null && wrap.ret == Result.NO_ERROR.code)
			{
				long cplusplus_ptr = wrap.cplusplus_ptr;
				code.result = Result.valueOf(wrap.ret);
				conextImpl = (cplusplus_ptr == 0) ? null : 
					(new ADSContext(cplusplus_ptr, this)); 
			}
			else
			{
				if( wrap != null)
				{
				  // Result.valueOf returns null for a code it does not list, so code.result can
				  // end up null here.
				  code.result = Result.valueOf(wrap.ret);
				}
				else
				{
					code.result = Result.E_INNER_ERROR;
				}
				conextImpl = null;
			}
			// Without extra_info the trace id falls back to DEFAULT_TRACE_ID, the same value the
			// methods below use when no context exists.
			code.setTrace_id(((wrap != null) && (wrap.extra_info != null)) 
					? new String(wrap.extra_info) : ADSContext.DEFAULT_TRACE_ID);
			if(wrap != null)
			{
				// Called only after extra_info has been copied into the trace id above.
				wrap.finalize();
			}
			
			if(conextImpl != null)
			{
				// The caller gets whatever wrapper the new context hands back, which need not be
				// this instance.
				adsci = conextImpl.getConsistent_Wrap();
			}
			return adsci;
		}

	}
	
	public Result encrypt_with_uid(String uid,
			int input_item_type, String plain_text_input_data, 
			StringBuilder encrypted_output_data)
	{
		// Read once without the lock: the volatile field gives the most recently published context,
		// and the local copy keeps it while create_ads_context replaces the field.
		ADSContext impl = conextImpl;
		if(impl == null)
		{
			Log.e("ADSClientSDK", "no implements handler.");
			// The trace id is stored on the enum constant itself, so every holder of E_INNER_ERROR
			// sees it.
			Result result = Result.E_INNER_ERROR;
			result.setTrace_ID(ADSContext.DEFAULT_TRACE_ID);
			return result;
		}
		return impl.encrypt_with_uid(uid, input_item_type,
				plain_text_input_data, encrypted_output_data);
		

	}

	public Result encrypt_with_uid(String uid, Hashtable<Integer, String> plainDataMap,
			Hashtable<Integer, StringBuilder> encryptedDataMap)
	{
		ADSContext impl = conextImpl;
		if(impl == null)
		{
			Log.e("ADSClientSDK", "no implements handler.");
			Result result = Result.E_INNER_ERROR;
			result.setTrace_ID(ADSContext.DEFAULT_TRACE_ID);
			return result;
		}
		return impl.encrypt_with_uid(uid, plainDataMap, encryptedDataMap);
		
	}
	
	public Result encrypt_with_oauth(String oauth_code,
			Hashtable<Integer, String> plainDataMap, Hashtable<Integer, StringBuilder> encryptedDataMap)
	{
		ADSContext impl = conextImpl;
		if(impl == null)
		{
			Log.e("ADSClientSDK", "no implements handler.");
			Result result = Result.E_INNER_ERROR;
			result.setTrace_ID(ADSContext.DEFAULT_TRACE_ID);
			return result;
		}
		return impl.encrypt_with_oauth(oauth_code, plainDataMap, encryptedDataMap);
	}
	
	public Result encrypt_with_passport_id(String passport_id, Integer input_item_type, String plain_text_input_data, StringBuilder encrypted_output_data)
	{
		// Arguments are ignored and no context is needed.
		Result result = Result.E_NOT_SUPPORT;
		result.setTrace_ID(ADSContext.DEFAULT_TRACE_ID);
		return result;
	}

	public Result encrypt_with_passport_id(String passport_id,
			Hashtable<Integer, String> plainDataMap, Hashtable<Integer, StringBuilder> encryptedDataMap)
	{

		Result result = Result.E_NOT_SUPPORT;
		result.setTrace_ID(ADSContext.DEFAULT_TRACE_ID);
		return result;
	}
		
	public Result generate_uid(StringBuilder uid)
	{
		ADSContext impl = conextImpl;
		if(impl == null)
		{
			Log.e("ADSClientSDK", "no implements handler.");
			Result result = Result.E_INNER_ERROR;
			result.setTrace_ID(ADSContext.DEFAULT_TRACE_ID);
			return result;
		}
		return impl.generate_uid(uid);
	}
	
	/**
	 * Needs no context, so it works before create_ads_context; a null extraInfo throws
	 * NullPointerException.
	 */
	public String build_extra_info_buf(ExtraInfo extraInfo)
	{
		return ads_client_sdkJNI.build_extra_info_buf(extraInfo.device_os, extraInfo.device_model);
	}
	
	
}// end ADSContextInterface

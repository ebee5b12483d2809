/*
 * Status codes grouped by their high 16 bits. 0 and -1 are general, 1<<16 plus an offset are input
 * errors, 2<<16 plus an offset are service and license errors, and E_UNKNOWN sits at 8<<16.
 * valueOf(int) maps a raw native code back to its constant. Each constant carries a trace id that
 * only code in this package can set.
 */
package com.obtavio.ads.adsclientsdk;

import com.obtavio.ads.adsclientsdk.innertype.IErrorCode;

public enum Result implements IErrorCode {
	NO_ERROR((0)),
	E_INNER_ERROR(-1),	

	E_INVALID_PARAM(
			(1 << 16) + (0)),
	E_INVALID_UID((1 << 16) + (1)),
	E_INVALID_PASSPORT_ID(
			(1 << 16) + (2)),
	E_INVALID_ITEM_TYPE((1 << 16) + (3)),
	E_INVALID_MASK_DATA_FORMAT((1 << 16) + (4)),
	
	E_INVALID_INPUT_APPID((1 << 16) + (5)),
	E_INVALID_INPUT_LICENSE((1 << 16) + (6)),
	E_INVALID_INPUT_PARAM((1 << 16) + (7)),
	E_INVALID_OAUTH_TOKEN((1 << 16) + (8)),
	
	E_OUT_OF_SERVICE(
			(2 << 16) + (1)),
	E_SDK_AUTH_FAIL((2 << 16) + (2)),
	/**
	 * For example (2 << 16) + 3 = 131072 + 3 = 131075.
	 */
	E_LICENSE_PARSE_FAIL(
			(2 << 16) + (3)),
	E_SERVICE_ERROR((2 << 16) + (4)),
	
	E_NO_PERMISSION((2 << 16) + (5)),
	E_FAILED((2 << 16) + (6)),
	E_MASK_BUSS_ERR((2 << 16) + (7)),
	E_INTERNAL_ERR((2 << 16) + (8)),
	E_NOT_SUPPORT((2 << 16) + (9)),
	
	E_SERVICES_CLOSED_FOR_LICENSE(
			(2 << 16) + (10)),
	E_SERVICE_LICENSE_OVERAGE((2 << 16) + (11)),
	E_SERVICE_LICENSE_OUTDATE(
			(2 << 16) + (12)),
	E_UNKNOWN((8 << 16) + (0xffff));
	public Integer code;
	/**
	 * One field per constant, so a trace id set here is shared by every user of that constant
	 * until the next set.
	 */
	private String trace_id;
	Result(Integer code)
	{
		this.code = code;
		this.trace_id = "";
	}
    /**
     * Overloads the enum's built-in valueOf(String). Any code not listed, such as 2 or (1 << 16) +
     * 9, yields null rather than E_UNKNOWN.
     */
    public static Result valueOf(int v)
    {
        switch (v)
        {
	        case -1:
	            return E_INNER_ERROR;
	
	        case 0:
	            return NO_ERROR;
	
	        case ((1 << 16) + (0)):
	            return E_INVALID_PARAM;
	        case ((1 << 16) + (1)):
	            return E_INVALID_UID;
	        case ((1 << 16) + (2)):
	            return E_INVALID_PASSPORT_ID;
	        case ((1 << 16) + (3)):
	            return E_INVALID_ITEM_TYPE;
	        case ((1 << 16) + (4)):
	            return E_INVALID_MASK_DATA_FORMAT;
	
	        case ((1 << 16) + (5)):
	        	return E_INVALID_INPUT_APPID;
	       
	        case ((1 << 16) + (6)):
	        	return E_INVALID_INPUT_LICENSE;
	       
	        case ((1 << 16) + (7)):
	        	return E_INVALID_INPUT_PARAM;
	        	
	        case ((1 << 16) + (8)):
	        	return E_INVALID_OAUTH_TOKEN;
	        	
	        case ((2 << 16) + 1):
	        	return E_OUT_OF_SERVICE;
	        case ((2 << 16) + 2):
	        	return E_SDK_AUTH_FAIL;
	        case ((2 << 16) + 3):
	        	return E_LICENSE_PARSE_FAIL;
	        case ((2 << 16) + 4):
	        	return E_SERVICE_ERROR;
	                
	        case ((2 << 16) + 5):
	        	return E_NO_PERMISSION;
	        case ((2 << 16) + 6):
	        	return E_FAILED;
	        case ((2 << 16) + 7):
	        	return E_MASK_BUSS_ERR;
	        case ((2 << 16) + 8):
	        	return E_INTERNAL_ERR;
	        case ((2 << 16) + 9):
	        	return E_NOT_SUPPORT;
	        	
	        case ((2 << 16) + 10):
	        	return E_SERVICES_CLOSED_FOR_LICENSE;
	        case ((2 << 16) + 11):
	        	return E_SERVICE_LICENSE_OVERAGE;
	        case ((2 << 16) + 12):
	        	return E_SERVICE_LICENSE_OUTDATE;
	
	        // Written with | but equal to the constant's +: 524288 | 65535 = 524288 + 65535 =
	        // 589823, since the low 16 bits of 8 << 16 are zero.
	        case (8 << 16) | 0xffff:
	            return E_UNKNOWN;
	        default:
	            return null;
        }

    }
    public long getCode() {
		return this.code.longValue();
	}

	public String getTrace_ID() {
		return this.trace_id;
	}
	/**
	 * Package-private, so only classes in this package can attach a trace id.
	 */
	void setTrace_ID(String id)
	{
		this.trace_id = id;
	}
	
	/**
	 * Unboxes code, giving the same number as getCode but as an int.
	 */
	public int value()
	{
		return this.code;
	}
}

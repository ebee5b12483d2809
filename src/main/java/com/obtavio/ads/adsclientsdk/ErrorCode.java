/*
 * Out-parameter pairing a Result with a trace id; create_ads_context fills both for its caller.
 */
package com.obtavio.ads.adsclientsdk;

import com.obtavio.ads.adsclientsdk.innertype.IErrorCode;

public class ErrorCode implements IErrorCode {
	public Result result;
    public ErrorCode()
    {
    	this.result = Result.E_UNKNOWN;
    	this.trace_id = "";
    }
    private String trace_id;
    public ErrorCode(Result result, String trace_id)
    {
    	this.result = result;
    	this.trace_id = trace_id;
    }
    /**
     * Leaves trace_id null, unlike the no-argument constructor, which sets an empty string.
     */
    public ErrorCode(Result result)
    {
    	this.result = result;
    }
    
	/**
	 * The other argument is not stored.
	 */
	public ErrorCode(Result result, String other,  String trace_id)
	{
		this.result = result;
		this.trace_id = trace_id;
	}

	/**
	 * Throws NullPointerException if result is null.
	 */
	public long getCode() 
	{
		return this.result.getCode();
	}

	public String getTrace_ID() 
	{
		return this.trace_id;
	}


	public void setTrace_id(String trace_id) {
		this.trace_id = trace_id;
	}
}

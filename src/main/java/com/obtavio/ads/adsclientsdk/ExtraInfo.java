/*
 * Holds the device OS and model strings passed to native build_extra_info_buf.
 */
package com.obtavio.ads.adsclientsdk;

public class ExtraInfo {
	public String device_os;
	public String device_model;
	private transient static long swigCPtr;
	public ExtraInfo(String os, String model)
	{
		this.device_os = os;
		this.device_model = model;
	}
	
}

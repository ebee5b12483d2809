package com.obtavio.ads.adsclientsdk.innertype;

//
//   An instance of this interface represents a particular error code.
//
public interface IErrorCode {
    /**
     * Each error code pairs a numeric code with a trace id string.
     */
    long getCode();
    String getTrace_ID();
}

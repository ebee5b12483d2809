package com.obtavio.ads.adsclientsdk.innertype;

//
//   What the payload of a ResultWrap is delivered for
//
public enum WRAP_PURPOSE {
    /**
     * ResultWrap compares against ordinal(), so keep this order or callers' int purposes change
     * meaning.
     */
    DATA_DELIVER,
    TRACEID_DELIVER,
    PASSTHROUGH_DELIVER
}

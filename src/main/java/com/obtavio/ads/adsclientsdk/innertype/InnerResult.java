/*
 * Maps the integer result codes of inner calls to named constants, and any unrecognised code falls
 * back to E_UNDEFINED.
 */
package com.obtavio.ads.adsclientsdk.innertype;

//
//   Result codes of inner calls.
//
public enum InnerResult {
    NO_ERROR(0), // 0
    E_INNER_ERROR(-1), // -1
    E_INVALID_CALL(-2), // -2
    E_UNDEFINED(256); // 256
    public int code;
    private InnerResult(int code){this.code=code; }
    public Integer getCode(){return code; }
    /**
     * This overloads the enum's built-in valueOf(String). The default branch catches every other
     * value, including 256 itself, so for example valueOf(7) returns E_UNDEFINED.
     */
    public static InnerResult valueOf(int code) {
        switch (code) {
            case 0: return NO_ERROR;
            case -1: return E_INNER_ERROR;
            case -2: return E_INVALID_CALL;
            default:
                return E_UNDEFINED;
        }
    }
}

// Stand-in for com.ghome.sdk.common.IGHomeApi of the GHome sign-in SDK (not available):
// only the callback type the project uses.
package com.ghome.sdk.common;

import java.util.Map;

public interface IGHomeApi {

    interface Callback {
        void callback(int code, String msg, Map<String, String> data);
    }
}

// Stand-in for Baidu Face SDK Base64Utils.
package com.baidu.idl.face.platform.utils;

import android.util.Base64;

public class Base64Utils {
    public static byte[] decode(String str, int flags) { return Base64.decode(str, flags); }
}

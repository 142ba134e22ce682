// Stand-in for Baidu Face SDK IInitCallback.
package com.baidu.idl.face.platform.listener;

public interface IInitCallback {
    void initSuccess();
    void initFailure(int errCode, String errMsg);
}

// Stand-in for Baidu Face SDK FaceSDKManager: the licence check always fails, so initialize always answers initFailure (main thread).
package com.baidu.idl.face.platform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.baidu.idl.face.platform.listener.IInitCallback;

public class FaceSDKManager {
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();
    private FaceConfig config = new FaceConfig();
    public static FaceSDKManager getInstance() { return INSTANCE; }
    public FaceConfig getFaceConfig() { return config; }
    public void setFaceConfig(FaceConfig config) { this.config = config; }

    public void initialize(Context context, String licenseId, String licenseFileName, IInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.initFailure(-1, "licence check failed: " + licenseId));
    }
}

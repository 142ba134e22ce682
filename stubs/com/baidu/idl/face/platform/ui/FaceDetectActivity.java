// Stand-in for Baidu Face SDK FaceDetectActivity: on each resume "captures" a face, i.e. calls onDetectCompletion(OK) with a generated grey JPEG as base64.
package com.baidu.idl.face.platform.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.view.View;
import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;

public class FaceDetectActivity extends FragmentActivity {
    protected boolean mIsCompletion;
    protected FaceConfig mFaceConfig;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable capture = () -> {
        Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        b.recycle();
        String image = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        HashMap<String, ImageInfo> crop = new HashMap<>(), src = new HashMap<>();
        crop.put("bestImage_0_1.0", new ImageInfo(image, image));
        src.put("bestImage_0_1.0", new ImageInfo(image, image));
        onDetectCompletion(FaceStatusNewEnum.OK, "采集成功", crop, src);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFaceConfig = FaceSDKManager.getInstance().getFaceConfig();
        setContentView(new View(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsCompletion = false;
        // Each resume posts one capture, so a second resume reports OK again; a pause before it
        // runs cancels it, and nothing is reported.
        handler.post(capture);
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(capture);
        super.onPause();
    }

    public void onDetectCompletion(FaceStatusNewEnum status, String message, HashMap<String, ImageInfo> base64ImageCropMap,
                                   HashMap<String, ImageInfo> base64ImageSrcMap) {
        if (status == FaceStatusNewEnum.OK) mIsCompletion = true;
    }
}

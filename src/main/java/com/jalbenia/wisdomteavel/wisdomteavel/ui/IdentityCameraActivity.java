/*
 * Shows a clipping camera preview with shoot and cancel buttons, writes each shot to one JPEG on
 * external storage, and can upload an image path and hand the returned URL back to the caller.
 * ClipCamera drives focusing through the IAutoFocus callback this activity implements, which
 * routes straight back into the camera's own setAutoFocus. upLodePicture shows a progress dialog,
 * and its callbacks either return the URL as the "imgUrl" extra with RESULT_OK or show the error
 * and close.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import com.jalbenia.wisdomteavel.wisdomteavel.HttpManager;
import com.jalbenia.wisdomteavel.wisdomteavel.R;
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseWisdomActivity;
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ImgUpBean;
import com.jalbenia.wisdomteavel.wisdomteavel.http.HttpSubscriber;
import com.jalbenia.wisdomteavel.wisdomteavel.http.OnResultCallBack;
import com.jalbenia.wisdomteavel.wisdomteavel.weight.ClipCamera;

// 身份证照相机
public class IdentityCameraActivity extends BaseWisdomActivity implements ClipCamera.IAutoFocus {
    private ClipCamera mCamera;
    private Button btnTakePhoto;
    private Button btnCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_camera);

        mCamera = findViewById(R.id.surface_view);
        btnTakePhoto = findViewById(R.id.btn_shoot);
        btnCancel = findViewById(R.id.btn_cancle);

        mCamera.setIAutoFocus(this);

        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void takePhoto() {//拍照
        // The file name is fixed, so every shot overwrites the previous one at the same path.
        String mFilePath = Environment.getExternalStorageDirectory().getPath() + "/chatting_site_icon.jpg";
        mCamera.takePicture(mFilePath);
    }


    public void upLodePicture(String path) {
        showDialog();
        HttpManager.INSTANCE.upImg(new HttpSubscriber<ImgUpBean>(new OnResultCallBack<ImgUpBean>() {
            @Override
            public void onSuccess(ImgUpBean imgUpBean) {
                hideDialog();
                // When data is null the dialog is hidden but no result is set and the activity
                // stays open on the camera.
                if (imgUpBean.getData() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("imgUrl", imgUpBean.getData());
                    // The caller reads the uploaded image's URL from the "imgUrl" extra of this
                    // RESULT_OK intent.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                showErrorDialog(IdentityCameraActivity.this, message);
                // No setResult call comes before this finish, so unless a result was set earlier
                // the caller sees RESULT_CANCELED.
                finish();
            }
        }, getLifecycle()), path);
    }

    @Override
    public void autoFocus() {
        // Reached when the camera view calls back through the IAutoFocus registration made in
        // onCreate.
        mCamera.setAutoFocus();
    }

    @Override
    public String getLoggerTag() {
        return null;
    }
}

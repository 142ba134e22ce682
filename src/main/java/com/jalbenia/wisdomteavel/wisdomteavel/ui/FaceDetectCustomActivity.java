/*
 * Extends the face-capture screen so that a successful capture picks one cropped face image,
 * writes it as a JPEG to the cache directory, uploads that file, and then registers the returned
 * image reference against the current user id. One loading dialog stays up across both network
 * calls; every failure path closes it and shows a prompt. On success it posts an EventBus message
 * marked as a successful face add and closes the screen.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.ui.FaceDetectActivity;
import com.baidu.idl.face.platform.utils.Base64Utils;
import com.jalbenia.wisdomteavel.wisdomteavel.HttpManager;
import com.jalbenia.wisdomteavel.wisdomteavel.R;
import com.jalbenia.wisdomteavel.wisdomteavel.app.AppConfigKt;
import com.jalbenia.wisdomteavel.wisdomteavel.bean.EventBusBean;
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ImgUpBean;
import com.jalbenia.wisdomteavel.wisdomteavel.http.HttpSubscriber;
import com.jalbenia.wisdomteavel.wisdomteavel.http.OnResultCallBack;
import com.jalbenia.wisdomteavel.wisdomteavel.weight.MyDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 人脸采集自定义界面
 */
public class FaceDetectCustomActivity extends FaceDetectActivity {

    /**
     * Created on first use and kept; later calls only swap the message, so one dialog serves every
     * failure prompt.
     */
    private AlertDialog promptDialog;
    private MyDialog hProgressDialog;

    @Override
    public void onDetectCompletion(FaceStatusNewEnum status, String message, HashMap<String, ImageInfo> base64ImageCropMap,
                                   HashMap<String, ImageInfo> base64ImageSrcMap) {
        super.onDetectCompletion(status, message, base64ImageCropMap, base64ImageSrcMap);
        // mIsCompletion comes from the parent class; any status other than OK or the timeout is
        // ignored here.
        if (status == FaceStatusNewEnum.OK && mIsCompletion) {
            saveImage(base64ImageCropMap);
        } else if (status == FaceStatusNewEnum.DetectRemindCodeTimeout) {
            showPromptDialog(getString(R.string.face_time_out));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Clearing the field after dismissing means a later showDialog builds a new MyDialog.
        hideDialog();
        hProgressDialog = null;
    }

    /**
     * 保存图片
     */
    private void saveImage(HashMap<String, ImageInfo> imageCropMap) {
        if (imageCropMap != null && imageCropMap.size() > 0) {
            showDialog();

            List<Map.Entry<String, ImageInfo>> imgList = new ArrayList<Map.Entry<String, ImageInfo>>(imageCropMap.entrySet());
            Comparator<Map.Entry<String, ImageInfo>> comparator = new Comparator<Map.Entry<String, ImageInfo>>() {
                @Override
                public int compare(Map.Entry<String, ImageInfo> o1, Map.Entry<String, ImageInfo> o2) {
                    // Each key must have at least three underscore-separated parts, the third
                    // parseable as a float; comparing o2 to o1 sorts descending, so keys ending
                    // "_0.9" and "_0.7" put the 0.9 entry first.
                    String index1 = o1.getKey().split("_")[2];
                    return Float.valueOf(o2.getKey().split("_")[2]).compareTo(Float.valueOf(index1));
                }
            };
            Collections.sort(imgList, comparator);
            // A secure type of 0 uses the plain Base64 field; any other value uses getSecBase64.
            Bitmap bitmap = base64ToBitmap(mFaceConfig.getSecType() == 0 ? imgList.get(0).getValue().getBase64() :
                    imgList.get(0).getValue().getSecBase64());
            String dir = "";
            try {
                // createTempFile adds a unique part to the name, so repeated attempts do not
                // overwrite one another's file.
                File file = File.createTempFile("CurrentFaceImg", ".jpg", getCacheDir());
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    // Quality 80 on a 0–100 scale; the inner finally closes the stream even if
                    // compress throws. A null bitmap from a failed decode throws here and lands in
                    // the catch below.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                } finally {
                    fos.close();
                }
                dir = file.getAbsolutePath();
            } catch (Exception e) {
                if (bitmap != null) bitmap.recycle();
                showPromptDialog(getString(R.string.face_img_fail) + e.toString());
                return;
            }
            // Only the file path is used from here on, so the pixel memory is released before the
            // upload starts.
            bitmap.recycle();
            if (!TextUtils.isEmpty(dir)) {
                // The subscriber is tied to this activity's lifecycle; the loading dialog is left
                // showing if the first upload succeeds, because the second call still has to run.
                HttpManager.INSTANCE.upImg(new HttpSubscriber<ImgUpBean>(new OnResultCallBack<ImgUpBean>() {
                    @Override
                    public void onSuccess(ImgUpBean imgUpBean) {
                        // getData holds the uploaded image reference that addFace needs; an empty
                        // value counts as failure.
                        if (imgUpBean != null && imgUpBean.isSuccess() && !TextUtils.isEmpty(imgUpBean.getData())) {
                            uploadFaceImg(imgUpBean.getData());
                        } else {
                            hideDialog();
                            if (imgUpBean != null && !TextUtils.isEmpty(imgUpBean.getErrMsg().toString())) {
                                showPromptDialog(imgUpBean.getErrMsg().toString());
                            } else {
                                showPromptDialog(getString(R.string.face_img_upload_fail));
                            }
                        }
                    }

                    @Override
                    public void onError(int ret, String msg) {
                        hideDialog();
                        showPromptDialog(TextUtils.isEmpty(msg) ? getString(R.string.face_img_upload_fail) : msg);
                    }
                }, this.getLifecycle()), dir);
            } else {
                hideDialog();
                showPromptDialog(getString(R.string.face_img_fail));
            }
        } else {
            showPromptDialog(getString(R.string.face_img_fail));
        }
    }

    private Bitmap base64ToBitmap(String base64Data) {
        // NO_WRAP expects the Base64 text without line breaks; BitmapFactory returns null if the
        // bytes are not a decodable image.
        byte[] bytes = Base64Utils.decode(base64Data, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }


    protected void showDialog() {
        if (hProgressDialog == null) {
            hProgressDialog = new MyDialog(this);
        }
        // Touching outside does not close the loading dialog, but back does, because cancelable is
        // true.
        hProgressDialog.tweenAnim(R.mipmap.loading, R.anim.route)
                .outsideCancelable(false)
                .cancelable(true)
                .show();
    }

    protected void hideDialog() {
        if (hProgressDialog != null) {
            hProgressDialog.dismiss();
        }
    }

    private void uploadFaceImg(String image) {
        // Second step of the chain: it runs only after upImg returns a non-empty reference.
        HttpManager.INSTANCE.addFace(image, AppConfigKt.getUserId(), new HttpSubscriber<ImgUpBean>(new OnResultCallBack<ImgUpBean>() {
            @Override
            public void onSuccess(ImgUpBean imgUpBean) {
                hideDialog();
                if (imgUpBean != null && imgUpBean.isSuccess()) {
                    Toast.makeText(FaceDetectCustomActivity.this, getString(R.string.face_img_add_success), Toast.LENGTH_SHORT).show();
                    EventBusBean eventBean = new EventBusBean();
                    eventBean.setAddFaceSuccess(true);
                    // The event is posted before finish so that any listener learns of the new
                    // face even though this screen is closing.
                    EventBus.getDefault().post(eventBean);
                    finish();
                } else if (imgUpBean != null && !TextUtils.isEmpty(imgUpBean.getErrMsg().toString())) {
                    showPromptDialog(imgUpBean.getErrMsg().toString());
                } else {
                    showPromptDialog(getString(R.string.face_img_add_fail));
                }
            }

            @Override
            public void onError(int ret, String msg) {
                hideDialog();
                showPromptDialog(TextUtils.isEmpty(msg) ? getString(R.string.face_img_add_fail) : msg);
            }
        }, this.getLifecycle()));
    }

    private void showPromptDialog(String msg) {
        // Calls onPause directly to halt detection while the prompt is visible; "again" calls
        // onResume to restart it, and "close" finishes the activity.
        onPause();
        if (promptDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.face_prompt_dialog_title));
            builder.setMessage(msg);
            builder.setNegativeButton(getString(R.string.face_prompt_dialog_close), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    FaceDetectCustomActivity.this.finish();
                }
            });
            builder.setPositiveButton(getString(R.string.face_prompt_dialog_again), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    FaceDetectCustomActivity.this.onResume();
                }
            });
            promptDialog = builder.create();
        }
        // The builder's message applies only when the dialog is first created, so setMessage after
        // show updates a reused dialog with the current text.
        promptDialog.show();
        promptDialog.setCancelable(false);
        promptDialog.setCanceledOnTouchOutside(false);
        promptDialog.setMessage(msg);
    }
}

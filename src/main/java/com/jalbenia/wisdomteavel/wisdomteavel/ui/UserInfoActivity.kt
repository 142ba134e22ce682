/*
 * Lets the signed-in volunteer view and edit their profile and replace their avatar. onCreate
 * loads the current profile from the server into the text views and avatar, then attaches the
 * click handlers. The right-hand title action collects the field values, checks the required ones
 * and sends them as a modify request. For the avatar, a bottom dialog offers camera or gallery;
 * each result returns through onActivityResult, goes to ClipImageActivity for cropping, and the
 * cropped file is uploaded before its returned file id is saved as the user's image. headImg is
 * the state these paths share: the loaded profile sets it, a finished upload replaces it, and
 * initParams reads it when saving.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_MAIN
import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.view.View
import android.widget.RelativeLayout

import com.jalbenia.wisdomteavel.wisdomteavel.HttpManager
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.app.hintSetInit
import com.jalbenia.wisdomteavel.wisdomteavel.app.isInfoLack
import com.jalbenia.wisdomteavel.wisdomteavel.app.setUserImg
import com.jalbenia.wisdomteavel.wisdomteavel.app.volunteerid
import com.jalbenia.wisdomteavel.wisdomteavel.app.MyApplication
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseWisdomActivity
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ImgUpBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ModifyVolunteerBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.VolunteerDetail
import com.jalbenia.wisdomteavel.wisdomteavel.http.HttpSubscriber
import com.jalbenia.wisdomteavel.wisdomteavel.http.OnResultCallBack
import com.jalbenia.wisdomteavel.wisdomteavel.utils.FileUtil
import com.jalbenia.wisdomteavel.wisdomteavel.utils.GlideUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.NiceDialog
import com.othershe.nicedialog.ViewConvertListener
import com.othershe.nicedialog.ViewHolder

import kotlinx.android.synthetic.main.activity_user_info.*

import java.io.File

class UserInfoActivity : BaseWisdomActivity() {
    /**
     * Target file for camera shots, built once in onCreate and named after the current time in
     * milliseconds, so a time of 1234 gives 1234.jpg; the camera app writes the photo here.
     */
    lateinit var tempFile: File
    /**
     * The runtime permissions the camera action checks; the whole array is passed to each
     * permission request.
     */
    internal var permissionList = arrayOf(Manifest.permission.CAMERA)
    /**
     * File id of the avatar. It stays null until the profile loads or an upload succeeds, and
     * initParams leaves it out while it is null.
     */
    internal var headImg: String? = null
    /**
     * Rebuilt by initParams on every save; modifyInfo reads it with !!, so initParams has to run
     * first.
     */
    private var map: HashMap<Any, Any>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_info)
        // FileUtil.checkDirPath receives the image folder under external storage; this line only
        // builds the File object and does not create the file.
        tempFile = File(FileUtil.checkDirPath(Environment.getExternalStorageDirectory().path + "/image/"), System.currentTimeMillis().toString() + ".jpg")
        tv_title_common.text = "个人资料"
        tv_right_common.text = "完成"
        tv_right_common.visibility = View.VISIBLE
        // The fetch is asynchronous, so the fields show the layout's defaults until onSuccess
        // fills them.
        getVolunteerInfo()
        initListener()
    }

    /**
     * Builds the request body from what the fields show at the moment it is called, so edits made
     * since loading are included. A null headImg leaves imageId out.
     */
    private fun initParams() {
        map = HashMap()
        map?.put("id", volunteerid)
        headImg?.let { map?.put("imageId", it) }
        map?.put("education", tv_educate.text.toString())
        map?.put("mobile", tv_phone_userInfo.text.toString())
        map?.put("companyName", tv_work_userInfo.text.toString())
        map?.put("familyAddress", tv_ads_userInfo.text.toString())
        map?.put("serviceSpecialty", tv_skill_userInfo.text.toString())
    }

    private fun getVolunteerInfo() {
        HttpManager.getVolunteerInfo(HttpSubscriber(object : OnResultCallBack<VolunteerDetail> {
            override fun onSuccess(t: VolunteerDetail) {
                // The avatar URL is the server's file endpoint with the returned imageId appended
                // as the fileId query value.
                GlideUtils.loadCirImage("http://$SERVER_MAIN/apiprod/anonVerify/account/file/url?fileId=" + t.data.imageId, iv_avatar_userInfo)
                headImg = t.data.imageId
                tv_educate.setText(t.data.education)
                // When the profile has no mobile number, the account's own mobile is shown
                // instead.
                tv_phone_userInfo.setText(if (t.data.mobile == null) t.data.accountUserMobile else t.data.mobile)
                tv_work_userInfo.setText(t.data.companyName)
                tv_ads_userInfo.setText(t.data.familyAddress)
                tv_skill_userInfo.setText(t.data.serviceSpecialty)
            }

            override fun onError(code: Int, errorMsg: String) {
                // On failure the message is shown and the fields keep their current contents;
                // nothing is retried.
                showErrorDialog(this@UserInfoActivity, errorMsg)
            }
        }, lifecycle))
    }

    private fun initListener() {

        iv_back_common.setOnClickListener {
            finish()
        }

        tv_right_common.setOnClickListener {
            // The map is built before validation, so it always holds the current text, even when
            // the check below fails.
            initParams()
            // Only these four views are checked, so the skill field is sent but not required. When
            // isInfoLack reports missing input, the same four views go to hintSetInit and no
            // request is sent.
            if (isInfoLack(this@UserInfoActivity,
                            tv_educate,
                            tv_phone_userInfo,
                            tv_work_userInfo,
                            tv_ads_userInfo)) {
                hintSetInit(this@UserInfoActivity,
                        tv_educate,
                        tv_phone_userInfo,
                        tv_work_userInfo,
                        tv_ads_userInfo)
            } else {
                // map is non-null at this point because initParams assigned it at the start of
                // this listener.
                HttpManager.modifyInfo(HttpSubscriber(object : OnResultCallBack<ModifyVolunteerBean> {
                    override fun onSuccess(t: ModifyVolunteerBean) {
                        finish()
                        showSuccessDialog(this@UserInfoActivity, t.errMsg.toString())
                    }

                    override fun onError(code: Int, errorMsg: String) {
                        showErrorDialog(this@UserInfoActivity, errorMsg)
                    }
                }, lifecycle), map!!)
            }
        }
        iv_avatar_userInfo.setOnClickListener {
            // Bottom sheet with three rows: camera, gallery and cancel. The gallery and cancel
            // rows always dismiss it, and the camera row dismisses it only once the camera opens.
            NiceDialog.init().setLayoutId(R.layout.item_pop_camera_layout).setConvertListener(object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                    val rt_camera_pop = holder.getView<RelativeLayout>(R.id.rt_camera_pop)
                    val rt_gallery_pop = holder.getView<RelativeLayout>(R.id.rt_gallery_pop)
                    val rt_cancel_pop = holder.getView<RelativeLayout>(R.id.rt_cancel_pop)
                    rt_camera_pop.setOnClickListener {
                        // Below Android 6 (M) the camera permission is granted at install time.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // If a permission is missing, the whole list is requested under code
                            // 102 and the dialog stays open. Otherwise the camera opens and the
                            // dialog closes. With the single CAMERA entry, this loop runs once.
                            for (permission in permissionList) {
                                if (ContextCompat.checkSelfPermission(this@UserInfoActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(this@UserInfoActivity, permissionList, 102)
                                } else {
                                    goCamera()
                                    dialog.dismiss()
                                }
                            }
                        } else {
                            goCamera()
                            dialog.dismiss()
                        }
                    }
                    rt_gallery_pop.setOnClickListener {
                        goGallery()
                        dialog.dismiss()
                    }
                    rt_cancel_pop.setOnClickListener { dialog.dismiss() }
                }
            }).setShowBottom(true).setAnimStyle(R.style.NiceDialog).setDimAmount(0.5f).show(supportFragmentManager)
        }
    }

    internal fun goCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.jalbenia.wisdomteavel.wisdomteavel.FileProvider", tempFile))
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile))
        }
        // Request code 100 sends the result to the camera case in onActivityResult. The photo is
        // read back from tempFile, not from the returned intent.
        startActivityForResult(intent, 100)
    }

    internal fun goGallery() {
        val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // The chooser lets the user pick a gallery app; its result comes back under 101, with the
        // picked image's URI in data.data.
        startActivityForResult(Intent.createChooser(pickIntent, "请选择图片"), 101)
    }

    /**
     * Hands an image to ClipImageActivity for cropping, and the cropped image comes back under
     * 102. A null URI, such as a gallery result with no data, ends the avatar flow without any
     * message.
     */
    fun gotoClipActivity(uri: Uri?) {
        if (uri == null) {
            return
        }
        val intent = Intent()
        intent.setClass(this, ClipImageActivity::class.java)
        intent.putExtra("type", 1)
        intent.data = uri
        startActivityForResult(intent, 102)
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Stays null unless the returned intent carries a URI.
        var uri: Uri? = null
        val imgUrl = data?.getStringExtra("imgUrl")
        // 100: camera, 101: gallery, 102: cropped image
        when (requestCode) {
            100 ->
                if (resultCode == Activity.RESULT_OK) {
                    if (imgUrl != null) {
                        headImg = imgUrl
                    }
                    // Uses a plain file URI because this activity reads tempFile itself after the
                    // camera has written it.
                    gotoClipActivity(Uri.fromFile(tempFile))
                }
            101 -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        uri = data.data
                    }
                    if (imgUrl != null) {
                        headImg = imgUrl
                    }
                    gotoClipActivity(uri)
                }
            }

            // A cancelled crop or a missing URI returns here, leaving the avatar and headImg
            // unchanged.
            102 -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        uri = data.data
                    }
                    if (uri == null) {
                        return
                    }
                    // The content URI is turned into a file path, because the upload takes a path.
                    val cropImagePath = FileUtil.getRealFilePathFromUri(MyApplication.instance, uri)
                    upImg(cropImagePath)
                    // Shows the cropped image at once, without waiting for the upload;
                    // RoundedCorners(90) rounds it with a 90-pixel radius.
                    Glide.with(this).load(cropImagePath).apply(RequestOptions().transform(RoundedCorners(90))).into(iv_avatar_userInfo)
                }
            }
        }
    }

    /**
     * Works in two steps: the upload returns a file id in t.data, and updateInfo then sends that
     * id. Only when the second call reports isSuccess is the app-wide user image URL set. The
     * progress dialog covers only the upload step.
     */
    private fun upImg(cropImagePath: String) {
        showDialog()
        HttpManager.upImg(HttpSubscriber(object : OnResultCallBack<ImgUpBean> {
            override fun onSuccess(t: ImgUpBean) {
                hideDialog()
                // headImg takes the new id before updateInfo answers, so a later save through the
                // title action sends it even if updateInfo fails.
                headImg = t.data
                HttpManager.updateInfo(HttpSubscriber<ImgUpBean>(object : OnResultCallBack<ImgUpBean> {
                    override fun onSuccess(result: ImgUpBean) {
                        if (result.isSuccess) {
                            setUserImg("http://$SERVER_MAIN/apiprod/anonVerify/account/file/url?fileId=" + headImg)
                        }
                    }

                    override fun onError(code: Int, errorMsg: String) {
                        showErrorDialog(this@UserInfoActivity, errorMsg)
                    }
                }, lifecycle),
                        t.data)
            }

            override fun onError(code: Int, errorMsg: String) {
                hideDialog()
                showErrorDialog(this@UserInfoActivity, errorMsg)
            }
        }, lifecycle),
                cropImagePath)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // After a denial, the dialog appears only when the system reports that a rationale should
        // be shown. Once the user has chosen not to be asked again, nothing is shown.
        if (requestCode == 102 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.CAMERA)) {
            // The positive button requests the camera permission again, and the negative button
            // only closes the dialog.
            AlertDialog.Builder(this@UserInfoActivity)
                    .setMessage("'生态智游'需要使用照相机权限，您是否允许？(拒绝后，部分功能将受限)")
                    .setPositiveButton("允许") { dialog, which ->
                        ActivityCompat.requestPermissions(this@UserInfoActivity, permissionList, 101)
                        dialog.dismiss()
                    }
                    .setNegativeButton(
                            "拒绝") { dialog, which -> dialog.dismiss() }
                    .create().show()
        }
    }
}

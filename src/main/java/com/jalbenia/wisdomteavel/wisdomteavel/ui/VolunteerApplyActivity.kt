/*
 * Collects a volunteer application (personal details, birth date, an avatar and front and back
 * ID-card photos) and submits it through HttpManager.reportVolunteer. Images come back through
 * onActivityResult. The avatar comes from the camera or the gallery, is cropped in
 * ClipImageActivity, then uploaded, and the upload result fills headImg. The ID-card images arrive
 * from IdentityCameraActivity as an "imgUrl" extra. On Android M and above, camera actions wait
 * for the runtime permission, and onRequestPermissionsResult resumes the blocked action by
 * matching request codes 102 to 104.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_MAIN
import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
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
import com.jalbenia.wisdomteavel.wisdomteavel.app.getUserId
import com.jalbenia.wisdomteavel.wisdomteavel.app.getUserPhone
import com.jalbenia.wisdomteavel.wisdomteavel.app.hintSetInit
import com.jalbenia.wisdomteavel.wisdomteavel.app.isInfoLack
import com.jalbenia.wisdomteavel.wisdomteavel.app.MyApplication
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseWisdomActivity
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ImgUpBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.VolunteerReportBean
import com.jalbenia.wisdomteavel.wisdomteavel.http.HttpSubscriber
import com.jalbenia.wisdomteavel.wisdomteavel.http.OnResultCallBack
import com.jalbenia.wisdomteavel.wisdomteavel.loading.CommitDialog
import com.jalbenia.wisdomteavel.wisdomteavel.utils.FileUtil
import com.jalbenia.wisdomteavel.wisdomteavel.utils.GlideUtils
import com.jalbenia.wisdomteavel.wisdomteavel.utils.ParamsUtil
import com.jalbenia.wisdomteavel.wisdomteavel.weight.datepicker.DatePickerDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.NiceDialog
import com.othershe.nicedialog.ViewConvertListener
import com.othershe.nicedialog.ViewHolder
import kotlinx.android.synthetic.main.activity_volunteer_apoly.*

import java.io.File

class VolunteerApplyActivity : BaseWisdomActivity() {

    /**
     * Destination of camera captures. It is named once in onCreate from the current time (for
     * example 1700000000000.jpg), so every capture in this activity instance overwrites the same
     * file.
     */
    lateinit var tempFile: File
    /**
     * Shown after a successful submission; its click listener closes this activity.
     */
    lateinit var commitDialog: CommitDialog

    /**
     * Holds the most recently created date picker; each showDateDialog call replaces it.
     */
    private var dateDialog: Dialog? = null

    /**
     * Request body for reportVolunteer. It is cleared before every submit, so values from an
     * earlier attempt never carry over.
     */
    var params: HashMap<String, Any?> = hashMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_volunteer_apoly)

        // Asks for camera access up front under request code 101, and a grant under 101 triggers
        // no follow-up action. Each missing entry in the loop requests the whole list; with one
        // entry that means at most one request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (permission in permissionList) {
                // Check if the Camera permission is already available.
                if (ContextCompat.checkSelfPermission(
                        this,
                        permission
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Camera permission has not been granted.
                    ActivityCompat.requestPermissions(
                        this,
                        permissionList,
                        101
                    )
                }
            }
        }

        // FileUtil.checkDirPath receives the "/image/" folder under external storage before the
        // file object is built inside it.
        tempFile = File(
            FileUtil.checkDirPath(Environment.getExternalStorageDirectory().path + "/image/"),
            System.currentTimeMillis().toString() + ".jpg"
        )

        commitDialog = CommitDialog(this)

        initListener()

    }

    /**
     * Initialised during construction, so onCreate can use it even though it is declared below. It
     * holds only CAMERA, which is why the result handler checks only grantResults[0].
     */
    private var permissionList = arrayOf(Manifest.permission.CAMERA)
    /**
     * Set only from the "imgUrl" extra of results 2000 and 2001 respectively; both must be
     * non-empty before the form can be submitted.
     */
    var idCardFront: String? = null
    var idCardBack: String? = null
    /**
     * Normally the value returned by upImg after the cropped avatar is uploaded. It stays null
     * until then, which blocks submission.
     */
    var headImg: String? = null

    /**
     * Called once from onCreate after setContentView, because every handler refers to views from
     * the inflated layout.
     */
    private fun initListener() {
        ivback_volunteer_apply.setOnClickListener {
            this.finish()
        }

        btn_commit_volunteer.setOnClickListener {
            // Submission needs the six fields checked by isInfoLack plus the birth date and all
            // three image values. The profession field is not checked and may be sent empty.
            if (isInfoLack(
                    this,
                    et_name_volunteer,
                    et_study_volunteer,
                    et_phone_volunteer,
                    et_work_volunteer,
                    et_ads_volunteer,
                    et_idCard_volunteer
                ) || et_date_volunteer.text.isNullOrEmpty() || idCardFront.isNullOrEmpty() || idCardBack.isNullOrEmpty() || headImg.isNullOrEmpty()
            ) {
                //id卡正面
                if (idCardFront.isNullOrEmpty()) {
                    // Each missing image gets its own visible tip, and a tip is hidden again once
                    // its value exists, so repeated taps reflect the current state.
                    tv_upCardForward.visibility = View.VISIBLE
                } else {
                    tv_upCardForward.visibility = View.GONE
                }
                //id卡反面
                if (idCardBack.isNullOrEmpty()) {
                    tv_upCardBack.visibility = View.VISIBLE
                } else {
                    tv_upCardBack.visibility = View.GONE
                }
                // Only the hint colour changes: color_ff25 marks an empty date and color_999
                // restores the normal look.
                if (!(et_date_volunteer.text.isNullOrEmpty())) {
                    et_date_volunteer.setHintTextColor(
                        resources.getColor(R.color.color_999)
                    )
                } else {
                    et_date_volunteer.setHintTextColor(
                        resources.getColor(R.color.color_ff25)
                    )
                }
                if (headImg.isNullOrEmpty()) {
                    tv_headAvatar_tip.visibility = View.VISIBLE
                    tv_headAvatar_tip.setTextColor(resources.getColor(R.color.color_ff25))
                } else {
                    tv_headAvatar_tip.visibility = View.GONE
                    tv_headAvatar_tip.setTextColor(resources.getColor(R.color.color_999))
                }
                // Runs after the image and date markers, so every missing part is flagged in a
                // single tap.
                hintSetInit(
                    this,
                    et_name_volunteer,
                    et_study_volunteer,
                    et_phone_volunteer,
                    et_work_volunteer,
                    et_ads_volunteer, et_idCard_volunteer
                )
            } else {
                // Reached only when every required value is present.
                applyVolunteerOption()
            }
        }

        iv_headImg_Volunteer.setOnClickListener {

            // Opens a bottom sheet offering camera, gallery or cancel for the avatar.
            NiceDialog.init()
                .setLayoutId(R.layout.item_pop_camera_layout)
                .setConvertListener(object : ViewConvertListener() {
                    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                        val rt_camera_pop = holder.getView<RelativeLayout>(R.id.rt_camera_pop)
                        val rt_gallery_pop = holder.getView<RelativeLayout>(R.id.rt_gallery_pop)
                        val rt_cancel_pop = holder.getView<RelativeLayout>(R.id.rt_cancel_pop)

                        // Without permission it requests code 102, whose grant calls goCamera from
                        // onRequestPermissionsResult. The sheet is dismissed in either case.
                        rt_camera_pop.setOnClickListener {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                for (permission in permissionList) {
                                    if (ContextCompat.checkSelfPermission(
                                            this@VolunteerApplyActivity,
                                            permission
                                        ) != PackageManager.PERMISSION_GRANTED
                                    ) {
                                        ActivityCompat.requestPermissions(
                                            this@VolunteerApplyActivity,
                                            permissionList,
                                            102
                                        )
                                    } else {
                                        goCamera()
                                    }
                                }
                            } else {
                                goCamera()
                            }
                            dialog.dismiss()
                        }
                        rt_gallery_pop.setOnClickListener {
                            goGallery()
                            dialog.dismiss()
                        }
                        rt_cancel_pop.setOnClickListener {
                            dialog.dismiss()
                        }
                    }
                })
                .setShowBottom(true)
                .setAnimStyle(R.style.NiceDialog)
                .setDimAmount(0.5f)
                .show(supportFragmentManager)
        }
        // The front of the ID card uses permission code 103 and result code 2000;
        // onRequestPermissionsResult maps 103 back to 2000 after a grant.
        iv_idCardForward_volunteer.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (permission in permissionList) {
                    // Check if the Camera permission is already available.
                    if (ContextCompat.checkSelfPermission(
                            this,
                            permission
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // Camera permission has not been granted.
                        ActivityCompat.requestPermissions(
                            this,
                            permissionList,
                            103
                        )
                    } else {
                        startActivityForResult(
                            Intent(
                                this,
                                IdentityCameraActivity::class.java
                            ), 2000
                        )
                    }
                }
            } else {
                startActivityForResult(
                    Intent(
                        this,
                        IdentityCameraActivity::class.java
                    ), 2000
                )
            }
        }

        // Same flow for the back of the card: permission code 104 leads to result code 2001.
        iv_idCardBack_volunteer.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (permission in permissionList) {
                    // Check if the Camera permission is already available.
                    if (ContextCompat.checkSelfPermission(
                            this,
                            permission
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // Camera permission has not been granted.
                        ActivityCompat.requestPermissions(
                            this,
                            permissionList,
                            104
                        )
                    } else {
                        startActivityForResult(
                            Intent(
                                this,
                                IdentityCameraActivity::class.java
                            ), 2001
                        )
                    }
                }
            } else {
                startActivityForResult(
                    Intent(
                        this,
                        IdentityCameraActivity::class.java
                    ), 2001
                )
            }
        }
        // A blank field opens the picker from "1900-01-01". Otherwise it starts from the current
        // text, which the picker itself wrote in yyyy-MM-dd form.
        et_date_volunteer.setOnClickListener {
            val sTime =
                if (et_date_volunteer.text.isBlank()) "1900-01-01" else et_date_volunteer.text.toString()
            val dateForString = ParamsUtil.getDateForString(sTime)
            showDateDialog(dateForString)
        }
        // Same chooser as the avatar image. Here the sheet is dismissed only when the camera
        // actually launches, so it stays open while permission is being requested.
        tv_headAvatar_tip.setOnClickListener {
            NiceDialog.init()
                .setLayoutId(R.layout.item_pop_camera_layout)
                .setConvertListener(object : ViewConvertListener() {
                    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                        val rt_camera_pop = holder.getView<RelativeLayout>(R.id.rt_camera_pop)
                        val rt_gallery_pop = holder.getView<RelativeLayout>(R.id.rt_gallery_pop)
                        val rt_cancel_pop = holder.getView<RelativeLayout>(R.id.rt_cancel_pop)

                        rt_camera_pop.setOnClickListener {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                for (permission in permissionList) {
                                    if (ContextCompat.checkSelfPermission(
                                            this@VolunteerApplyActivity,
                                            permission
                                        ) != PackageManager.PERMISSION_GRANTED
                                    ) {
                                        ActivityCompat.requestPermissions(
                                            this@VolunteerApplyActivity,
                                            permissionList,
                                            102
                                        )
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
                        rt_cancel_pop.setOnClickListener {
                            dialog.dismiss()
                        }

                    }
                })
                .setShowBottom(true)
                .setAnimStyle(R.style.NiceDialog)
                .setDimAmount(0.5f)
                .show(supportFragmentManager)
        }
    }

    /**
     * Builds params from the form and the stored image values, then sends them. Keys are sent
     * exactly as written, including the snake-case card_reverse_image among camel-case keys.
     */
    private fun applyVolunteerOption() {
        params.clear()
        params.apply {
            put("name", et_name_volunteer.text.toString())
            // sex is 0 when rb_male is checked and 1 otherwise.
            put("sex", if (rb_male.isChecked) 0 else 1)
            put("birthdate", et_date_volunteer.text.toString())
            put("education", et_study_volunteer.text.toString())
            put("mobile", et_phone_volunteer.text.toString())
            put("companyName", et_work_volunteer.text.toString())
            put("familyAddress", et_ads_volunteer.text.toString())
            put("serviceSpecialty", et_profession_volunteer.text.toString())
            put("cardNo", et_idCard_volunteer.text.toString())
            put("cardFrontImage", idCardFront)
            put("card_reverse_image", idCardBack)
            put("imageId", headImg)
            put("accountUserId", com.jalbenia.wisdomteavel.wisdomteavel.app.getUserId())
            put("accountUserMobile", getUserPhone())
        }
        // Only a success flag of true shows commitDialog. A false flag leaves the form open with
        // no message.
        val callBack = object : OnResultCallBack<VolunteerReportBean> {
            override fun onSuccess(t: VolunteerReportBean) {
                if (t.success!!) {
                    commitDialog.clickListener {
                        this@VolunteerApplyActivity.finish()
                    }.show()

                }
            }

            // Transport or server errors surface through showErrorDialog with the message
            // unchanged.
            override fun onError(code: Int, errorMsg: String) {
                showErrorDialog(this@VolunteerApplyActivity, errorMsg)
            }

        }
        // The subscriber is given this activity's lifecycle along with the callback.
        HttpManager.reportVolunteer(HttpSubscriber(callBack, this.lifecycle), params)
    }

    /**
     * Launches an image picker wrapped in a chooser under request code 101; onActivityResult takes
     * the picked URI from data.data and sends it to cropping.
     */
    internal fun goGallery() {
        //打开相册页面选取图片
        startActivityForResult(
            Intent.createChooser(
                Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                ), "请选择图片"
            ),
            101
        )
    }

    /**
     * The photo is written straight into tempFile rather than returned in the result Intent, so
     * onActivityResult reads it back from that file under code 100.
     */
    internal fun goCamera() {
        //打开拍照界面
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果是7.0及以上的系统使用FileProvider的方式创建一个Uri
            val authority = "com.jalbenia.wisdomteavel.wisdomteavel.FileProvider"
            // setFlags replaces all flags with the write grant, which lets the camera app write
            // into the content URI.
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(this, authority, tempFile)
            )
        } else {
            //将拍照结果保存至tempFile的Uri中
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile))
        }
        startActivityForResult(intent, 100)

    }

    /**
     * A null URI returns silently, for example when a gallery result carries no data. Otherwise it
     * opens the crop screen with "type" 1 and collects the result under 102.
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

    /**
     * Dispatches on request code: 100 camera, 101 gallery, 102 crop, 2000 and 2001 ID-card images.
     * imgUrl is read from whatever extras the result carries.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var fileUri: Uri? = null
        var imgUrl = data?.getStringExtra("imgUrl")
        when (requestCode) {
            100 //拍照
            -> if (resultCode == RESULT_OK) {
                // Keeps the previous headImg when the result has no imgUrl extra.
                headImg = imgUrl ?: headImg
                imgUrl?.let {
                    tv_headAvatar_tip.visibility = View.GONE
                }
                // The capture result Intent is not used. The photo is read back from tempFile
                // through a file URI and forwarded to cropping.
                fileUri = Uri.fromFile(tempFile)
                gotoClipActivity(fileUri)
            }
            101 //相册
            -> if (resultCode == RESULT_OK) {
                if (data != null) {
                    // If data is null, fileUri stays null and gotoClipActivity does nothing.
                    fileUri = data.data
                }
                headImg = imgUrl ?: headImg
                gotoClipActivity(fileUri)
            }
            // Returns early when the crop result has no data or no URI. Otherwise the URI is
            // resolved to a file path for uploading and display.
            102 -> if (resultCode == RESULT_OK) {
                val cropImageUri = if (data != null) {
                    data.data
                } else return
                if (cropImageUri == null) {
                    return
                }
                var cropImagePath = FileUtil.getRealFilePathFromUri(
                    MyApplication.getInstance(),
                    cropImageUri
                )
                // The upload runs asynchronously, and headImg changes only if the server reports
                // success.
                upImg(cropImagePath)

                // Shows the local cropped file at once with a corner radius of 90, independent of
                // whether the upload later succeeds.
                Glide.with(this@VolunteerApplyActivity)
                    .load(cropImagePath)
                    .apply(RequestOptions().transform(RoundedCorners(90)))
                    .into(iv_headImg_Volunteer)
            }
            // ID-card results are accepted whenever imgUrl is non-empty, regardless of resultCode.
            // The value is stored and also used as the fileId query parameter of a preview URL on
            // SERVER_MAIN.
            2000 -> if (!imgUrl.isNullOrEmpty()) {
                idCardFront = imgUrl
                GlideUtils.loadUrlImage(
                    "http://$SERVER_MAIN/apiprod/anonVerify/account/file/url?fileId=$imgUrl",
                    iv_idCardForward_volunteer
                )
            }
            2001 -> if (!imgUrl.isNullOrEmpty()) {
                idCardBack = imgUrl
                GlideUtils.loadUrlImage(
                    "http://$SERVER_MAIN/apiprod/anonVerify/account/file/url?fileId=$imgUrl",
                    iv_idCardBack_volunteer
                )
            }
        }
    }

    /**
     * Each code resumes its interrupted action only when the first grant result is
     * PERMISSION_GRANTED. Empty results, as from a cancelled request, fall through to the
     * rationale branch, and so does a denial under any code.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 101
            && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
        } else if (requestCode == 102
            && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            goCamera()
        } else if (requestCode == 103
            && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            startActivityForResult(
                Intent(
                    this,
                    IdentityCameraActivity::class.java
                ), 2000
            )
        } else if (requestCode == 104
            && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            startActivityForResult(
                Intent(
                    this,
                    IdentityCameraActivity::class.java
                ), 2001
            )
        } else {
            // The explanation dialog appears only when the system reports that a rationale should
            // be shown. Its re-request uses code 101, so a grant there does not resume the
            // interrupted action.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                val builder = AlertDialog.Builder(this)
                builder.setMessage("'生态智游'需要使用照相机权限，您是否允许？(拒绝后，部分功能将受限)")
                    .setPositiveButton("允许") { dialog, which ->
                        ActivityCompat.requestPermissions(
                            this,
                            permissionList,
                            101
                        )
                        dialog.dismiss()
                    }.setNegativeButton("拒绝") { dialog, which ->
                        dialog.dismiss()
                    }.create().show()
            }
        }
    }

    /**
     * 上传图片
     */
    private fun upImg(cropImagePath: String) {
        // showDialog runs before the request, and both callbacks call hideDialog. On success with
        // isSuccess true, headImg takes t.data and the avatar tip is hidden; otherwise headImg
        // keeps its earlier value.
        showDialog()
        val callBack = object : OnResultCallBack<ImgUpBean> {
            override fun onSuccess(t: ImgUpBean) {
                hideDialog()
                if (t.isSuccess) {
                    headImg = t.data
                    tv_headAvatar_tip.visibility = View.GONE
                    iv_headImg_Volunteer.visibility = View.VISIBLE
                }
            }

            override fun onError(code: Int, errorMsg: String) {
                hideDialog()
                showErrorDialog(this@VolunteerApplyActivity, errorMsg)
            }

        }
        HttpManager.upImg(HttpSubscriber(callBack, this.lifecycle), cropImagePath)

    }

    /**
     * date is treated as year, month and day, and each part minus one goes to the builder as its
     * starting selection.
     */
    private fun showDateDialog(date: List<Int>) {
        val builder = DatePickerDialog.Builder(this)
        builder.setOnDateSelectedListener(object : DatePickerDialog.OnDateSelectedListener {
            // Pads month and day to two digits: [1990, 3, 7] becomes "1990-03-07", while [1990,
            // 11, 25] stays "1990-11-25".
            override fun onDateSelected(dates: IntArray) {
                //   对月份和日子进行补0操作
                val date =
                    "${dates[0]}-${if (dates[1] > 9) {
                        dates[1].toString()
                    } else {
                        "0${dates[1]}"
                    }}-${if (dates[2] > 9) {
                        dates[2].toString()
                    } else {
                        "0${dates[2]}"
                    }}"
                // This text is later sent as birthdate and becomes the starting value the next
                // time the picker opens.
                et_date_volunteer.text = date
            }

            override fun onCancel() {

            }
        }).setSelectYear(date[0] - 1)
            .setSelectMonth(date[1] - 1)
            .setSelectDay(date[2] - 1)
        // The upper limits of year, month and day come from today's date, so future dates cannot
        // be picked.
        builder.setMaxYear(ParamsUtil.getYear())
        builder.setMaxMonth(ParamsUtil.getDateForString(ParamsUtil.getToday())[1])
        builder.setMaxDay(ParamsUtil.getDateForString(ParamsUtil.getToday())[2])
        dateDialog = builder.create()
        dateDialog!!.show()
    }


}

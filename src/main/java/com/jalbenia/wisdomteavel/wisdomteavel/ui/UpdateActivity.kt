/*
 * Shows an app-update prompt built from the VersionBean passed in the launching Intent's
 * "versionBean" extra, filling in the description, version name and formatted creation date.
 * Tapping the update view passes the download path to DownLoadService as the "URL" extra, starts
 * that service and closes the screen, while the close icon just finishes. On Android O and later,
 * a separate helper can ask the user to grant the unknown-app-install permission through the
 * system settings screen for this package, and onActivityResult records the outcome in
 * isPermission.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.support.v7.app.AppCompatActivity
import android.widget.Toast
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.bean.VersionBean
import com.jalbenia.wisdomteavel.wisdomteavel.receiver.DownLoadService
import com.jalbenia.wisdomteavel.wisdomteavel.utils.ParamsUtil
import kotlinx.android.synthetic.main.activity_update.*

class UpdateActivity : AppCompatActivity() {

    // The lazy cast runs on first access in onCreate, so a missing or wrongly typed extra throws
    // there and the activity fails to start.
    private val versionBean : VersionBean by lazy {
        intent.getSerializableExtra("versionBean") as VersionBean
    }
    // onActivityResult matches this request code to recognize the return from the
    // install-permission settings screen.
    private val INSTALL_PERMISS_CODE = 5001
    var isPermission = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update)

        // When content is null, the description view keeps whatever text the layout gives it.
        if(versionBean!!.data.content!=null){
            tv_updateDec.text = versionBean!!.data.content
        }

        tv_versionCode.text = "最新版本是 :" + versionBean.data.versionName

        val createDate = versionBean!!.data.createDate
        tv_publicTime.text ="更新时间："+ParamsUtil.getInstance().getTimeMarker(versionBean!!.data.createDate)

        iv_close_update.setOnClickListener {
            finish()
        }

        tvUpdate.setOnClickListener {
            if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.O){
                loadApp()
            }else{
                loadApp()
            }
        }
    }

    // The service carries on with the download after this activity finishes.
    private fun loadApp(){
        Toast.makeText(this,"进入后台下载",Toast.LENGTH_SHORT).show()
        val mIntent = Intent()
        mIntent.setClass(this, DownLoadService::class.java)
        mIntent.putExtra("URL",versionBean.data.path)
        startService(mIntent)
        finish()
    }
    private fun toInstallPermissionSettingIntent() {
        val packageURI = Uri.parse("package:$packageName")
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
        startActivityForResult(intent, INSTALL_PERMISS_CODE)
    }

    // The dialog appears only on API 26+ when canRequestPackageInstalls is false, and confirming
    // it opens settings through toInstallPermissionSettingIntent.
    fun androidOExternalAppPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (!packageManager.canRequestPackageInstalls()) {
                val builder = android.app.AlertDialog.Builder(this)
                    .setTitle("需要在设置中开发安装未知应用权限")
                    .setPositiveButton("确定") { dialog, which ->
                        toInstallPermissionSettingIntent()
                    }
                    .setNegativeButton("取消") { dialog, which ->
                        dialog.dismiss()
                    }
                val alert = builder.create()
                alert.show()
            }
        }
    }

    // isPermission is set only when the settings screen returns RESULT_OK for
    // INSTALL_PERMISS_CODE; any other result leaves it unchanged.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == android.app.Activity.RESULT_OK) {
            if (requestCode == INSTALL_PERMISS_CODE) {
                isPermission = true
            }
        }
    }
}

/*
 * Crops the image at the intent's data Uri to its centered square and shows it. On confirm it
 * writes the crop as a JPEG in the cache dir and returns that file's Uri as the result. The image
 * is decoded once in onCreate and kept in the bitmap field for save.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Toast
import com.jalbenia.wisdomteavel.wisdomteavel.R
import kotlinx.android.synthetic.main.activity_clip_image.*
import java.io.File
import java.io.FileOutputStream

/** 头像裁剪: 取图片中央的正方形, 以 file Uri 返回 */
class ClipImageActivity : AppCompatActivity() {

    private var bitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clip_image)
        // A missing data Uri or any decode failure gives null. That shows a toast and finishes the
        // screen with no result set.
        bitmap = intent.data?.let { centerSquare(it) }
        if (bitmap == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        iv_clip_image.setImageBitmap(bitmap)
        tv_cancel_clip.setOnClickListener { finish() }
        tv_ok_clip.setOnClickListener { save() }
    }

    private fun centerSquare(uri: Uri): Bitmap? = try {
        // The first pass only reads the dimensions into opts and allocates no pixels.
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, opts) }
        var sample = 1
        // Doubles the sample while the shorter side, divided by twice the sample, is still at
        // least 800. For a 4000x3000 image: 3000/2=1500 gives sample 2, then 3000/4=750 stops, so
        // the decode is 2000x1500. If the bounds decode fails, outWidth is -1 and the sample stays
        // 1.
        while (Math.min(opts.outWidth, opts.outHeight) / (sample * 2) >= 800) sample *= 2
        opts.inJustDecodeBounds = false
        opts.inSampleSize = sample
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, opts) }?.let {
            val size = Math.min(it.width, it.height)
            // Offsets center the square. For 2000x1500, size is 1500, the x offset is 250 and the
            // y offset is 0.
            Bitmap.createBitmap(it, (it.width - size) / 2, (it.height - size) / 2, size, size)
        }
    } catch (e: Exception) {
        // Any exception becomes null, which onCreate treats as a read failure.
        null
    }

    private fun save() {
        // The timestamp gives each save its own file name.
        val file = File(externalCacheDir ?: cacheDir, "clip_${System.currentTimeMillis()}.jpg")
        try {
            // bitmap is not null here, because onCreate returns early when it is null.
            FileOutputStream(file).use { bitmap!!.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        } catch (e: Exception) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show()
            return
        }
        // The caller receives the saved file as a file Uri in the result intent's data.
        setResult(Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        finish()
    }
}

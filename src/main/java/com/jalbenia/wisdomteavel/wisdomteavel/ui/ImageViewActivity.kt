/*
 * Shows the pictures of a CityPicBean from the intent as swipeable, zoomable full-screen pages,
 * starting at the tapped position. onCreate builds one download URL per item and hands the list to
 * the inner pager adapter. The adapter creates a PhotoView-wrapped ImageView for each page and
 * loads it with Glide. A page-change listener keeps the "current/total" counter in step, and
 * tapping a photo closes the screen.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_MAIN
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.bean.CityPicBean
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition

import kotlinx.android.synthetic.main.activity_image_view.*

import uk.co.senab.photoview.PhotoViewAttacher

class ImageViewActivity : AppCompatActivity() {
    lateinit var mData: CityPicBean
    var currentIndex: Int = 0
    lateinit var adapter: ViewPageAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_view)
        // The cast throws if the "Datas" extra is missing or of another type.
        mData = intent.getSerializableExtra("Datas") as CityPicBean
        currentIndex = intent.getIntExtra("index", 0)
        // The counter is 1-based: index 0 shows "1", and with 12 items the two views read "1" and
        // "/12".
        tv_curentIndex.text = (currentIndex + 1).toString()
        val urls = mutableListOf<String>()
        mData.data.forEach {
            // URLs keep the order of mData.data, so a pager position maps to the same item index
            // that the gallery sent.
            urls.add("http://$SERVER_MAIN/apiprod/anonVerify/account/file/url?fileId=${it.resourceCode}")
        }
        adapter = ViewPageAdapter(this, urls)
        pager_Img.adapter = adapter
        // This is set after the adapter is attached, so the pager already has pages to jump to.
        pager_Img.currentItem = currentIndex
        adapter.notifyDataSetChanged()
        tv_totalImg.text = "/" + mData.data.size
        // With the limit equal to the item count, no page is destroyed while swiping, so every
        // loaded image stays in memory.
        pager_Img.setOffscreenPageLimit(mData.data.size)

        iv_back_Img.setOnClickListener { finish() }
        pager_Img.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                currentIndex = position
                // Only the selected page matters for the counter, so the other two callbacks are
                // left empty.
                tv_curentIndex.text = (currentIndex + 1).toString()
            }
        })
    }


    inner class ViewPageAdapter(val context: Context, val images: List<String>) : PagerAdapter() {
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val image = ImageView(context)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            // The attacher adds zoom to the ImageView and must be updated whenever its drawable
            // changes. That is why update() is called again after Glide succeeds or fails.
            val mPhotoViewAttacher = PhotoViewAttacher(image)
            mPhotoViewAttacher.update()

            // 加载图片
            val options = RequestOptions()
            // When loading fails, img_default is shown instead, and fitCenter scales the image to
            // fit inside the page.
            options.error(R.drawable.img_default).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter()
            Glide.with(context)
                    .load(images[position]).apply(options)
                    .into(object : DrawableImageViewTarget(image) {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            super.onResourceReady(resource, transition)
                            mPhotoViewAttacher.update();
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            mPhotoViewAttacher.update();
                        }
                    })

            // The context is cast to AppCompatActivity, which holds because the adapter is built
            // with this activity.
            mPhotoViewAttacher.setOnPhotoTapListener { _, _, _ -> (context as AppCompatActivity).finish() }

            container.addView(image)
            return image

        }

        /**
         * instantiateItem returns the ImageView itself as the page key, so a plain equality check
         * is enough.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj


        override fun getCount(): Int = images.size


        /**
         * Removes the ImageView that instantiateItem added for this position.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            if (obj is View) {
                container.removeView(obj)
            }
        }

    }

}

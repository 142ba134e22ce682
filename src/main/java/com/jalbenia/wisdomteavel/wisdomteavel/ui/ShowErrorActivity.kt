/*
 * Full-screen error page whose image and message depend on the "type" extra (0 to 3). A type
 * outside that range leaves the layout's defaults. The retry button is visible only for types 0
 * and 3. Tapping it posts TypeBean(1) on the default EventBus and closes the page. It does this
 * only while NetUtil reports a connection; otherwise the tap does nothing.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View

import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.bean.TypeBean
import com.jalbenia.wisdomteavel.wisdomteavel.utils.NetUtil

import kotlinx.android.synthetic.main.layout_error_show.*

import org.greenrobot.eventbus.EventBus

class ShowErrorActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_error_show)

        val type=intent.getIntExtra("type",0)

        back_common.setOnClickListener {
            finish()
        }

        tv_try_again_common.setOnClickListener {
            // Without a connection the page stays open and no event is posted.
            if (NetUtil.isConnected(this)){
                EventBus.getDefault().post(TypeBean(1))
                finish()
            }
        }

        when (type){
            //显示无网络
            0->{
                iv_error_common.setImageResource(R.drawable.img_no_net)
                tv_try_again_common.visibility=View.VISIBLE
                tv_error_common.text="暂无网络"
            }

            //显示无数据
            1->{
                iv_error_common.setImageResource(R.drawable.img_no_data)
                tv_try_again_common.visibility=View.GONE
                tv_error_common.text="暂无数据"
            }
            //显示暂无消息
            2->{
                iv_error_common.setImageResource(R.drawable.img_no_msg)
                tv_try_again_common.visibility=View.GONE
                tv_error_common.text="暂无消息"
            }
            //显示系统错误
            3->{
                iv_error_common.setImageResource(R.drawable.img_error_common)
                tv_try_again_common.visibility=View.VISIBLE
                tv_error_common.text="系统错误"
            }
        }
    }
}

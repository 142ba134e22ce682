/*
 * A list screen where the user checks scenic spots they like or dislike, or play preferences,
 * picked by the "type" extra. It reads the JSON list passed by SelectRouteActivity and gives it to
 * SelectRouteLikeAdapter along with the type. It hands the list back as JSON with the same type
 * when the commit button is pressed.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.adapter.SelectRouteLikeAdapter
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseActivity
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ScenicBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kotlinx.android.synthetic.main.activity_select_route_like.*

//喜欢  /不喜欢的景点
class SelectRouteLikeActivity : BaseActivity() {
    override fun attachLayoutRes(): Int {
        return R.layout.activity_select_route_like
    }

    var type=0
    var list =ArrayList<ScenicBean>()
    var adapter=SelectRouteLikeAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        notNeedFull=true
        super.onCreate(savedInstanceState)
        intoData()
    }

    fun intoData(){
        // 0 is like, 1 is dislike, and any other value, such as 3, shows the preference title.
        type=intent.getIntExtra("type",0)
        val token = object : TypeToken<List<ScenicBean>>() {}.type
        // If parsing fails, list stays the empty list it started as.
        try {
            list=Gson().fromJson<ArrayList<ScenicBean>>(intent.getStringExtra("item"),token)
        }catch (e:Exception){

        }
        tv_title.setText(when (type) { 0 -> "喜欢的景点"; 1 -> "不喜欢的景点"; else -> "游玩偏好" })

        recycler.layoutManager= LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)


        recycler.adapter=adapter
        adapter.type = type
        adapter.setNewData(list)
    }

    // Only the commit button with a non-empty list sets RESULT_OK. Any other exit sets no result,
    // so the caller keeps its previous list.
    fun toBack(v:View){
        if (v.id==R.id.btn_commit){
            if (list.size>0){
                val intent= Intent()
                intent.putExtra("type",type)
                intent.putExtra("item",Gson().toJson(list))
                setResult(Activity.RESULT_OK,intent)
            }
        }
        onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}

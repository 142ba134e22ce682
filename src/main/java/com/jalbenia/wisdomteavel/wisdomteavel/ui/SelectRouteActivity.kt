/*
 * Lets the user set up route planning: how many days to play, whether to start now, scenic spots
 * they like or dislike, and play preferences, then sends it all to RouteActivity. Two lists are
 * fetched from HttpManager when the screen opens: scenicBean holds spots and likeBean holds
 * themes. Each list is passed as JSON to SelectRouteLikeActivity under request code 1001. The list
 * that comes back replaces the stored one, and its checked items are summed up in the matching
 * label. toRoute sends both lists, flags included, as JSON, with the play-day choice.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast

import com.jalbenia.wisdomteavel.wisdomteavel.HttpManager
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseActivity
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ScenicBaseBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ScenicBean
import com.jalbenia.wisdomteavel.wisdomteavel.http.HttpSubscriber
import com.jalbenia.wisdomteavel.wisdomteavel.http.OnResultCallBack
import com.jalbenia.wisdomteavel.wisdomteavel.utils.MyTextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kotlinx.android.synthetic.main.activity_select_route.*

class SelectRouteActivity : BaseActivity() {

    override fun attachLayoutRes(): Int {
        return R.layout.activity_select_route
    }

    // Shared by the like (type 0) and dislike (type 1) pickers; type 0 counts isChecked and type 1
    // counts isCheckedUnlike on the same beans.
    var scenicBean =ArrayList<ScenicBean>()
    // Play-preference themes, picked as type 3.
    var likeBean =ArrayList<ScenicBean>()
    override fun onCreate(savedInstanceState: Bundle?) {
        notNeedFull=true
        super.onCreate(savedInstanceState)

        intoData()
        intoListener()

        // Loads both lists up front without opening the picker, so later taps can open it at once.
        getRouteScenic(false,0)
        getRouteTheme(false)
    }

    private fun intoListener(){
        check_tv.setOnClickListener {
            check.performClick()
        }


        check.setOnCheckedChangeListener { compoundButton: CompoundButton, isChecked: Boolean ->
            check_tv.setTextColor(Color.parseColor(if(isChecked)"#FF9C39" else "#828488"))
        }

        iv_back_route.setOnClickListener {
            onBackPressed()
        }

        // If the spot list has not loaded yet, the tap refetches it and opens the picker once the
        // call succeeds.
        tv_linke.setOnClickListener {
            if (scenicBean.size>0){
                val intent=Intent(this,SelectRouteLikeActivity::class.java)
                intent.putExtra("type",0)
                intent.putExtra("item",Gson().toJson(scenicBean))
                startActivityForResult(intent,1001)
            }else{
                getRouteScenic(true,0)
            }

        }

        tv_nolinke.setOnClickListener {
            if (scenicBean.size>0){
                val intent=Intent(this,SelectRouteLikeActivity::class.java)
                intent.putExtra("type",1)
                intent.putExtra("item",Gson().toJson(scenicBean))
                startActivityForResult(intent,1001)
            }else{
                getRouteScenic(true,1)
            }
        }

        card_playlike.setOnClickListener {
            if (likeBean.size>0){
                val intent=Intent(this,SelectRouteLikeActivity::class.java)
                intent.putExtra("type",3)
                intent.putExtra("item",Gson().toJson(likeBean))
                startActivityForResult(intent,1001)
            }else{
                getRouteTheme(true)
            }
        }
    }

    // Day labels are indexes 0 to 4, and index 0 is selected at first.
    fun intoData() {
        stl_playday.setSelectIndexs(arrayListOf(0))
        stl_playday.setSaveReloadSelectIndex(true)
        stl_playday.setLabels(arrayOf("不限", "1天", "2天", "3天","4天"))
        stl_playday.setSelectBackground(resources.getColor(R.color.main_top), Color.parseColor("#ffffff"))
        // Sets the width to five items, one per label.
        stl_playday.layoutParams.width=stl_playday.itemwidth*5
    }

    // On success it clears scenicBean and refills it in place. When toActivity is true, it then
    // opens the picker with the given type. On failure it shows a toast and hides the dialog.
    private fun getRouteScenic(toActivity:Boolean,type:Int){
        showDialog()
        HttpManager.routeScenic(HttpSubscriber(object : OnResultCallBack<ScenicBaseBean> {
            override fun onSuccess(t: ScenicBaseBean) {
                try {
                    hideDialog()
                    if (t.isSuccess()){
                        scenicBean.clear()
                        scenicBean.addAll(t.data)
                        if (toActivity){
                            val intent=Intent(baseContext,SelectRouteLikeActivity::class.java)
                            intent.putExtra("type",type)
                            intent.putExtra("item",Gson().toJson(t.data))
                            startActivityForResult(intent,1001)
                        }

                    }else{
                        Toast.makeText(baseContext,t.errMsg+"",Toast.LENGTH_SHORT).show()
                    }
                }catch (e:Exception){

                }
            }

            override fun onError(code: Int, errorMsg: String) {
                try {
                    Toast.makeText(baseContext,"网络异常",Toast.LENGTH_SHORT).show()
                    hideDialog()
                }catch (e:java.lang.Exception){

                }

            }

        },lifecycle),"景点")
    }

    // Same flow as getRouteScenic, but for likeBean, and the picker it opens is always type 3.
    private fun getRouteTheme(toActivity:Boolean){
        showDialog()
        HttpManager.routeTheme(HttpSubscriber(object : OnResultCallBack<ScenicBaseBean> {
            override fun onSuccess(t: ScenicBaseBean) {
                hideDialog()
                if (t.isSuccess()){
                    likeBean.clear()
                    likeBean.addAll(t.data)
                    if (toActivity){
                        val intent=Intent(baseContext,SelectRouteLikeActivity::class.java)
                        intent.putExtra("type",3)
                        intent.putExtra("item",Gson().toJson(t.data))
                        startActivityForResult(intent,1001)
                    }
                }else{
                    Toast.makeText(baseContext,t.errMsg+"",Toast.LENGTH_SHORT).show()
                }
            }

            override fun onError(code: Int, errorMsg: String) {
                try {
                    Toast.makeText(baseContext,"网络异常",Toast.LENGTH_SHORT).show()
                    hideDialog()
                }catch (e:java.lang.Exception){

                }

            }

        },lifecycle))
    }

    // Every picker uses request code 1001, so the echoed "type" extra tells which list and label
    // the result belongs to. A result other than RESULT_OK leaves everything unchanged.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if(resultCode!= Activity.RESULT_OK)return
        if (requestCode==1001){
            val lData=data!!.getStringExtra("item")!!
            if (!MyTextUtils.isEmpty(lData)){
                var item =""
                var nums=0
                val type=data.getIntExtra("type",0)
                val token = object : TypeToken<List<ScenicBean>>() {}.type
                when(type){
                    // Types 0 and 1 both replace the whole spot list, so a dislike result also
                    // carries the like flags back.
                    0,1->{ scenicBean=Gson().fromJson<ArrayList<ScenicBean>>(lData,token) }
                    3->{likeBean=Gson().fromJson<ArrayList<ScenicBean>>(lData,token)}
                }


                // item is overwritten on each match, so the label shows the last checked name plus
                // a count. Example: with checked spots A then B under type 0, item is "A" after A
                // and "B等共2处" after B. Type 3 uses "项" instead of "处".
                for (bean in if (type==3) likeBean else scenicBean){
                    if (type==0||type==3){
                        if (bean.isChecked){
                            nums++
                            item=MyTextUtils.getNotNullString(bean.name, MyTextUtils.getNotNullString(bean.title))
                            if(nums>1)item+="等共${nums}${ if (type==3) "项" else "处"}"
                        }
                    }else if(type==1){
                        if (bean.isCheckedUnlike){
                            nums++
                            item=MyTextUtils.getNotNullString(bean.name, MyTextUtils.getNotNullString(bean.title))
                            if(nums>1)item+="等共${nums}处"
                        }
                    }

                }


                // When nothing is checked, the label goes back to "不限".
                if (!MyTextUtils.isEmpty(item)){

                    when (type){
                        0-> tv_linke.text=item
                        1-> tv_nolinke.text=item
                        3->tv_playlike.text=item
                    }
                }else{

                    when (type){
                        0-> tv_linke.text="不限"
                        1-> tv_nolinke.text="不限"
                        3->tv_playlike.text="不限"
                    }
                }
            }
        }

    }

    // The dialog is shown and hidden around building and starting the intent.
    fun toRoute(v:View){
        showDialog()

        val intent=Intent(this,RouteActivity::class.java)

        val gson =Gson()
        intent.putExtra("wantPlayList",gson.toJson(scenicBean))
        intent.putExtra("likePlayList",gson.toJson(likeBean))
        intent.putExtra("fromNow",check.isChecked)

        // Takes the first selected day index. Example: index 3 sends "3", and index 0 or no
        // selection sends "2".
        if (stl_playday.getSelectIndexList()!=null&&stl_playday.getSelectIndexList().size>0){
            val indexs=stl_playday.getSelectIndexList().get(0) as Int?
            // index 0 ("不限") falls back to two days
            if (indexs!=null&&indexs==0){
                intent.putExtra("playDay","2")
            }else{
                intent.putExtra("playDay",indexs.toString())
            }

        }else{
            intent.putExtra("playDay","2")
        }

        startActivity(intent)

        hideDialog()
    }

}

/*
 * Shows a short, centred toast with a status icon and message from a custom layout. Each
 * showDialog call builds a fresh StatusDialog and view, so the instance it is called on only hosts
 * the method.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.loading

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.jalbenia.wisdomteavel.wisdomteavel.R

class StatusDialog(context: Context) : Toast(context) {
    lateinit var toast: Toast


    fun showDialog(context: Context, type: Int, message: String) {
        // Each call replaces the toast field with the new toast, and the field is read only within
        // this method.
        toast = StatusDialog(context)
        var view: View = LayoutInflater.from(context).inflate(R.layout.loading_statusdialog_layout, null)
        var imageView = view.findViewById<ImageView>(R.id.iv_status_show)
        var textView = view.findViewById<TextView>(R.id.tv_message_status)
        // Types other than 1, 2 or 3 leave the layout's default image.
        when (type) {

            1 ->
                imageView.setImageResource(R.drawable.ic_checkmark)
            2 ->
                imageView.setImageResource(R.drawable.ic_checkmark_error)
            3 ->
                imageView.setImageResource(R.drawable.ic_checkmark_tip)
        }
        // An empty message hides the text view rather than showing blank text.
        if (!TextUtils.isEmpty(message)) {
            textView.text = message
        } else {
            textView.visibility = View.GONE
        }
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.setDuration(Toast.LENGTH_SHORT)
        toast.view = view
        toast.show()
    }
}

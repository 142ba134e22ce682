/*
 * Gives implementers success, error and tip toasts through statusDialog by passing type 1, 2 or 3,
 * which StatusDialog maps to a checkmark, error or tip icon.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.loading

import android.content.Context

interface LoadingDialogManager {


    fun showSuccessDialog(context: Context, message: String) {
        statusDialog.showDialog(context, 1, message)
    }


    fun showErrorDialog(context: Context, message: String) {
        statusDialog.showDialog(context, 2, message)

    }

    fun showTipDialog(context: Context, message: String) {
        statusDialog.showDialog(context, 3, message)

    }


    val statusDialog: StatusDialog
}

/*
 * Base screen for the app's activities. onCreate locks the screen to portrait, applies the light
 * status-bar mode unless notNeedFull is set, inflates the layout a subclass returns from
 * attachLayoutRes, and builds the StatusDialog. Subclasses then call showDialog and hideDialog
 * around work to get a modal loading spinner, and call the show*Dialog methods for status
 * messages.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.jalbenia.wisdomteavel.wisdomteavel.R;
import com.jalbenia.wisdomteavel.wisdomteavel.loading.StatusDialog;
import com.jalbenia.wisdomteavel.wisdomteavel.utils.ColorUtils;
import com.jalbenia.wisdomteavel.wisdomteavel.utils.MyTextUtils;
import com.jalbenia.wisdomteavel.wisdomteavel.weight.MyDialog;

public abstract class BaseActivity extends AppCompatActivity {
    protected abstract int attachLayoutRes();

    public MyDialog hProgressDialog;

    StatusDialog statusDialog;

    private boolean isHome = false;
    /**
     * onCreate reads this once to decide on light mode, so a subclass must set it in a field
     * initializer or before calling super.onCreate.
     */
    public boolean notNeedFull = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (!notNeedFull)
            ColorUtils.setLightMode(this);
        attachLayoutRes();
        setContentView(attachLayoutRes());
        // statusDialog exists only from here on, so the show*Dialog methods work only after
        // onCreate; any exception they raise is swallowed.
        statusDialog = new StatusDialog(this);
    }

    public void setHome(boolean home) {
        isHome = home;
    }



    protected void showDialog() {
        showDialog("");
    }

    protected void showDialog(String text) {
        try {
            // A new spinner is built only when none is showing, so repeated calls while one is
            // visible keep the first dialog and its message. Touches outside the dialog and the
            // back key do not cancel it.
            if (hProgressDialog == null || !hProgressDialog.isShowing()) {
                hProgressDialog = new MyDialog(this);
                hProgressDialog.tweenAnim(R.mipmap.loading, R.anim.route)
                        .outsideCancelable(false).cancelable(false).message(MyTextUtils.getNotNullString(text)).show();

            }
        } catch (Exception ignored) {
        }
    }

    protected void hideDialog() {
        if (hProgressDialog != null) {
            try {
                hProgressDialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // A key press while the spinner is showing hides it, and the event still goes on to
            // the default key handling.
            if (hProgressDialog != null && hProgressDialog.isShowing())
                hProgressDialog.hide();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showSuccessDialog(String text) {
        try {
            // All three status methods share one StatusDialog and differ only in the kind code (1,
            // 2 or 3) passed with the text.
            statusDialog.showDialog(this, 1, text);
        } catch (Exception ignored) {
        }
    }

    public void showErrorDialog(String text) {
        try {
            statusDialog.showDialog(this, 2, text);
        } catch (Exception ignored) {
        }
    }

    public void showTipDialog(String text) {
        try {
            statusDialog.showDialog(this, 3, text);
        } catch (Exception ignored) {
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);

    }

}

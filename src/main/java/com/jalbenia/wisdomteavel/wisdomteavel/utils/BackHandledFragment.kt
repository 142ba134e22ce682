/*
 * Lets a fragment claim the back press: the subclass's onBackPressed is asked first, and the
 * Fragmentation default runs only when it returns false.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.utils

import me.yokeyword.fragmentation.SupportFragment

/**
 * 可以处理返回键的 Fragment：子类重写 onBackPressed，返回 true 表示已处理
 */
open class BackHandledFragment : SupportFragment() {

    open fun onBackPressed(): Boolean = false

    override fun onBackPressedSupport(): Boolean = onBackPressed() || super.onBackPressedSupport()
}

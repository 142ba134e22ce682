// Stand-in for Anko 0.10.x (anko-commons): AnkoLogger.
package org.jetbrains.anko

interface AnkoLogger {
    val loggerTag: String
        get() = javaClass.simpleName.let { if (it.length <= 23) it else it.substring(0, 23) }
}

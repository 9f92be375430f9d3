/*
 * Holds a single shared string key whose value is its name in lower case.
 */
package com.sollalia.watermark.app.data.constant

object CommonConstants {

    const val DIALOG_COPY_INFO = "dialog_copy_info"

}

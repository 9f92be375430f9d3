/*
 * Carries one flag; as a data class, events with equal flags compare equal.
 */
package com.sollalia.watermark.app.data.event

data class ChangeDeleteEvent(val isShowDeleted: Boolean)

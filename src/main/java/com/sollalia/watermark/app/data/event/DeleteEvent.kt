/*
 * Marker class with no fields; unlike a data class, it has no value equality.
 */
package com.sollalia.watermark.app.data.event

class DeleteEvent

/*
 * Class with no fields; instances compare by identity, so two are never equal.
 */
package com.sollalia.watermark.app.data.event

class DeleteComplateEvent

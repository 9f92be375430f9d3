/*
 * Moshi adapter methods that map single JSON primitives to and from LiveData and data-binding
 * observable wrappers, for use when an instance is registered as an adapter object with Moshi.
 * Each FromJson method reads one value from the reader and wraps it in a new holder, and each
 * ToJson method writes the holder's current value back as a bare primitive. The string readers do
 * not fail on a token of another kind: they consume it and return an empty string.
 */
package com.galtalin.base.net.convert

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableDouble
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableLong
import androidx.lifecycle.MutableLiveData
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * Moshi calls these methods reflectively, so nothing in code references them directly.
 */
@Suppress("UNUSED_PARAMETER", "unused")
class CustomizeJsonAdapters {

    @FromJson
    fun liveDataBooleanFromJson(reader: JsonReader) = MutableLiveData(reader.nextBoolean())

    @ToJson
    fun liveDataBooleanToJson(writer: JsonWriter, value: MutableLiveData<Boolean>) {
        // A LiveData that was never given a value writes JSON null here.
        writer.value(value.value)
    }

    @FromJson
    fun liveDataDoubleFromJson(reader: JsonReader) = MutableLiveData(reader.nextDouble())

    @ToJson
    fun liveDataDoubleToJson(writer: JsonWriter, value: MutableLiveData<Double>) {
        writer.value(value.value)
    }

    @FromJson
    fun liveDataIntFromJson(reader: JsonReader) = MutableLiveData(reader.nextInt())

    @ToJson
    fun liveDataIntToJson(writer: JsonWriter, value: MutableLiveData<Int>) {
        writer.value(value.value)
    }

    @FromJson
    fun liveDataLongFromJson(reader: JsonReader) = MutableLiveData(reader.nextLong())

    @ToJson
    fun liveDataLongToJson(writer: JsonWriter, value: MutableLiveData<Long>) {
        writer.value(value.value)
    }

    @FromJson
    fun liveDataStringFromJson(reader: JsonReader): MutableLiveData<String> {
        // nextString also accepts a number token and returns its text, so only other token kinds
        // reach the catch.
        return try {
            MutableLiveData(reader.nextString())
        } catch (e: Exception) {
            // skipValue consumes the rejected token, including a whole object or array, so the
            // reader stays aligned with the next field.
            reader.skipValue()
            // A holder of "" stands in for null, so the field is never missing after parsing.
            MutableLiveData("")
        }
    }

    @ToJson
    fun liveDataStringToJson(writer: JsonWriter, value: MutableLiveData<String>) {
        writer.value(value.value)
    }

    @FromJson
    fun observableBooleanFromJson(reader: JsonReader) = ObservableBoolean(reader.nextBoolean())

    @ToJson
    fun observableBooleanToJson(writer: JsonWriter, value: ObservableBoolean) {
        writer.value(value.get())
    }

    @FromJson
    fun observableDoubleFromJson(reader: JsonReader) = ObservableDouble(reader.nextDouble())

    @ToJson
    fun observableDoubleToJson(writer: JsonWriter, value: ObservableDouble) {
        writer.value(value.get())
    }

    @FromJson
    fun observableIntFromJson(reader: JsonReader) = ObservableInt(reader.nextInt())

    @ToJson
    fun observableIntToJson(writer: JsonWriter, value: ObservableInt) {
        writer.value(value.get())
    }

    @FromJson
    fun observableLongFromJson(reader: JsonReader) = ObservableLong(reader.nextLong())

    @ToJson
    fun observableLongToJson(writer: JsonWriter, value: ObservableLong) {
        writer.value(value.get())
    }

    @FromJson
    fun observableStringFromJson(reader: JsonReader): ObservableField<String> {
        return try {
            ObservableField(reader.nextString())
        } catch (e: Exception) {
            // Same fallback as the LiveData string reader, so both wrapper kinds parse a malformed
            // field the same way.
            reader.skipValue()
            ObservableField("")
        }
    }

    @ToJson
    fun observableStringToJson(writer: JsonWriter, value: ObservableField<String>) {
        writer.value(value.get())
    }
}

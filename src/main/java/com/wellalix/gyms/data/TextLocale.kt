/*
 * Builds display text from a JSON template: fromJson parses text plus keys with Gson, then
 * getStringResource swaps each key id in text for the same-named Android string resource,
 * formatted with that key's params.
 */
package com.wellalix.gyms.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wellalix.gyms.FitnessApplication
import java.lang.reflect.Type

data class TextLocale (
    var text: String,
    var keys: List<KeyLocale>
){

    fun getStringResource(): String {
        var str = text
        keys.forEach { key ->
            str = str.replace(key.id, getString(key.id, key.params))
        }
        return str
    }

    fun getString(name: String, params: Array<String> = arrayOf()) : String{
        val context = FitnessApplication.context
        val resId = context.resources.getIdentifier(name, "string", context.packageName)
        // Unknown names give an empty string, so that id is erased from the text.
        if (resId == 0)
            return ""
        return context.getString(resId, *params)
    }

    companion object {

        val textLocaleType: Type = object : TypeToken<TextLocale>() {}.type

        fun fromJson(gson: Gson, value: String): String {
            try {
                val locale = gson.fromJson<TextLocale>(value, textLocaleType)
                return locale.getStringResource()
            } catch (e: Exception){
                // Any parse or lookup error yields an empty string instead of throwing.
                return ""
            }
        }
    }
}

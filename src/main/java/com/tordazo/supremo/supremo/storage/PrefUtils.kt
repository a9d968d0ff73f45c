/*
 * Counts occurrences of integer codes in a private SharedPreferences file and keeps a JSON array
 * of the counted keys under one more preference so they can be listed. incrementCount bumps a
 * count and adds its key to that array, and getAllEntries pairs each listed key with its count.
 * removeCounts subtracts reported amounts and drops emptied keys, while removeAllKeys clears both
 * the counts and the array. The preferences and one shared editor are created on first use, and
 * every write goes through apply.
 */
package com.tordazo.supremo.supremo.storage

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch
import app.logging.AppRuntime

class PrefUtils(private val context: Context) {

    companion object {
        private const val STORAGE_NAME= "SUPREMO_SHARED_PREFERENCES"
        private const val KEY_COUNT = "SUPREMO_SHARED_PREFERENCES"
        private const val LIST_NAME = "LIST_EXCEPTION"
        /**
         * The list key is the two names joined, "SUPREMO_SHARED_PREFERENCESLIST_EXCEPTION".
         */
        private const val SUPREMO_EXCEPTION_LIST = KEY_COUNT + LIST_NAME
    }

    private val preferencesLazy = lazy {
        context.getSharedPreferences(STORAGE_NAME + "default_storage", Context.MODE_PRIVATE)
    }

    private val preferences: SharedPreferences by preferencesLazy

    private val editorLazy = lazy {
        preferences.edit()
    }
    private val editor: SharedPreferences.Editor by editorLazy

    private fun getExceptionList(): ArrayList<String> {
        val json = preferences.getString(SUPREMO_EXCEPTION_LIST, "") ?: ""
        return if (json.isEmpty()) {
            // An absent or empty array reads as a list holding one empty string, so getAllEntries
            // on a fresh store returns the single pair ("", 0).
            ArrayList(listOf(""))
        } else {
            Gson().fromJson<ArrayList<String>>(json, object : TypeToken<ArrayList<String>>() {}.type)
        }
    }

    private fun saveToExceptionList(key: String) {
        // HashMap keys drop duplicates, so a key counted twice is listed once; the saved order is
        // the map's iteration order, and a fresh store's "" placeholder is saved along with the
        // new key.
        val existingKeys = HashMap<String, Int>()
        getExceptionList().forEachIndexed { index, s -> existingKeys[s] = index }
        existingKeys[key] = 0
        val newList = ArrayList(existingKeys.keys)
        val json = Gson().toJson(newList)
        preferences.edit().putString(SUPREMO_EXCEPTION_LIST, json).apply()
    }


    fun getCount(key: String): Int {
        return preferences.getInt(key, 0)
    }

    fun removeKey(key: String) {
        editor.remove(key).apply()
    }

    fun removeAllKeys() {
        val existingKeys = getExceptionList()
        for (key in existingKeys) {
            editor.remove(key).apply()
        }
        // Remove the list
        editor.remove(SUPREMO_EXCEPTION_LIST).apply()

    }

    /**
     * Takes each reported count off its key; a key with nothing left is removed, from the list too,
     * and one counted again since the report keeps the rest.
     */
    fun removeCounts(reported: List<Pair<String, Int>>) {
        val existingKeys = getExceptionList()
        for ((key, count) in reported) {
            // A stored 5 minus a reported 3 leaves 2, which is written back; a reported 5 or more
            // leaves 0 or less, and the key is removed.
            val rest = getCount(key) - count
            if (rest > 0) {
                editor.putInt(key, rest).apply()
            } else {
                editor.remove(key).apply()
                existingKeys.remove(key)
            }
        }
        // The whole edited list replaces the stored array in one write.
        preferences.edit().putString(SUPREMO_EXCEPTION_LIST, Gson().toJson(existingKeys)).apply()
    }

    fun getAllEntries(): ArrayList<Pair<String, Int>> {
        val list = ArrayList<Pair<String, Int>>()
        for (key in getExceptionList()) {
            list.add(key to getCount(key))
        }
        return list
    }

    fun incrementCount(code: Int) {
        // The key is the code in decimal, for example -42 becomes "-42"; the first call stores 1.
        val key = code.toString()
        val newCount = getCount(key) + 1
        editor.putInt(key, newCount).apply()
        saveToExceptionList(key)
    }


    fun putIntAsync(key: String, value: Int) {
        AppRuntime.INSTANCE.ioScope.launch {
            editor.putInt(key, value).apply()
        }
    }

}

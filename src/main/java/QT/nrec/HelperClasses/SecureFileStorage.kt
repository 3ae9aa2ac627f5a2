/*
 * Stores strings in an encrypted SharedPreferences file that is opened once, at construction, with
 * a master key held in the Android Keystore. Key names are encrypted with AES256-SIV and values
 * with AES256-GCM. saveSecureData writes and getSecureData reads through that same instance.
 */
package QT.nrec.HelperClasses

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

class SecureFileStorage(private val context: Context) {

    private val sharedPreferences: SharedPreferences

    init {
        sharedPreferences = initEncryptedSharedPreferences(context)
    }

    private fun initEncryptedSharedPreferences(context: Context): SharedPreferences {
        val key = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        return EncryptedSharedPreferences.create(
            context,
            "NRECSecurePreferences", // Name der Datei
            key,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    // Methode zum Hinzufügen oder Aktualisieren von Daten
    fun saveSecureData(key: String, data: String) {
        // Inside the scope apply the receiver is the Editor, so the inner apply() commits the edit
        // asynchronously.
        sharedPreferences.edit().apply() {
            putString(key, data)
            apply()
        }
    }

    // Methode zum Abrufen von Daten
    fun getSecureData(key: String): String {
        // A missing key returns an empty string instead of null.
        return sharedPreferences.getString(key, "") ?: ""
    }
}

package com.prirero.android.domain.db

import android.content.Context
import android.content.SharedPreferences
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import androidx.sqlite.db.SupportSQLiteDatabase
import java.security.SecureRandom

/**
 * The app's Room database "PrireRoDb" (8 tables). Its schema and open helper stand in the written
 * PrireRoDB_Impl; app.Injection builds it on SQLCipher with the password kept in
 * [getEncryptedPreferences].
 */
abstract class PrireRoDB : RoomDatabase() {

    abstract fun dao(): PrireRoDao

    // The upgrade steps of earlier app versions. Their SQL is not in the sources; each step moves
    // the stored version on, and Room then checks the tables against the schema.
    class Migration_2_3 : Step(2)
    class Migration_3_4 : Step(3)
    class Migration_4_5 : Step(4)
    class Migration_5_6 : Step(5)
    class Migration_6_7 : Step(6)
    class Migration_7_8 : Step(7)
    class Migration_8_9 : Step(8)
    class Migration_9_10 : Step(9)
    class Migration_10_11 : Step(10)
    class Migration_11_12 : Step(11)

    abstract class Step(from: Int) : Migration(from, from + 1) {
        override fun migrate(db: SupportSQLiteDatabase) = Unit
    }

    companion object {
        private const val PREFS_NAME = "prirero_db_secure_preferences"

        /** The encrypted preferences that keep the database password ("db_password_prefs"). */
        @JvmStatic
        fun getEncryptedPreferences(context: Context): SharedPreferences =
            EncryptedSharedPreferences.create(
                context,
                PREFS_NAME,
                MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )

        /** A new random database password: 32 random bytes as hex. */
        @JvmStatic
        fun generatePassword(): String {
            val bytes = ByteArray(32).also { SecureRandom().nextBytes(it) }
            return bytes.joinToString("") { "%02x".format(it) }
        }
    }
}

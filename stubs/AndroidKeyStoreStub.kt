// Stand-in for the device's Android Keystore, which Robolectric lacks: a provider named
// "AndroidKeyStore" whose KeyStore and AES KeyGenerator keep secret keys in memory under the alias
// of KeyGenParameterSpec. Only what MasterKey and Tink call works; tests install it.
package stubs

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

class AndroidKeyStoreStub : Provider("AndroidKeyStore", 1.0, "in-memory stand-in") {
    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", Generator::class.java.name)
    }

    class Store : KeyStoreSpi() {
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        override fun engineContainsAlias(alias: String) = alias in keys
        override fun engineGetKey(alias: String, password: CharArray?) = keys[alias]
        override fun engineGetCertificateChain(alias: String) = TODO()
        override fun engineGetCertificate(alias: String) = TODO()
        override fun engineGetCreationDate(alias: String) = TODO()
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) = TODO()
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) = TODO()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = TODO()
        override fun engineDeleteEntry(alias: String) = TODO()
        override fun engineAliases() = TODO()
        override fun engineSize() = TODO()
        override fun engineIsKeyEntry(alias: String) = TODO()
        override fun engineIsCertificateEntry(alias: String) = TODO()
        override fun engineGetCertificateAlias(cert: Certificate) = TODO()
        override fun engineStore(stream: OutputStream, password: CharArray?) = TODO()
    }

    class Generator : KeyGeneratorSpi() {
        private lateinit var alias: String

        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            alias = (params as KeyGenParameterSpec).keystoreAlias
        }
        override fun engineInit(random: SecureRandom?) = TODO()
        override fun engineInit(keysize: Int, random: SecureRandom?) = TODO()
        /**
         * Always makes a 32-byte key whose bytes getEncoded exposes, whatever size or purposes the
         * spec names. Real Android Keystore keys follow the spec and never expose their bytes.
         */
        override fun engineGenerateKey(): SecretKey =
            SecretKeySpec(ByteArray(32).also { SecureRandom().nextBytes(it) }, "AES").also { keys[alias] = it }
    }

    companion object {
        val keys = HashMap<String, SecretKey>()
    }
}

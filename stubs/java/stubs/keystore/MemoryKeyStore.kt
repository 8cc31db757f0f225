/*
 * Keys live only in a static map in this stub and are gone when the process ends, unlike
 * AndroidKeyStore, which keeps them on the device.
 */
package stubs.keystore

/**
 * Stand-in for the device's key store (the AndroidKeyStore provider), which the host (Robolectric) lacks: the phone
 * remote seals its paired-phone list with an AndroidKeyStore AES key (security.DeviceKeys). This one keeps the keys
 * it generates in memory. [install] registers it once per process.
 */
class MemoryKeyStore : java.security.Provider("AndroidKeyStore", "1.0", "in-memory stand-in for the device key store") {
    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", Generator::class.java.name)
    }
    companion object {
        val keys = HashMap<String, java.security.Key>()
        fun install() { if (java.security.Security.getProvider("AndroidKeyStore") == null) java.security.Security.addProvider(MemoryKeyStore()) }
    }
    class Store : java.security.KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?) = keys[alias]
        override fun engineLoad(stream: java.io.InputStream?, password: CharArray?) {}
        override fun engineGetCertificateChain(alias: String?) = null
        override fun engineGetCertificate(alias: String?) = null
        override fun engineGetCreationDate(alias: String?) = null
        override fun engineSetKeyEntry(alias: String?, key: java.security.Key?, password: CharArray?, chain: Array<out java.security.cert.Certificate>?) = error("read only")
        override fun engineSetKeyEntry(alias: String?, key: ByteArray?, chain: Array<out java.security.cert.Certificate>?) = error("read only")
        override fun engineSetCertificateEntry(alias: String?, cert: java.security.cert.Certificate?) = error("read only")
        override fun engineDeleteEntry(alias: String?) { keys.remove(alias) }
        override fun engineAliases() = java.util.Collections.enumeration(keys.keys)
        override fun engineContainsAlias(alias: String?) = alias in keys
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String?) = alias in keys
        override fun engineIsCertificateEntry(alias: String?) = false
        override fun engineGetCertificateAlias(cert: java.security.cert.Certificate?) = null
        override fun engineStore(stream: java.io.OutputStream?, password: CharArray?) {}
    }
    class Generator : javax.crypto.KeyGeneratorSpi() {
        private var alias = ""
        override fun engineInit(random: java.security.SecureRandom?) {}
        override fun engineInit(params: java.security.spec.AlgorithmParameterSpec?, random: java.security.SecureRandom?) {
            alias = (params as android.security.keystore.KeyGenParameterSpec).keystoreAlias
        }
        override fun engineInit(keysize: Int, random: java.security.SecureRandom?) {}
        /**
         * This stub always gives a readable 16-byte key, whatever size the spec asks for, unlike
         * AndroidKeyStore.
         */
        override fun engineGenerateKey() = javax.crypto.spec.SecretKeySpec(ByteArray(16).also(java.security.SecureRandom()::nextBytes), "AES").also { keys[alias] = it }
    }
}

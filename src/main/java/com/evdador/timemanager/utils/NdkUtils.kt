/*
 * Connects Kotlin to a native library: the companion loads it and runs its setup once, and offers
 * an MD5 helper, while instances call native signature checking and signing.
 */
package com.evdador.timemanager.utils

import com.blankj.utilcode.util.EncryptUtils

class NdkUtils {

    companion object {

        init {
            System.loadLibrary("native-lib")
            // This must follow loadLibrary, because nativeInit resolves from the loaded library.
            nativeInit()
        }

        private external fun nativeInit()

        /**
         * MD5 方式加密
         * @param tempString 需要加密的字符串
         */
        @JvmStatic
        fun getMd5(tempString: String): String {
            return EncryptUtils.encryptMD5ToString(tempString)
        }
    }

    external fun checkSignature(): Int

    external fun getSign(tempString: String): String

    /**
     * The Int from checkSignature is ignored here.
     */
    fun checkSignInEverywhere() {
        checkSignature()
    }
}

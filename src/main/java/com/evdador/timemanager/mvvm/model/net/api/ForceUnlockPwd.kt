/*
 * The getForceUnlockPwd answer, holding the pwd string that the server returns.
 */
package com.evdador.timemanager.mvvm.model.net.api

data class ForceUnlockPwd(val pwd: String)

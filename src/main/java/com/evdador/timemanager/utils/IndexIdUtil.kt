package com.evdador.timemanager.utils

import java.util.UUID

/**
 * 番茄/定时任务与其白名单之间的关联 id
 */
fun getRandomIndexId(): String = UUID.randomUUID().toString().replace("-", "")

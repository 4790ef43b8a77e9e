package com.evdador.timemanager

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * @描述: 数据库实体 应用时间限制; 非全天时 startTime/endTime 为当日秒数
 */
@Entity
data class AppLimit(
    @PrimaryKey(autoGenerate = true) var id: Long,
    var appPkg: String,
    var ifAllDay: Boolean,
    var startTime: Long,
    var endTime: Long,
    var limitLength: Long,
    var trend: Int,
    // 同步字段
    var syncState: Int,
    var syncTime: Long,
    var uuid: Long,
    var version: Int
)

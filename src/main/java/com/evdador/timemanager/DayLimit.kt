package com.evdador.timemanager

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * @描述: 数据库实体 每日总使用时长限制, 表中只用第一行
 */
@Entity
data class DayLimit(
    @PrimaryKey(autoGenerate = true) var id: Long,
    var allDayLimit: Long,
    var isIncludeWhite: Boolean,
    var isDenyChange: Boolean
)

package com.evdador.timemanager.mvvm.model.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * @描述: 数据库实体 快速锁机时长
 */
@Entity
data class Fast(
    @PrimaryKey(autoGenerate = true) var id: Long,
    var length: Int,
    var trend: Int,
    // 同步字段
    var syncState: Int,
    var syncTime: Long,
    var uuid: Long,
    var version: Int
)

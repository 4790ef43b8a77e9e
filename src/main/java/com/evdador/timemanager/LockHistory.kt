package com.evdador.timemanager

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * @描述: 数据库实体 锁机记录; true* 为实际开始时间和实际时长
 */
@Entity
data class LockHistory(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    var title: String,
    var startTime: Long,
    var trueStartTime: Long,
    var timeLength: Long,
    var trueTimeLength: Long,
    var lockType: Int,
    var simpleLockLength: Int,
    var tomatoIndexId: String,
    var scheduleIndexId: String,
    var isFinish: Boolean = false,
    var isForceQuit: Boolean = false,
    var isSynced: Boolean = false,
    var isGeneratedCard: Boolean = false
)

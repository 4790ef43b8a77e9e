/*
 * Holds the seven entity tables in one Room database, and each table has its own DAO getter.
 * getDatabase builds the database once per process and gives every caller the same instance, so
 * all callers share one connection pool and one invalidation tracker.
 */
package com.evdador.timemanager.mvvm.model.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.evdador.timemanager.AppLimit
import com.evdador.timemanager.FastDao
import com.evdador.timemanager.AppLimitDao
import com.evdador.timemanager.DayLimit
import com.evdador.timemanager.DayLimitDao
import com.evdador.timemanager.LockHistory
import com.evdador.timemanager.LockHistoryDao
import com.evdador.timemanager.WhiteAppDao
import com.evdador.timemanager.ScheduleDao
import com.evdador.timemanager.TomatoDao

/**
 * 应用数据库; 实现为同包的 AppDatabase_Impl, Room 按名字找到它
 */
@Database(
    entities = [Tomato::class, WhiteApp::class, LockHistory::class, Schedule::class, Fast::class,
        DayLimit::class, AppLimit::class], version = 53
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun tomatoDao(): TomatoDao
    abstract fun scheduleDao(): ScheduleDao
    abstract fun lockHistoryDao(): LockHistoryDao
    abstract fun whiteAppDao(): WhiteAppDao
    abstract fun fastDao(): FastDao
    abstract fun appLimitDao(): AppLimitDao
    abstract fun dayLimitDao(): DayLimitDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        /**
         * The volatile read skips the lock after the first build. The second check inside
         * synchronized stops two threads from building two instances. The application context
         * keeps no activity alive. fallbackToDestructiveMigration drops every table on a version
         * change that has no migration, which erases local data.
         */
        fun getDatabase(context: Context): AppDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "time_manager.db")
                .fallbackToDestructiveMigration()
                .build().also { instance = it }
        }
    }
}

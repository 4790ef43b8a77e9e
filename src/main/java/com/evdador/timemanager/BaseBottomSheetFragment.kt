package com.evdador.timemanager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * 底部弹窗的基类
 */
open class BaseBottomSheetFragment : BottomSheetDialogFragment()

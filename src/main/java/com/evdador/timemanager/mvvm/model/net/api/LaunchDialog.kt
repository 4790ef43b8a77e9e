package com.evdador.timemanager.mvvm.model.net.api

/** type: 0 open URI, 1 web page, 2 store page, 3 start package/activity, 4 copy text and open WeChat; title and content are shown. */
data class LaunchDialog(val id: Long, val type: Int, val param1: String, val param2: String, val title: String? = null, val content: String? = null)

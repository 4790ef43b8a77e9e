package com.evdador.timemanager

/** One colour theme: its name, description, swatch colour and style. */
data class ThemeAttr(val colorName: String, val describe: String, val colorRes: Int, val style: Int)

package com.evdador.timemanager;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.Metadata;

@MarkerTarget
@Documented
@Retention(RetentionPolicy.CLASS)
@Metadata(
        bv = {1, 0, 3},
        k = 1,
        d1 = {"\u0000\n\n\u0002\u0018\u0002\n\u0002\u0010\u001b\n\u0000\b\u0087\u0002\u0018\u00002\u00020\u0001B\u0000\u00a8\u0006\u0002"},
        d2 = {"Lcom/evdador/timemanager/ac;", "", "kotlinx-coroutines-core"},
        mv = {1, 5, 1}
)
@kotlin.b0(
        level = kotlin.b0.a.WARNING
)
@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.BINARY)
public @interface CoroutinesMarker {
}

package com.evdador.timemanager;

import kotlin.Metadata;

@Metadata(
        bv = {1, 0, 3},
        k = 1,
        d1 = {"\0\n\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\bg\u0018\u00002\u00020\u0001\u00a8\u0006\u0002"},
        d2 = {"Lcom/evdador/timemanager/a5;", "Lcom/evdador/timemanager/kb;", "kotlin-stdlib"},
        mv = {1, 5, 1}
)
@ApiMarker
@SinceVersion(
        version = "1.3"
)
@Keep2
public interface ExtendedMarker extends Marker {
}

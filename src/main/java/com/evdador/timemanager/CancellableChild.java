package com.evdador.timemanager;

import kotlin.Metadata;
import kotlin.Unit;
import kotlinx.coroutines.m;

@Metadata(
        bv = {1, 0, 3},
        k = 1,
        d1 = {"\u0000\u001c\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u0003\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0004\b\u0000\u0018\u00002\u00020\u0001B"
                + "\u0013\u0012\n\u0010\u0007\u001a\u0006\u0012\u0002\b\u00030\u0006\u00a2\u0006\u0004\b\b\u0010\tJ\u0013\u0010\u0005\u001a\u00020\u00042\b\u0010\u0003\u001a\u0004\u0018"
                + "\u00010\u0002H\u0096\u0002\u00a8\u0006\n"},
        d2 = {"Lcom/evdador/timemanager/a6;", "Lcom/evdador/timemanager/hi;", "", "cause", "Lkotlin/t0;", "J0", "Lkotlinx/coroutines/m;",
                "child", "<init>", "(Lkotlinx/coroutines/m;)V", "kotlinx-coroutines-core"},
        mv = {1, 5, 1}
)
public final class CancellableChild extends CancelHandler {

    @JvmField
    @NotNull
    public final m<?> child;

    public CancellableChild(@NotNull m<?> child) {

        super();
        this.child = child;
    }

    @Override
    public void onCancellation(@CanBeNull Throwable cause) {

        m<?> continuation = this.child;
        continuation.F(continuation.u(this.getJob()));
    }

    @Override
    public Object invoke(Object o) {

        this.onCancellation((Throwable) o);
        return Unit.INSTANCE;
    }
}

/*
 * Builds the fragment's dialog as an AppCompatDialog with the fragment's theme, then applies the
 * dialog style through the AppCompat window-feature call rather than the platform one. setupDialog
 * expects the dialog created by onCreateDialog; a dialog of any other type gets the base
 * DialogFragment handling.
 */
package com.evdador.timemanager;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RestrictTo;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;

public class AppDialogFragment extends DialogFragment {

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        return new AppCompatDialog(getContext(), getTheme());
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
    @Override
    public void setupDialog(@NonNull Dialog dialog, int style) {

        if (dialog instanceof AppCompatDialog) {
            AppCompatDialog appCompatDialog = (AppCompatDialog) dialog;
            // STYLE_NO_TITLE and STYLE_NO_FRAME only drop the title. STYLE_NO_INPUT also stops the
            // window from taking focus or touches. Any other style, such as STYLE_NORMAL, leaves
            // the dialog unchanged.
            switch (style) {
                case STYLE_NO_TITLE:
                case STYLE_NO_FRAME:
                    appCompatDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
                    break;
                case STYLE_NO_INPUT:
                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    appCompatDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
                    break;
            }

        } else {
            super.setupDialog(dialog, style);
        }
    }
}

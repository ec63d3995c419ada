/*
 * Implements ViewBinding only through getRoot, which returns null and holds no view fields.
 */
package com.privilor.Beta.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogRemindersBinding implements ViewBinding {


    @NonNull
    @Override
    public View getRoot() {
        return null;
    }
}

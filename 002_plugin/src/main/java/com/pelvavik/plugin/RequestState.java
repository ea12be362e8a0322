/*
 * Mutable holder for one request: an item list, a position starting at 0, an optional error, and
 * non-null slot id and message.
 */
package com.pelvavik.plugin;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class RequestState {
    public final List items = new ArrayList<>();
    public int index = 0;
    @Nullable
    public ErrorInfo error = null;
    @NonNull
    public String slotId = "";
    @NonNull
    public String message = "";

}

package io.openim.android.ouicore.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.openim.android.ouicore.databinding.ItemMemberSelectBinding;

/** Holders shared by the IM lists. */
public class ViewHol {
    /** A member row: avatar, name, role and an action button. */
    public static class ItemViewHo extends RecyclerView.ViewHolder {
        public final ItemMemberSelectBinding view;

        public ItemViewHo(@NonNull ViewGroup parent) {
            this(ItemMemberSelectBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        private ItemViewHo(ItemMemberSelectBinding view) {
            super(view.getRoot());
            this.view = view;
        }
    }
}

/*
 * Adapter that holds a list of items and passes each bound position to the subclass's onBindView.
 * Holders come either from a holder class given at construction, which is created by reflection,
 * or from an override of onCreateViewHolder. With neither, creating a holder throws. setItems
 * replaces the list and redraws every row.
 */
package io.openim.android.ouicore.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over items of one kind. Holders are made by onCreateViewHolder, or, when a holder
 * class is given, through its constructor taking the parent view.
 */
public abstract class RecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final Class<VH> holderClass;
    private List<T> items = new ArrayList<>();

    public RecyclerViewAdapter() {
        this(null);
    }

    public RecyclerViewAdapter(Class<VH> holderClass) {
        this.holderClass = holderClass;
    }

    @SuppressWarnings("unchecked")
    public void setItems(List<? extends T> items) {
        // Null becomes an empty list, so getItemCount gives 0 instead of throwing. The given list
        // is kept as the same object, so changes made to it later appear after the next notify.
        this.items = items == null ? new ArrayList<>() : (List<T>) items;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public abstract void onBindView(@NonNull VH holder, T data, int position);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (holderClass == null) throw new IllegalStateException("no holder class; override onCreateViewHolder");
        try {
            try {
                // The (ViewGroup) constructor is tried first, as ViewHol.ItemViewHo has. If it is
                // absent, a (View) constructor is tried with the parent passed as the item view.
                // getConstructor finds only public constructors.
                return holderClass.getConstructor(ViewGroup.class).newInstance(parent);
            } catch (NoSuchMethodException e) {
                return holderClass.getConstructor(View.class).newInstance(parent);
            }
        } catch (ReflectiveOperationException e) {
            // Covers a holder class with neither public constructor and a constructor that itself
            // throws.
            throw new IllegalStateException("cannot create " + holderClass.getName(), e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindView(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

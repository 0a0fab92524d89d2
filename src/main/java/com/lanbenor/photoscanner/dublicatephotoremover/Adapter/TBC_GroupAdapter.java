/*
 * Lists groups of duplicate entries as a vertical list of sections, each row showing the group's
 * title above its own nested RecyclerView. For every bound section it builds a new
 * TBC_ItemRecycler_Adapter over that group's getListDuplicate list, and that adapter draws the
 * per-file rows. The outer list is held by reference and its size is read on each getItemCount, so
 * callers that change it must notify this adapter.
 */
package com.lanbenor.photoscanner.dublicatephotoremover.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbenor.photoscanner.dublicatephotoremover.Model.TBC_DataModel;
import com.lanbenor.photoscanner.dublicatephotoremover.R;

import java.util.ArrayList;

public class TBC_GroupAdapter extends RecyclerView.Adapter<TBC_GroupAdapter.SectionViewHolder> {

    private ArrayList<TBC_DataModel> sectionModelArrayList;
    private Context context;


    public TBC_GroupAdapter(Context context, ArrayList<TBC_DataModel> sectionModelArrayList) {
        this.context = context;
        this.sectionModelArrayList = sectionModelArrayList;
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tbc_sectionrow_layout, parent, false);
        return new SectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position) {
        TBC_DataModel sectionModel = sectionModelArrayList.get(position);

        holder.sectionLabel.setText(sectionModel.getTitleGroup());

        holder.itemRecyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so the inner list does not take part in nested scrolling
        // with the outer list that contains it.
        holder.itemRecyclerView.setNestedScrollingEnabled(false);
        holder.itemRecyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
        // recycled holders already carry a divider; adding another would stack them
        if (holder.itemRecyclerView.getItemDecorationCount() == 0) {
            holder.itemRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        }
        // A new inner adapter is made on every bind, so nothing is kept in it between binds; check
        // marks survive rebinding only because they are stored on the TBC_Duplicate objects
        // themselves.
        holder.itemRecyclerView.setAdapter(new TBC_ItemRecycler_Adapter(context, sectionModel.getListDuplicate()));
    }

    @Override
    public int getItemCount() {
        return sectionModelArrayList.size();
    }


    public class SectionViewHolder extends RecyclerView.ViewHolder {

        private TextView showAllButton;
        public TextView sectionLabel;
        public RecyclerView itemRecyclerView;


        public SectionViewHolder(View view) {
            super(view);

            sectionLabel = view.findViewById(R.id.section_label);

            itemRecyclerView = view.findViewById(R.id.item_recycler_view);
        }

    }

}

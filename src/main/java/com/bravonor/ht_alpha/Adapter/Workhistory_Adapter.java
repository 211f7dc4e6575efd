/*
 * Displays a list of WorkHistory_list records in a RecyclerView, inflating content_work_history
 * for each row and filling its date, line, part, serial and leader text views. onBindViewHolder
 * also tints the row by the record's result and attaches a click listener that hands the record's
 * fields to the ClickRowWorkhisotry callback passed to the constructor. The adapter keeps the
 * caller's list object itself, so getItemCount and every bind read whatever that list holds at
 * that moment; after changing the list the caller must notify the adapter for rows to refresh.
 */
package com.bravonor.ht_alpha.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonor.ht_alpha.ClickRowWorkhisotry;
import com.bravonor.ht_alpha.ListData.WorkHistory_list;
import com.bravonor.ht_alpha.R;

import java.text.DecimalFormat;
import java.util.List;

public class Workhistory_Adapter extends RecyclerView.Adapter<Workhistory_Adapter.ViewHolder> {

    private List<WorkHistory_list> data;
    Context context;
    DecimalFormat decimalFormat;

    private ClickRowWorkhisotry onClickRowItem;

    public Workhistory_Adapter(List<WorkHistory_list> data, Context context, ClickRowWorkhisotry onClickRowItem) {
        this.data = data;
        this.context = context;
        this.onClickRowItem = onClickRowItem;
    }


    @NonNull
    @Override
    public Workhistory_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_work_history, parent, false);
        // From here on context holds the parent's context rather than the value given to the
        // constructor.
        context = parent.getContext();
        return new Workhistory_Adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Workhistory_Adapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {


        decimalFormat = new DecimalFormat("#,#00");
        final WorkHistory_list modal = data.get(position);

        holder.txt_part_no.setText(modal.getPartno());
        holder.txt_line_no.setText(modal.getLineno());
        holder.txt_serial_no.setText(modal.getSerialno());
        holder.txt_leader.setText(modal.getLeader());
        holder.txt_date.setText(modal.getDate());

        // result must not be null because it is trimmed; surrounding spaces are ignored, so " OK"
        // turns the row green, while "ok" or an empty string falls to the default drawable. Every
        // branch sets a background, which keeps a recycled row from showing the previous record's
        // colour.
        String result = modal.getResult();
        if (result.trim().equals("OK")){
            holder.layout.setBackgroundResource(R.color.green);
        }else if(result.trim().equals("NG")){
            holder.layout.setBackgroundResource(R.color.color_orange);
        }else{
            holder.layout.setBackgroundResource(R.drawable.background_row);
        }


        //Click row recycleview
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickRowItem.SelectionItemRow(modal.getID(),modal.getDate(),modal.getPartno(),modal.getLineno(),modal.getSerialno(),modal.getLeader(),modal.getResult());
            }
        });


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView   txt_no,txt_date,txt_line_no,txt_part_no,txt_serial_no,txt_leader;
        ConstraintLayout layout;
        /**
         * Views are looked up once per inflated row and reused whenever the holder is rebound;
         * item_row is the view that is coloured and clicked.
         */
        public ViewHolder(@NonNull View view) {
            super(view);
            layout = view.findViewById(R.id.item_row);
            txt_date =  itemView.findViewById(R.id.txt_date);
            txt_line_no =  itemView.findViewById(R.id.txt_line_no);
            txt_part_no =  itemView.findViewById(R.id.txt_part_no);
            txt_serial_no =  itemView.findViewById(R.id.txt_serial_no);
            txt_leader =  itemView.findViewById(R.id.txt_leader);
        }

    }


}

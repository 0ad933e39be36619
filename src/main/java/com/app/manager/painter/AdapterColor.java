/*
 * Shows one grid row per color string and reports which row was tapped. onBindViewHolder parses
 * the string at the row's position with Color.parseColor and paints it as the background of the
 * row's TextView. Each ViewHolder listens for clicks on its whole row and passes the view and
 * adapter position to the optional OnItemClickListener. The list is held by reference, so its
 * current size drives getItemCount.
 */
package com.app.manager.painter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class AdapterColor extends RecyclerView.Adapter<AdapterColor.ViewHolder>
{
    private Context mContext;
    private  ArrayList<String> mList;
    /**
     * Null until setOnItemColorClickListener is called; while it is null, taps on a row do
     * nothing.
     */
    private OnItemClickListener mListener;

    public AdapterColor(Context mContext, ArrayList<String> mList)
    {
        this.mList = mList;
        this.mContext = mContext;
    }

    public void setOnItemColorClickListener(OnItemClickListener listener)
    {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        View view = LayoutInflater.from(mContext).inflate(R.layout.row_item_list_color, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position)
    {

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every
        // list entry must be a valid color string.
        holder.tvColor.setBackgroundColor(Color.parseColor(mList.get(position)));

    }

    @Override
    public int getItemCount()
    {
        return mList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private TextView tvColor;

        public ViewHolder(View itemView)
        {
            super(itemView);
            tvColor = itemView.findViewById(R.id.tv_color);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v)
        {
            if(mListener != null)
            {
                mListener.OnColorClick(v,getAdapterPosition());
            }
        }
    }
}

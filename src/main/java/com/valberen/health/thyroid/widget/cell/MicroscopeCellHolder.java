/*
 * Binds one table cell to the microscope icon. The container and image are looked up once by id;
 * setData then loads the icon on each call and makes the image visible for a non-null value,
 * invisible for null.
 */
package com.valberen.health.thyroid.widget.cell;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.valberen.health.thyroid.R;

/**
 * Table cell holder that shows the microscope icon when the cell has a value.
 */
public class MicroscopeCellHolder extends AbstractViewHolder {
    public final LinearLayout container;
    public final ImageView image;

    public MicroscopeCellHolder(View itemView) {
        super(itemView);
        this.container= (LinearLayout) itemView.findViewById(R.id.cell_container);
        image = (ImageView) itemView.findViewById(R.id.cell_image);
    }

    public void setData(Object data){
        Drawable icon = ContextCompat.getDrawable(itemView.getContext(),
                R.mipmap.ic_microscope);
        image.setImageDrawable(icon);

        // The value's content is never read; only whether it is null decides visibility.
        image.setVisibility(data!=null?View.VISIBLE:View.INVISIBLE);
    }
}

/*
 * Binds one table cell to a mood icon: setData shows the image only for a Log and picks a smiling,
 * frowning or neutral icon by comparing the log's category name with two string resources.
 */
package com.valberen.health.thyroid.widget.cell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.db.entity.Log;

/**
 * Table cell holder that shows a mood icon matching the log's category name.
 */
public class MoodCellHolder extends AbstractViewHolder {
    public final LinearLayout container;
    public final ImageView image;

    public MoodCellHolder(View itemView) {
        super(itemView);
        this.container= (LinearLayout) itemView.findViewById(R.id.cell_container);
        image = (ImageView) itemView.findViewById(R.id.cell_image);
    }

    public void setData(Object object){
        // instanceof is false for null, so a null value hides the image just as any other non-Log
        // value does; the old drawable stays set, only hidden.
        boolean isLog = object != null&&object instanceof Log;
        image.setVisibility(!isLog?View.INVISIBLE:View.VISIBLE);
        if(isLog){
            Context context = itemView.getContext();
            Log log = (Log) object;
            // Neutral is the fallback for any category name that matches neither label, a null
            // name included, since String.equals returns false for a null argument.
            int iconRes = R.drawable.ic_sentiment_neutral_black_24dp;
            if(context.getString(R.string.label_mood_happy).equals(log.getCategoryName())){
                iconRes = R.drawable.ic_sentiment_satisfied_black_24dp;
            }else if(context.getString(R.string.label_mood_bad).equals(log.getCategoryName())){
                iconRes = R.drawable.ic_sentiment_dissatisfied_black_24dp;
            }
            Drawable icon = ContextCompat.getDrawable(itemView.getContext(),
                    iconRes);
            image.setImageDrawable(icon);
        }
    }
}

/*
 * Reads Log rows through ActiveAndroid in two styles. Paged lists sorted by time ascending return
 * a Pair whose Boolean is false only for an empty page, and whose errors are printed and give an
 * empty page. Unpaged maps are keyed by date joined with a group or category name, and are built
 * for views that look entries up by day. The Context passed to some methods supplies resource
 * strings that are compared with stored names, so those names must match what was saved.
 * countsByGroup skips the query builder and runs raw SQL to count entries for each category name.
 */
package com.valberen.health.thyroid.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.db.entity.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogQuery {
    /**
     * Lists the logs of one date, 15 per 1-based page, for example page 2 covers rows 15 to 29.
     */
    public static Pair<Boolean, List<Log>> findByDate(long date, int page){
        boolean hasMore = true;
        String limit = ((page-1)*15)+","+15;
        List<Log> data = new ArrayList();
        try {
            From example = new Select().from(Log.class)
                    .where(" date=?", date)
                    .limit(limit).orderBy(" time asc");
            data = example.execute();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        if(data.size() <= 0) hasMore = false;

        return new Pair(hasMore, data);
    }

    /**
     * Both ends of the date range are inclusive. An empty or null group returns logs of every
     * group.
     */
    public static Pair<Boolean, List<Log>> findByDateRange(long start, long end, String group, int page){
        boolean hasMore = true;
        String limit = ((page-1)*15)+","+15;
        List<Log> data = new ArrayList();
        try {
            From example = null;
            if(TextUtils.isEmpty(group))
                example = new Select().from(Log.class)
                        .where(" date>=? and date<=?", start, end)
                        .limit(limit).orderBy(" time asc");
            else
                example = new Select().from(Log.class)
                        .where(" date>=? and date<=? and categoryGroup=?", start, end, group)
                        .limit(limit).orderBy(" time asc");
            data = example.execute();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        if(data.size() <= 0) hasMore = false;

        return new Pair(hasMore, data);
    }

    /**
     * Pages through all logs whose categoryGroup equals name, with no date limit.
     */
    public static Pair<Boolean, List<Log>> findByGroup(String name, int page){
        boolean hasMore = true;
        String limit = ((page-1)*15)+","+15;
        List<Log> data = new ArrayList();
        try {
            From example = new Select().from(Log.class)
                    .where("categoryGroup=?", name)
                    .limit(limit).orderBy("time asc");
            data = example.execute();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        if(data.size() <= 0) hasMore = false;

        return new Pair(hasMore, data);
    }

    public static Pair<Boolean, List<Log>> findByCategory(Context context, String group, String name, int page){
        // An empty name, or one equal to the "All" title string, means no category filter, so the
        // whole group is paged instead.
        if(TextUtils.isEmpty(name) || name.equals(context.getString(R.string.title_all)))
            return findByGroup(group, page);

        boolean hasMore = true;
        String limit = ((page-1)*15)+","+15;
        List<Log> data = new ArrayList();
        try {
            From example = new Select().from(Log.class)
                    .where("categoryGroup=? and categoryName=?", group, name)
                    .limit(limit).orderBy("time asc");
            data = example.execute();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        if(data.size() <= 0) hasMore = false;

        return new Pair(hasMore, data);
    }

    /**
     * Returns every log of the category name within the inclusive date range, with no paging.
     * Query errors reach the caller.
     */
    public static List<Log> findByCategoryInRange(String name, long start, long end){
        From example = new Select().from(Log.class)
                .where("categoryName=? and date>=? and date<=?", name, start, end).orderBy("time asc");
        return example.execute();
    }

    /**
     * Keys each log by its date and group joined with "_". Rows arrive in ascending time, so when
     * several share a key the latest one overwrites the others and is the one kept.
     */
    public static Map<String, Log> mapByDateKey(long start, long end){
        From example = new Select().from(Log.class)
                .where(" date>=? and date<=?", start, end)
                .orderBy(" time asc");

        Map<String,Log> map = new HashMap<String, Log>();
        List<Log> values = example.execute();
        for(final Log log: values){
            map.put(log.getDate()+"_"+log.getCategoryGroup(), log);
        }
        return map;
    }

    /**
     * Keeps only laboratory logs whose category name matches one of the seven lab labels in the
     * current locale, keyed by date and category name. The latest log wins on each key. Logs saved
     * under labels from another language are not matched.
     */
    public static Map<String, Log> mapLabByDate(Context context, long start, long end){
        String t1 = context.getString(R.string.label_lab_tsh);
        String t2 = context.getString(R.string.label_lab_t3_total);
        String t3 = context.getString(R.string.label_lab_t3_free);
        String t4 = context.getString(R.string.label_lab_t3_uptake);
        String t5 = context.getString(R.string.label_lab_t3_reverse);
        String t6 = context.getString(R.string.label_lab_t4_total);
        String t7 = context.getString(R.string.label_lab_t4_free);

        From example = new Select().from(Log.class)
                .where("categoryGroup='LABORATORY' " +
                        "and categoryName in ('"+t1+"', '"+t2+"', '"+t3+"', '"+t4+"', '"+t5+"', '"+t6+"', '"+t7+"') " +
                        "and date>=? and date<=?", start, end)
                .orderBy("time asc");

        Map<String,Log> map = new HashMap<String, Log>();
        List<Log> values = example.execute();
        for(final Log log: values){
            map.put(log.getDate()+"_"+log.getCategoryName(), log);
        }
        return map;
    }

    /**
     * For each date and group, SYMPTOM or STRESS, builds one string of category names in time
     * order separated by the platform line separator. For example, Nausea logged before Hives on
     * the same date gives "Nausea", a line break, then "Hives".
     */
    public static Map<String, String> symptomNotesByDate(Context context, long start, long end){
        From example = new Select().from(Log.class)
                .where(" (categoryGroup='SYMPTOM' or categoryGroup='STRESS') and date>=? and date<=?", start, end)
                .orderBy(" time asc");
        Map<String, String> map = new HashMap<String, String>();
        List<Log> values = example.execute();
        for(final Log log: values){
            String dateKey = log.getDate()+"_"+log.getCategoryGroup();
            if(map.get(dateKey) == null){
                map.put(dateKey, log.getCategoryName());
            }else{
                String current = log.getCategoryName();
                String old = map.get(dateKey);
                System.out.println("current - "+current);
                System.out.println("old - "+old);
                String newStr = old + System.getProperty("line.separator") + current;
                System.out.println("new - "+newStr);
                map.put(dateKey, newStr);
            }
        }
        return map;
    }


    /**
     * Maps each category name in the group to how many of its logs fall in the inclusive date
     * range. The result is empty when nothing matches or the query fails.
     */
    public static Map<String,Integer> countsByGroup(String group, long start, long end){
        Map<String,Integer> map = new HashMap<String, Integer>();
        try{
            Cursor dataset = ActiveAndroid.getDatabase().rawQuery("select " +
                    "categoryName, count(categoryName) from DailyLog " +
                    "where categoryGroup=? " +
                    "and date>="+start+" and date<="+end+" " +
                    "group by categoryName", new String[]{group});
            // moveToFirst returns false on an empty result, so the loop never reads from a cursor
            // with no rows.
            if(dataset!=null && dataset.moveToFirst()){
                String key;
                int count;
                do{
                    key = dataset.getString(0);
                    count = dataset.getInt(1);
                    map.put(key, count);
                }while(dataset.moveToNext());
            }
            if(dataset!=null) dataset.close();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return map;
    }


}

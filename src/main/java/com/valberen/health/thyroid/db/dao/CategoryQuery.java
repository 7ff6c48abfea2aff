/*
 * Reads and seeds Category rows through ActiveAndroid. It offers paged name searches within one
 * parent group or across all groups, an unpaged lookup by parent, a raw count, and a one-time
 * insert of built-in categories for each group. The paged searches share one shape: a 1-based page
 * becomes a 15-row LIMIT, results sort by name ascending, errors are printed and give an empty
 * page, and the Boolean in the returned Pair says whether that page held any rows. seedDefaults
 * asks countByParent whether a group is still empty before it calls insertCategory for each
 * default row.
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
import com.valberen.health.thyroid.db.entity.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryQuery {
    /**
     * Pages through the categories whose parent equals group, optionally narrowed to names
     * containing filter. The Boolean in the result is false only when the requested page came back
     * empty, so a caller learns it has reached the end by asking for one page past the last full
     * one.
     */
    public static Pair<Boolean, List<Category>> searchByParent(String filter, String group, int page){
        // An empty or null group searches every category instead, with the same filter and page.
        if(TextUtils.isEmpty(group)) return searchAll(filter, page);
        boolean hasMore = true;
        // Gives SQLite's "offset,count" form for a 1-based page, for example page 3 gives "30,15":
        // skip 30 rows and take 15.
        String limit = ((page-1)*15)+","+15;
        List<Category> data = new ArrayList();
        try {
            From example = null;
            // A null or whitespace-only filter adds no name condition, so the page lists the whole
            // group.
            if(filter == null || filter.trim().length() == 0)
                example = new Select().from(Category.class)
                        .where("parent=?", group)
                        .limit(limit).orderBy(" name asc");
            else
                example = new Select().from(Category.class)
                        .where("parent=? and name like '%"+filter.toUpperCase().replace("'", "''")+"%'", group)
                        .limit(limit).orderBy(" name asc");
            // If the query throws, data keeps the empty list made above, so the caller gets an
            // empty page with hasMore false rather than an exception.
            data = example.execute();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        if(data.size() <= 0) hasMore = false;

        return new Pair(hasMore, data);
    }

    /**
     * Works the same as searchByParent but with no parent condition. It serves both direct calls
     * and searchByParent's empty-group case.
     */
    public static Pair<Boolean, List<Category>> searchAll(String filter, int page){
        boolean hasMore = true;
        String limit = ((page-1)*15)+","+15;
        List<Category> data = new ArrayList();
        try {
            From example = null;
            if(filter == null || filter.trim().length() == 0)
                example = new Select().from(Category.class)
                        .limit(limit).orderBy(" name asc");
            else
                example = new Select().from(Category.class)
                        .where("name like '%"+filter.toUpperCase().replace("'", "''")+"%'")
                        .limit(limit).orderBy(" name asc");
            data = example.execute();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        if(data.size() <= 0) hasMore = false;

        return new Pair(hasMore, data);
    }

    /**
     * Returns every category under parent with no paging and no ordering. Unlike the search
     * methods, any exception from the query reaches the caller.
     */
    public static List<Category> findByParent(String parent){
        From example = new Select().from(Category.class)
                .where("parent=?", parent);
        return example.execute();
    }

    /**
     * Counts rows with raw SQL on the Category table, with parent bound as an argument. It returns
     * 0 when the query fails, which seedDefaults then reads as an empty group.
     */
    public static long countByParent(String parent){
        long count = 0;
        try{
            Cursor dataset = ActiveAndroid.getDatabase().rawQuery("select count(*) from Category where parent=?", new String[]{parent});
            if(dataset!=null){
                // count(*) with no GROUP BY always yields exactly one row, so moving to the first
                // row and reading column 0 is enough.
                dataset.moveToFirst();
                count = dataset.getLong(0);
                dataset.close();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return count;
    }

    // Inserts the built-in categories of a group once, while the group is still empty
    public static void seedDefaults(Context context, String group){
        // Any existing row in the group, including one added by the user, skips all defaults. This
        // guard makes repeated calls add nothing, whatever the case of the group name.
        if(TextUtils.isEmpty(group) || countByParent(group.toUpperCase()) > 0) return;

        // The group is matched ignoring case, but rows are saved with the upper-case literal, for
        // example "mood" seeds rows in group "MOOD". That matches the upper-cased name the guard
        // counts. A group name that matches no branch inserts nothing.
        if("MOOD".equalsIgnoreCase(group)){
            // The mood rows are built inline, with the same steps insertCategory takes. Tags run
            // from mood_2 for happy down to mood_0 for bad.
            Category category = new Category();
            category.setGroup("MOOD");
            // Names from string resources are resolved in the locale active at seeding time and
            // stay stored in that language. The tag is the fixed identifier.
            category.setName(context.getString(R.string.label_mood_happy));
            category.setTag("mood_2");
            category.save();

            category = new Category();
            category.setGroup("MOOD");
            category.setName(context.getString(R.string.label_mood_ok));
            category.setTag("mood_1");
            category.save();

            category = new Category();
            category.setGroup("MOOD");
            category.setName(context.getString(R.string.label_mood_bad));
            category.setTag("mood_0");
            category.save();
        }else if("LABORATORY".equalsIgnoreCase(group)){
            // Adding a row here reaches only installs whose group is still empty, because the
            // guard above skips any group that already has rows.
            insertCategory("LABORATORY", context.getString(R.string.label_lab_tsh), "lab_tsh");
            insertCategory("LABORATORY", context.getString(R.string.label_lab_t4_total), "lab_t4_total");
            insertCategory("LABORATORY", context.getString(R.string.label_lab_t4_free), "lab_t4_free");
            insertCategory("LABORATORY", context.getString(R.string.label_lab_t3_total), "lab_t3_total");
            insertCategory("LABORATORY", context.getString(R.string.label_lab_t3_free), "lab_t3_free");
            insertCategory("LABORATORY", context.getString(R.string.label_lab_t3_uptake), "lab_t3_uptake");
            insertCategory("LABORATORY", context.getString(R.string.label_lab_t3_reverse), "lab_t3_reverse");
        }else if("ENERGY".equalsIgnoreCase(group)){
            insertCategory("ENERGY", context.getString(R.string.label_energy_1), "energy_1");
            insertCategory("ENERGY", context.getString(R.string.label_energy_2), "energy_2");
            insertCategory("ENERGY", context.getString(R.string.label_energy_3), "energy_3");
            insertCategory("ENERGY", context.getString(R.string.label_energy_4), "energy_4");
            insertCategory("ENERGY", context.getString(R.string.label_energy_5), "energy_5");
            insertCategory("ENERGY", context.getString(R.string.label_energy_6), "energy_6");
            insertCategory("ENERGY", context.getString(R.string.label_energy_7), "energy_7");
            insertCategory("ENERGY", context.getString(R.string.label_energy_8), "energy_8");
            insertCategory("ENERGY", context.getString(R.string.label_energy_9), "energy_9");
            insertCategory("ENERGY", context.getString(R.string.label_energy_10), "energy_10");
        }else if("GROUP_BODY".equalsIgnoreCase(group)){
            insertCategory("GROUP_BODY", context.getString(R.string.label_weight), "body_weight");
            insertCategory("GROUP_BODY", context.getString(R.string.label_blood_pressure), "body_blood");
        }else if("SYMPTOM".equalsIgnoreCase(group)){
            // Symptom names are stored as literal English text, not resource strings, so they do
            // not follow the device language. The tags run sym_sys_1 to sym_sys_84.
            insertCategory("SYMPTOM", "Low body temperature (below 98.2-98.4 at 3pm)", "sym_sys_1");
            insertCategory("SYMPTOM", "Easily gain weight", "sym_sys_2");
            insertCategory("SYMPTOM", "Difficulty losing weight", "sym_sys_3");
            insertCategory("SYMPTOM", "Difficulty tolerating cold", "sym_sys_4");
            insertCategory("SYMPTOM", "Feeling cold when others are comfortable", "sym_sys_5");
            insertCategory("SYMPTOM", "Cold hands and feet", "sym_sys_6");
            insertCategory("SYMPTOM", "Raised body temperature", "sym_sys_7");
            insertCategory("SYMPTOM", "Fatigue or loss of energy", "sym_sys_8");
            insertCategory("SYMPTOM", "Feeling tired even after a full nights sleep", "sym_sys_9");
            insertCategory("SYMPTOM", "Sleeping more than average", "sym_sys_10");
            insertCategory("SYMPTOM", "Less stamina than others", "sym_sys_11");
            insertCategory("SYMPTOM", "Less energy than others", "sym_sys_12");
            insertCategory("SYMPTOM", "Nodding off easily", "sym_sys_13");
            insertCategory("SYMPTOM", "Requires naps in the afternoon", "sym_sys_14");
            insertCategory("SYMPTOM", "Exhaustion", "sym_sys_15");
            insertCategory("SYMPTOM", "Difficulty working a full-time job", "sym_sys_16");
            insertCategory("SYMPTOM", "Inability to stand on feet for long periods", "sym_sys_17");
            insertCategory("SYMPTOM", "Complete lack of motivation", "sym_sys_18");
            insertCategory("SYMPTOM", "Long recovery period after any activity", "sym_sys_19");
            insertCategory("SYMPTOM", "Inability to hold children for very long", "sym_sys_20");
            insertCategory("SYMPTOM", "Arms feeling like dead weights after activity", "sym_sys_21");
            insertCategory("SYMPTOM", "Bizarre and debilitating reaction to exercise", "sym_sys_22");
            insertCategory("SYMPTOM", "Slowing to a snail’s pace when walking up slight grade", "sym_sys_23");
            insertCategory("SYMPTOM", "Depression", "sym_sys_24");
            insertCategory("SYMPTOM", "Feeling uninterested in life", "sym_sys_25");
            insertCategory("SYMPTOM", "Seasonal blues", "sym_sys_26");
            insertCategory("SYMPTOM", "Memory loss", "sym_sys_27");
            insertCategory("SYMPTOM", "Fuzzy-thinking", "sym_sys_28");
            insertCategory("SYMPTOM", "Difficulty following conversations", "sym_sys_29");
            insertCategory("SYMPTOM", "Brain fog", "sym_sys_30");
            insertCategory("SYMPTOM", "Anxiety", "sym_sys_31");
            insertCategory("SYMPTOM", "Headaches and migraines", "sym_sys_32");
            insertCategory("SYMPTOM", "Less ability to cope in relationships", "sym_sys_33");
            insertCategory("SYMPTOM", "Difficulty concentrating", "sym_sys_34");
            insertCategory("SYMPTOM", "Forgetfulness", "sym_sys_35");
            insertCategory("SYMPTOM", "Irritability", "sym_sys_36");
            insertCategory("SYMPTOM", "Intolerance of others", "sym_sys_37");
            insertCategory("SYMPTOM", "Candida", "sym_sys_38");
            insertCategory("SYMPTOM", "Lactose intolerance", "sym_sys_39");
            insertCategory("SYMPTOM", "Inability to eat in the mornings", "sym_sys_40");
            insertCategory("SYMPTOM", "No appetite", "sym_sys_41");
            insertCategory("SYMPTOM", "Constipation", "sym_sys_42");
            insertCategory("SYMPTOM", "Colitis", "sym_sys_43");
            insertCategory("SYMPTOM", "Extreme hunger, especially at nighttime", "sym_sys_44");
            insertCategory("SYMPTOM", "Nausea", "sym_sys_45");
            insertCategory("SYMPTOM", "Irregular periods", "sym_sys_46");
            insertCategory("SYMPTOM", "Dry skin, brittle nails", "sym_sys_47");
            insertCategory("SYMPTOM", "Brittle hair, itchy scalp", "sym_sys_48");
            insertCategory("SYMPTOM", "Hair loss, thinning hair", "sym_sys_49");
            insertCategory("SYMPTOM", "Bumps on legs", "sym_sys_50");
            insertCategory("SYMPTOM", "Breakout on chest and arms", "sym_sys_51");
            insertCategory("SYMPTOM", "Hives", "sym_sys_52");
            insertCategory("SYMPTOM", "Thinning outer eyebrows, or no eyebrows", "sym_sys_53");
            insertCategory("SYMPTOM", "No hair growth, breaks faster than it grows", "sym_sys_54");
            insertCategory("SYMPTOM", "Broken/peeling fingernails", "sym_sys_55");
            insertCategory("SYMPTOM", "PMS moodiness, bloating, heavy periods, and cramps", "sym_sys_56");
            insertCategory("SYMPTOM", "Irregular periods", "sym_sys_57");
            insertCategory("SYMPTOM", "Reduced sex drive or no sex drive", "sym_sys_58");
            insertCategory("SYMPTOM", "Fertility issues including lack of ovulation", "sym_sys_59");
            insertCategory("SYMPTOM", "Inability to get pregnant", "sym_sys_60");
            insertCategory("SYMPTOM", "Miscarriages", "sym_sys_61");
            insertCategory("SYMPTOM", "Puffy face, around eyes, neck, wrists and/or hands", "sym_sys_62");
            insertCategory("SYMPTOM", "Hoarse voice", "sym_sys_63");
            insertCategory("SYMPTOM", "Bruising or blood clotting problems", "sym_sys_64");
            insertCategory("SYMPTOM", "Elevated levels of LDL cholesterol", "sym_sys_65");
            insertCategory("SYMPTOM", "Heightened risk of heart disease", "sym_sys_66");
            insertCategory("SYMPTOM", "Swollen lymph glands", "sym_sys_67");
            insertCategory("SYMPTOM", "Asthma or allergies that suddenly appear or get worse", "sym_sys_68");
            insertCategory("SYMPTOM", "Persistent cold sores", "sym_sys_69");
            insertCategory("SYMPTOM", "Sleep apnea which can be associated with low cortisol", "sym_sys_70");
            insertCategory("SYMPTOM", "Air hunger which feels like you can’t get enough air", "sym_sys_71");
            insertCategory("SYMPTOM", "Osteoporosis", "sym_sys_72");
            insertCategory("SYMPTOM", "Joint and muscle pain", "sym_sys_73");
            insertCategory("SYMPTOM", "Handwriting nearly illegible", "sym_sys_74");
            insertCategory("SYMPTOM", "Internal itching in ears", "sym_sys_75");
            insertCategory("SYMPTOM", "Ringing in ears", "sym_sys_76");
            insertCategory("SYMPTOM", "Fluid retention", "sym_sys_77");
            insertCategory("SYMPTOM", "Swollen legs that prevent walking", "sym_sys_78");
            insertCategory("SYMPTOM", "Low blood pressure issues", "sym_sys_79");
            insertCategory("SYMPTOM", "High blood pressure issues", "sym_sys_80");
            insertCategory("SYMPTOM", "Varicose veins", "sym_sys_81");
            insertCategory("SYMPTOM", "Tightness in throat", "sym_sys_82");
            insertCategory("SYMPTOM", "Plantar fascitis", "sym_sys_83");
            insertCategory("SYMPTOM", "Cold gluteus maximus", "sym_sys_84");
        }

    }

    /**
     * Saves one row immediately on each call. If a save fails partway through seeding, the earlier
     * rows stay, and because the group is then non-empty, later seedDefaults calls will not add
     * the rest.
     */
    private static void insertCategory(String group, String name, String tag){
        Category category;
        category = new Category();
        category.setGroup(group);
        category.setName(name);
        category.setTag(tag);
        category.save();
    }
}

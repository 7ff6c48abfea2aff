/*
 * Checks the table adapters against the cell holders they create and bind. Each column's view type
 * must produce the expected holder class. The test also checks which icon or text that holder
 * shows for Log data, null and other objects, and that header holders show their titles. The last
 * test lays a real TableView out and clicks the corner and a column sort button, checking the row
 * and cell order each click produces. The Log objects are built in memory and never saved.
 */
package com.valberen.health.thyroid.widget.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.evrencoskun.tableview.sort.SortState;
import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.db.entity.Log;
import com.valberen.health.thyroid.widget.cell.DrinksCellHolder;
import com.valberen.health.thyroid.widget.cell.IngestedCellHolder;
import com.valberen.health.thyroid.widget.cell.LogValueCellHolder;
import com.valberen.health.thyroid.widget.cell.MedicineCellHolder;
import com.valberen.health.thyroid.widget.cell.MicroscopeCellHolder;
import com.valberen.health.thyroid.widget.cell.MindBodyCellHolder;
import com.valberen.health.thyroid.widget.cell.MoodCellHolder;
import com.valberen.health.thyroid.widget.cell.ObjectTextCellHolder;
import com.valberen.health.thyroid.widget.cell.RowHeaderHolder;
import com.valberen.health.thyroid.widget.cell.RunnerCellHolder;
import com.valberen.health.thyroid.widget.cell.SortableHeaderHolder;
import com.valberen.health.thyroid.widget.cell.TextCellHolder;
import com.valberen.health.thyroid.widget.cell.WarningCellHolder;
import com.valberen.health.thyroid.widget.table.model.ColumnHeaderModel;
import com.valberen.health.thyroid.widget.table.model.DayHeader;
import com.valberen.health.thyroid.widget.table.model.TableCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TableAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A container used only to give header holders a parent when they are created.
     */
    private final FrameLayout parent = new FrameLayout(context);

    private static Log log(String name, double value) {
        Log log = new Log();
        log.setCategoryName(name);
        log.setValueNum2(value);
        return log;
    }

    /**
     * Creates a holder with the view type the adapter gives for the column, then binds a cell at
     * row 0. This follows the same path from column to type to holder that the table uses.
     */
    private static RecyclerView.ViewHolder cell(AbstractTableAdapter adapter, int column, Object data) {
        RecyclerView.ViewHolder holder = adapter.onCreateCellViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()),
                adapter.getCellItemViewType(column));
        adapter.onBindCellViewHolder((AbstractViewHolder) holder, new TableCell("20261201_X", data), column, 0);
        return holder;
    }

    private static int iconOf(RecyclerView.ViewHolder holder) {
        Drawable drawable = ((android.widget.ImageView) holder.itemView.findViewById(R.id.cell_image)).getDrawable();
        // Robolectric records the resource id a drawable was loaded from, so icons are compared as
        // ids.
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void imageTableMapsEachColumnToItsHolderAndIcon() {
        ImageTableAdapter adapter = new ImageTableAdapter(context);
        List<Class<?>> expected = Arrays.<Class<?>>asList(MoodCellHolder.class, WarningCellHolder.class,
                MindBodyCellHolder.class, MedicineCellHolder.class, MicroscopeCellHolder.class,
                RunnerCellHolder.class, DrinksCellHolder.class, IngestedCellHolder.class, TextCellHolder.class);
        // Index 0 is a placeholder, because the mood icon depends on the log and is tested below.
        // Columns 1 to 7 have fixed icons, and column 8 is text.
        int[] icons = {0, R.mipmap.warning, R.mipmap.ic_mind_body, R.mipmap.medicine, R.mipmap.ic_microscope,
                R.mipmap.runner, R.mipmap.ic_drinks, R.mipmap.ic_ingested};
        for (int column = 0; column < expected.size(); column++) {
            RecyclerView.ViewHolder holder = cell(adapter, column, log("x", 1));
            assertEquals("column " + column, expected.get(column), holder.getClass());
            if (column > 0 && column < icons.length) {
                assertEquals(icons[column], iconOf(holder));
                assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.cell_image).getVisibility());
                // With null data the icon is hidden as INVISIBLE, so the cell keeps its size.
                assertEquals(View.INVISIBLE, cell(adapter, column, null).itemView.findViewById(R.id.cell_image).getVisibility());
            }
        }
        assertEquals("note", ((TextCellHolder) cell(adapter, 8, "note")).text.getText().toString());
        // Column 9 is past the listed columns and gets a text holder, and null data is shown as
        // the literal "null".
        assertEquals("null", ((TextCellHolder) cell(adapter, 9, null)).text.getText().toString());
    }

    @Test
    public void moodCellShowsTheFaceOfTheLogsMood() {
        ImageTableAdapter adapter = new ImageTableAdapter(context);
        // The face follows the log's category name: Happy and Bad have their own faces, and any
        // other name is neutral.
        assertEquals(R.drawable.ic_sentiment_satisfied_black_24dp, iconOf(cell(adapter, 0, log("Happy", 0))));
        assertEquals(R.drawable.ic_sentiment_dissatisfied_black_24dp, iconOf(cell(adapter, 0, log("Bad", 0))));
        assertEquals(R.drawable.ic_sentiment_neutral_black_24dp, iconOf(cell(adapter, 0, log("OK", 0))));
        // A plain String, not a Log, hides the mood image.
        assertEquals(View.INVISIBLE, cell(adapter, 0, "Happy").itemView.findViewById(R.id.cell_image).getVisibility());
    }

    @Test
    public void logValueCellShowsOnlyAPositiveSecondValue() {
        LogTableAdapter adapter = new LogTableAdapter(context);
        LogValueCellHolder holder = (LogValueCellHolder) cell(adapter, 3, log("TSH", 2.25));
        assertEquals("2.25", holder.text.getText().toString());
        adapter.onBindCellViewHolder(holder, new TableCell("id", log("TSH", 0)), 3, 0);
        assertEquals("", holder.text.getText().toString());
        // Text is set before rebinding, so the empty result proves a bind clears a reused holder's
        // old value for zero or negative numbers.
        holder.text.setText("1.00");
        adapter.onBindCellViewHolder(holder, new TableCell("id", log("TSH", -1.5)), 3, 0);
        assertEquals("", holder.text.getText().toString());
    }

    @Test
    public void objectTextCellShowsNoTextForNull() {
        SimpleTableAdapter adapter = new SimpleTableAdapter(context);
        ObjectTextCellHolder holder = (ObjectTextCellHolder) cell(adapter, 0, "Headache");
        assertEquals("Headache", holder.text.getText().toString());
        adapter.onBindCellViewHolder(holder, new TableCell("id", null), 0, 0);
        // Unlike the text holder above, this holder shows an empty string for null.
        assertEquals("", holder.text.getText().toString());
    }

    @Test
    public void headersBindTitleAndDay() {
        LogTableAdapter adapter = new LogTableAdapter(context);
        RecyclerView.ViewHolder column = adapter.onCreateColumnHeaderViewHolder(parent,
                adapter.getColumnHeaderItemViewType(0));
        adapter.onBindColumnHeaderViewHolder((AbstractViewHolder) column, new ColumnHeaderModel("TSH", "TSH"), 0);
        assertEquals("TSH", ((SortableHeaderHolder) column).title.getText().toString());
        RecyclerView.ViewHolder row = adapter.onCreateRowHeaderViewHolder(parent, adapter.getRowHeaderItemViewType(0));
        adapter.onBindRowHeaderViewHolder((AbstractViewHolder) row, new DayHeader("20261201", "Dec, 01"), 0);
        assertEquals("Dec, 01", ((RowHeaderHolder) row).text.getText().toString());
    }

    /**
     * Reads the row header ids in the adapter's current order, which is the order after any sort.
     */
    private static List<String> rowIds(AbstractTableAdapter adapter, int rows) {
        List<String> ids = new ArrayList<>();
        for (int row = 0; row < rows; row++) ids.add(((DayHeader) adapter.getRowHeaderItem(row)).getId());
        return ids;
    }

    @Test
    public void cornerAndHeaderButtonToggleTheSort() {
        TableView table = new TableView(context);
        SimpleTableAdapter adapter = new SimpleTableAdapter(context);
        table.setAdapter(adapter);
        // The days are deliberately out of order, and row i holds symptom b, a, c, so sorting
        // moves cells with their rows.
        List<DayHeader> days = Arrays.asList(new DayHeader("20261202", "Dec, 02"),
                new DayHeader("20261203", "Dec, 03"), new DayHeader("20261201", "Dec, 01"));
        List<List<TableCell>> cells = new ArrayList<>();
        for (String symptom : new String[]{"b", "a", "c"}) {
            cells.add(Arrays.asList(new TableCell("s", symptom), new TableCell("t", null)));
        }
        adapter.setAllItems(Arrays.asList(new ColumnHeaderModel("SYMPTOM", "Symptom"), new ColumnHeaderModel("STRESS", "Stress")),
                days, cells);
        // Measuring and laying out at 1080×1920 creates the header views, so findViewById can find
        // the sort button.
        table.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        table.layout(0, 0, 1080, 1920);

        View corner = adapter.onCreateCornerView();
        corner.performClick();
        assertEquals(SortState.ASCENDING, table.getRowHeaderSortingStatus());
        // The first corner click sorts rows ascending by day id, and the second sorts them
        // descending.
        assertEquals(Arrays.asList("20261201", "20261202", "20261203"), rowIds(adapter, 3));
        corner.performClick();
        assertEquals(SortState.DESCENDING, table.getRowHeaderSortingStatus());
        assertEquals(Arrays.asList("20261203", "20261202", "20261201"), rowIds(adapter, 3));

        View sortButton = table.findViewById(R.id.column_header_sortButton);
        // Rows are now 03 a, 02 b, 01 c. The first button click sorts column 0 descending to c, b,
        // a and shows ic_up, and the second click sorts it back to a, b, c.
        sortButton.performClick();
        assertEquals(Arrays.asList("c", "b", "a"), Arrays.asList(adapter.getCellItem(0, 0).getData(),
                adapter.getCellItem(0, 1).getData(), adapter.getCellItem(0, 2).getData()));
        assertEquals(View.VISIBLE, sortButton.getVisibility());
        assertEquals(R.drawable.ic_up, shadowOf(((android.widget.ImageButton) sortButton).getDrawable()).getCreatedFromResId());
        sortButton.performClick();
        assertEquals(Arrays.asList("a", "b", "c"), Arrays.asList(adapter.getCellItem(0, 0).getData(),
                adapter.getCellItem(0, 1).getData(), adapter.getCellItem(0, 2).getData()));
        // assertSame shows the original cell data moved with the sort rather than being copied.
        // This works because both "a" literals are the same interned String.
        assertSame(((TableCell) adapter.getCellItem(0, 0)).getData(), "a");
    }
}

package app.session;

import com.evtario.hotshot.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Holds the grid chosen for the current collage (rows by columns, 1 by 1 until set) and the photo
 * picker's limits that follow from it: one photo per cell at most, and at least one.
 */
public class SessionManager {
    private int rowCount = 1;
    private int columnCount = 1;

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    /**
     * One photo per cell of the grid, so a 2 by 3 grid takes up to 6.
     */
    public int getMaxSelection() {
        return rowCount * columnCount;
    }

    public int getMinSelection() {
        return 1;
    }

    /**
     * The height of the picker's selected-photos strip, a dimen resource id.
     */
    public int getRecyclerHeightRes() {
        return R.dimen.picker_selected_height;
    }

    /**
     * Reads the stream to its end as UTF-8 text and closes it.
     */
    public static String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        try {
            while ((count = is.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            is.close();
        }
        return out.toString("UTF-8");
    }
}

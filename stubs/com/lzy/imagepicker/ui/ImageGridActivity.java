// Stand-in for the image picker library's ImageGridActivity (not served by any registry): a grid of the device's
// pictures; a tap (or Done in multi mode) answers RESULT_CODE_ITEMS with ArrayList<ImageItem> under
// EXTRA_RESULT_ITEMS, cropped to the focus ratio and output size when crop is on. No camera: "TAKE" opens the list too.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class ImageGridActivity extends Activity {
    private final ImagePicker picker = ImagePicker.getInstance();
    private final List<ImageItem> images = new ArrayList<>();
    private final ArrayList<ImageItem> chosen = new ArrayList<>();
    private TextView doneView;
    private BaseAdapter adapter;
    private int cellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images.addAll(loadImages());
        float d = getResources().getDisplayMetrics().density;
        cellSize = Math.max(1, getResources().getDisplayMetrics().widthPixels / 3);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(0xFF303135);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(this);
        title.setText("图片");
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setPadding((int) (16 * d), 0, 0, 0);
        bar.addView(title, new LinearLayout.LayoutParams(0, -2, 1f));
        doneView = new TextView(this);
        doneView.setTextColor(Color.WHITE);
        doneView.setPadding((int) (16 * d), 0, (int) (16 * d), 0);
        doneView.setVisibility(picker.isMultiMode() ? View.VISIBLE : View.GONE);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!chosen.isEmpty()) finishWith(new ArrayList<>(chosen));
            }
        });
        bar.addView(doneView, new LinearLayout.LayoutParams(-2, -2));
        root.addView(bar, new LinearLayout.LayoutParams(-1, (int) (48 * d)));

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
                iv.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setBackgroundColor(0xFFE0E0E0);
                if (chosen.contains(images.get(position))) iv.setColorFilter(0x88000000);
                else iv.clearColorFilter();
                if (picker.getImageLoader() != null) {
                    picker.getImageLoader().displayImage(ImageGridActivity.this, images.get(position).path, iv, cellSize, cellSize);
                }
                return iv;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(position);
            }
        });
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        empty.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(-1, 0, 1f);
        root.addView(empty, flp);
        root.addView(grid, new LinearLayout.LayoutParams(-1, 0, 1f));
        grid.setEmptyView(empty);
        setContentView(root);
        updateDone();
    }

    /** The images listed in the grid, newest first. */
    public List<ImageItem> getImages() {
        return images;
    }

    /** Same as tapping grid cell position: answers at once in single mode, toggles the choice in multi mode. */
    public void pick(int position) {
        if (position < 0 || position >= images.size()) return;
        ImageItem item = images.get(position);
        if (!picker.isMultiMode()) {
            ArrayList<ImageItem> one = new ArrayList<>();
            // The library opens its crop screen here so the user can frame the picture. This stub
            // crops on its own instead, cutting the centre at the focus ratio and ignoring the
            // crop style and saveRectangle.
            one.add(picker.isCrop() ? cropped(item) : item);
            finishWith(one);
            return;
        }
        // In multi mode a tap toggles the choice directly, whereas the library opens a preview
        // when the picture itself is tapped. A tap past the limit is dropped silently here, where
        // the library shows a toast naming the limit.
        if (chosen.contains(item)) chosen.remove(item);
        else if (chosen.size() < Math.max(1, picker.getSelectLimit())) chosen.add(item);
        updateDone();
        adapter.notifyDataSetChanged();
    }

    private void updateDone() {
        doneView.setText(String.format(Locale.ROOT, "完成(%d/%d)", chosen.size(), picker.getSelectLimit()));
        doneView.setEnabled(!chosen.isEmpty());
    }

    private void finishWith(ArrayList<ImageItem> items) {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    private List<ImageItem> loadImages() {
        LinkedHashMap<String, ImageItem> found = new LinkedHashMap<>();
        String[] cols = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE};
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cols, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String path = c.getString(0);
                if (path == null || found.containsKey(path)) continue;
                found.put(path, item(path, c.getString(1), c.getLong(2), c.getString(3)));
            }
        } catch (RuntimeException ignored) {
            // no permission or no media provider: fall back to the folders below
        }
        // Scanning Pictures and DCIM up to four folders deep is this stub's own fallback. The
        // library lists images through the media provider only.
        List<File> files = new ArrayList<>();
        try {
            scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files, 0);
            scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files, 0);
        } catch (RuntimeException ignored) {
        }
        File[] sorted = files.toArray(new File[0]);
        Arrays.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File f : sorted) {
            String path = f.getAbsolutePath();
            if (!found.containsKey(path)) found.put(path, item(path, f.getName(), f.length(), null));
        }
        return new ArrayList<>(found.values());
    }

    private static void scan(File dir, List<File> out, int depth) {
        File[] list = dir == null || depth > 4 ? null : dir.listFiles();
        if (list == null) return;
        for (File f : list) {
            String n = f.getName().toLowerCase(Locale.ROOT);
            if (f.isDirectory()) scan(f, out, depth + 1);
            else if (n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png") || n.endsWith(".gif")
                    || n.endsWith(".webp") || n.endsWith(".bmp")) out.add(f);
        }
    }

    private static ImageItem item(String path, String name, long size, String mime) {
        ImageItem i = new ImageItem();
        i.path = path;
        i.name = name;
        i.size = size;
        i.mimeType = mime;
        return i;
    }

    /** A JPEG copy in the cache dir: centre crop to focusWidth:focusHeight, scaled to outPutX x outPutY; the original if that fails. */
    private ImageItem cropped(ImageItem src) {
        int outX = Math.max(1, picker.getOutPutX()), outY = Math.max(1, picker.getOutPutY());
        int fw = picker.getFocusWidth() > 0 ? picker.getFocusWidth() : outX;
        int fh = picker.getFocusHeight() > 0 ? picker.getFocusHeight() : outY;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.path, o);
        if (o.outWidth <= 0 || o.outHeight <= 0) return src;
        int sample = 1;
        while (o.outWidth / (sample * 2) >= outX && o.outHeight / (sample * 2) >= outY) sample *= 2;
        o.inJustDecodeBounds = false;
        o.inSampleSize = sample;
        Bitmap full = BitmapFactory.decodeFile(src.path, o);
        if (full == null) return src;
        int w = full.getWidth(), h = full.getHeight();
        int cw = w, ch = (int) ((long) w * fh / fw);
        if (ch > h) {
            ch = h;
            cw = (int) ((long) h * fw / fh);
        }
        cw = Math.max(1, Math.min(cw, w));
        ch = Math.max(1, Math.min(ch, h));
        File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            Bitmap part = Bitmap.createBitmap(full, (w - cw) / 2, (h - ch) / 2, cw, ch);
            Bitmap scaled = Bitmap.createScaledBitmap(part, outX, outY, true);
            if (!scaled.compress(Bitmap.CompressFormat.JPEG, 90, fos)) return src;
            if (scaled != part) scaled.recycle();
            if (part != full) part.recycle();
            full.recycle();
        } catch (Exception e) {
            return src;
        }
        return item(out.getAbsolutePath(), out.getName(), out.length(), "image/jpeg");
    }
}

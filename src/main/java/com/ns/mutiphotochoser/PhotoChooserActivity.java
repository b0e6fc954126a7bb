/*
 * Reads the image paths once in onCreate into photos, and the grid adapter and the click listener
 * share that list and the chosen list. A tap toggles a path in chosen, or shows a toast naming the
 * limit when it is reached, then redraws the grid and refreshes the done button's label.
 */
package com.ns.mutiphotochoser;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixdavex.bybaselib.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's pictures (MediaStore, newest first) in a grid; a tap selects or deselects one,
 * up to the EXTRA_PHOTO_LIMIT count. "完成" returns RESULT_OK with the chosen files' paths as the
 * string list EXTRA_PHOTO_PATHS, in the order they were chosen.
 */
public class PhotoChooserActivity extends Activity {

	public static final String EXTRA_PHOTO_LIMIT = "com.ns.mutiphotochoser.extra.PHOTO_LIMIT";
	public static final String EXTRA_PHOTO_PATHS = "com.ns.mutiphotochoser.extra.PHOTO_PATHS";

	/**
	 * Grid positions index straight into this list.
	 */
	private final List<String> photos = new ArrayList<String>();
	/**
	 * Chosen paths in tap order; a second tap removes a path, so none repeats.
	 */
	private final ArrayList<String> chosen = new ArrayList<String>();
	private int limit;
	private Button btnDone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_chooser);
		// Without the extra the chooser allows one picture.
		limit = getIntent().getIntExtra(EXTRA_PHOTO_LIMIT, 1);
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA}, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Column 0 is DATA, the only column asked for, which holds the file path.
				photos.add(cursor.getString(0));
			}
			cursor.close();
		}

		final GridView grid = (GridView) findViewById(R.id.photo_grid);
		final BaseAdapter adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return photos.size();
			}

			@Override
			public Object getItem(int position) {
				return photos.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.item_photo_chooser, parent, false);
				}
				String path = photos.get(position);
				ImageLoader.getInstance().displayImage("file://" + path,
						(ImageView) convertView.findViewById(R.id.photo_item_image));
				((CheckBox) convertView.findViewById(R.id.photo_item_check)).setChecked(chosen.contains(path));
				return convertView;
			}
		};
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = photos.get(position);
				if (chosen.contains(path)) {
					chosen.remove(path);
				} else if (chosen.size() >= limit) {
					Toast.makeText(PhotoChooserActivity.this, "最多选择" + limit + "张图片", Toast.LENGTH_SHORT).show();
				} else {
					chosen.add(path);
				}
				// Redraws so the check boxes follow chosen.
				adapter.notifyDataSetChanged();
				updateDone();
			}
		});

		btnDone = (Button) findViewById(R.id.photo_done);
		btnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putStringArrayListExtra(EXTRA_PHOTO_PATHS, chosen);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		// Sets the first label, e.g. 完成(0/3) for a limit of 3.
		updateDone();
	}

	private void updateDone() {
		btnDone.setText("完成(" + chosen.size() + "/" + limit + ")");
		// Disabled while nothing is chosen, so a result from the done button holds at least one
		// path.
		btnDone.setEnabled(!chosen.isEmpty());
	}
}
